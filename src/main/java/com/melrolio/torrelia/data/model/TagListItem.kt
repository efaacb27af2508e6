/*
 * Describes a tag as a container list item with a guid, a name and a parent guid, and derives its
 * list item type from the observer source code.
 */
package com.melrolio.torrelia.data.model

data class TagListItem(
    val guid: String,
    val name: String,
    val parentGuid: String,
    val source: Int
) :  ContainerListItem {
    // Maps the observer source code to the tag item type
    override val listItemType: GenericListItem.SpiralListItemType
        get() {
            // For example, source 7 or 8 gives TAG_NOTION, while source 5 or any unlisted code
            // falls back to plain TAG.
            return when (source) {
                6 -> GenericListItem.SpiralListItemType.TAG_MARKDOWN
                7, 8 -> GenericListItem.SpiralListItemType.TAG_NOTION
                4 -> GenericListItem.SpiralListItemType.TAG_ROAM
                else -> GenericListItem.SpiralListItemType.TAG
            }
        }
    override val containerGuid: String
        get() {
            return this.guid
        }
    override val noteObserverSource: Int
        get() {
            return this.source
        }
    override val containerName: String
        get() {
            return this.name
        }
}
