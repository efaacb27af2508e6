/*
 * Backs settings properties with SharedPreferences. Each read or write goes to the file named
 * after the subclass, under the property's own name. init must run before any property is touched,
 * because the preferences field is lateinit. A write is applied asynchronously, and then every
 * registered listener is told which property changed.
 */
package com.melrolio.torrelia.data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Told of every write made through a preference delegate.
 */
interface PrefChangeListener {
    fun onSharedPrefChanged(property: KProperty<*>)
}

/**
 * Base of the settings store: each delegated property is kept in SharedPreferences under its own
 * name, and every write tells the listeners which property changed.
 */
abstract class BasePrefs {
    /**
     * Set only by init; reading a property before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Listeners are called in the order they were added, on the thread that wrote the value; this
     * class offers no way to remove one.
     */
    private val listeners = mutableListOf<PrefChangeListener>()

    fun init(application: Application) {
        // The file name is the runtime class's simple name, so a subclass with another name reads
        // a different file.
        sharedPreferences = application.getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE)
    }

    fun addListener(listener: PrefChangeListener) {
        listeners.add(listener)
    }

    /**
     * Each factory reads with the matching SharedPreferences getter, so a key that already holds a
     * value of another type makes that getter throw ClassCastException.
     */
    protected fun intPref(_default: Int = 0) =
        pref(_default, { key, d -> getInt(key, d) }, { key, v -> putInt(key, v) })

    protected fun longPref(_default: Long = 0L) =
        pref(_default, { key, d -> getLong(key, d) }, { key, v -> putLong(key, v) })

    protected fun booleanPref(_default: Boolean = false) =
        pref(_default, { key, d -> getBoolean(key, d) }, { key, v -> putBoolean(key, v) })

    protected fun stringPref(_default: String = "") =
        pref(_default, { key, d -> getString(key, d) ?: d }, { key, v -> putString(key, v) })

    private fun <T> pref(
        default: T,
        read: SharedPreferences.(String, T) -> T,
        write: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor
    ) = object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            sharedPreferences.read(property.name, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a read right after the write sees the new value.
            sharedPreferences.edit().write(property.name, value).apply()
            // Listeners run even when the written value equals the old one.
            listeners.forEach { it.onSharedPrefChanged(property) }
        }
    }
}
