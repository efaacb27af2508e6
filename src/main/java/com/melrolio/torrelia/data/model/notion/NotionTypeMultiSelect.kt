/*
 * One multi-select option, with an optional id and name.
 */
package com.melrolio.torrelia.data.model.notion

data class NotionTypeMultiSelect(
    val id: String?,
    val name: String?
)
