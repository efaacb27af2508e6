/*
 * Describes a container such as a notebook, section, Twitter source or Notion page or database,
 * and exposes its guid, name and raw source through ContainerListItem.
 */
package com.melrolio.torrelia.data.model

data class NotebookListItem(
    val guid: String,
    val name: String,
    val source: Int,
    val data: String = "",
    val lastSync: Long?,
): ContainerListItem {

    override val containerGuid: String get() {
        return guid
    }

    override val listItemType: GenericListItem.SpiralListItemType get() {
        // source values match SpiralListItemType.sourceId
        return when (source) {
            3 -> GenericListItem.SpiralListItemType.SECTION
            2 -> GenericListItem.SpiralListItemType.BOOK
            5 -> GenericListItem.SpiralListItemType.TWITTER
            7 -> GenericListItem.SpiralListItemType.NOTION_DATABASE
            8 -> GenericListItem.SpiralListItemType.NOTION_PAGE
            9 -> GenericListItem.SpiralListItemType.NOTION_DATABASE_PAGE
            else -> GenericListItem.SpiralListItemType.NOTEBOOK
        }
    }

    override val containerName: String get() {
        return name
    }

    /**
     * Returns the raw source unchanged, not the mapped type.
     */
    override val noteObserverSource: Int get() {
        return source
    }

}
