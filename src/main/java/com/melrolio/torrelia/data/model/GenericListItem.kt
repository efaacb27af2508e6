/*
 * Gives each list item a SpiralListItemType that pairs a list id with a source id.
 */
package com.melrolio.torrelia.data.model

interface GenericListItem {
    val listItemType: SpiralListItemType

    /**
     * listId values run from 0 to 11 with no repeats, while sourceId repeats: 1 for TAG and
     * NOTEBOOK, and 7 for NOTION_DATABASE and TAG_NOTION. SPIRAL uses -1.
     */
    enum class SpiralListItemType(val listId: Int, val sourceId: Int) {
        TAG(0, 1),
        SPIRAL(1, -1),
        NOTEBOOK(2, 1),
        BOOK(3, 2),
        SECTION(4, 3),
        TAG_ROAM(5, 4),
        TWITTER(6, 5),
        TAG_MARKDOWN(7, 6),
        NOTION_DATABASE(8, 7),
        NOTION_PAGE(9, 8),
        NOTION_DATABASE_PAGE(10, 9),
        TAG_NOTION(11, 7);

        companion object {

            /**
             * Unlike CardType.from, this throws for an unknown id, so forListId(12) raises
             * IllegalArgumentException.
             */
            fun forListId(listId: Int): SpiralListItemType {
                return values().find { it.listId == listId } ?: throw IllegalArgumentException("no item for id=$listId")
            }

        }
    }

}
