/*
 * One returned object with its id, edit time, named properties, parent and archived flag.
 */
package com.melrolio.torrelia.data.model.notion

data class NotionObject(
    val id: String?,
    val last_edited_time: String?,
    val properties: Map<String, NotionProperty>?,
    val parent: NotionParent?,
    val archived: Boolean
)
