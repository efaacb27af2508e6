/*
 * Base for a mutable set of map entries whose membership test is always delegated to the
 * subclass's containsEntry.
 */
package app.entries

abstract class AbstractEntrySet<K : Any, V : Any> :
    AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {
    abstract fun containsEntry(entry: Map.Entry<K, V>): Boolean
    final override operator fun contains(element: MutableMap.MutableEntry<K, V>): Boolean {
        return containsEntry(element)
    }

    override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean {
        return super.remove(element)
    }
}
