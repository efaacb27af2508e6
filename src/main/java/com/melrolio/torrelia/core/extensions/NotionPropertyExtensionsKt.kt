/*
 * Reads a Notion page object's property map into tags, text values and a NotionCard. Keys match
 * case-insensitively and types must match. Text lookups fall back to the first property of the
 * requested type, but tag lookups never do. getRowCard combines both lookups with lastEdit().
 */
package com.melrolio.torrelia.core.extensions

import app.content.extensions.lastEdit
import app.notion.NotionCard
import app.notion.NotionTag
import com.melrolio.torrelia.data.model.extensions.getTextValue
import com.melrolio.torrelia.data.model.notion.NotionObject
import com.melrolio.torrelia.data.model.notion.NotionProperty
import com.melrolio.torrelia.data.model.notion.NotionTypeMultiSelect

/**
 * A null list gives an empty list, and selections lacking an id or a name are dropped.
 */
private fun extractTags(multiSelectList: List<NotionTypeMultiSelect>?): List<NotionTag> {
    return multiSelectList?.map { select ->
        val id = select.id
        val name = select.name
        if (id != null && name != null) NotionTag(id, name) else null
    }?.filterNotNull() ?: listOf()
}

/**
 * Only the first entry in iteration order is read, so tags of any later multi-select property are
 * never returned.
 */
private fun findTags(properties: Map<String, NotionProperty>): List<NotionTag> {
    for (entry in properties) {
        val nameProperty: NotionProperty = entry.value
        val multiSelectTags = extractTags(nameProperty.multi_select)
        return multiSelectTags
    }
    return listOf()
}

fun NotionObject.getPropertyTags(name: String = ""): List<NotionTag> {
    val properties = this.properties ?: return listOf()

    // Insertion order is kept so findTags reads the first matching property.
    val multiSelectProperties = LinkedHashMap<String, NotionProperty>()
    for (element in properties) {
        val key = element.key
        val property = element.value
        if (property.type == "multi_select") multiSelectProperties[key] = property
    }
    if (name.isNotEmpty()) {
        val namedProperties = LinkedHashMap<String, NotionProperty>()
        for (entry in multiSelectProperties) {
            val it = entry.key
            if (it.lowercase() == name.lowercase()) {
                namedProperties[entry.key] = entry.value
            }
        }
        // A name with no matching key yields an empty list.
        return findTags(namedProperties)
    }

    return findTags(multiSelectProperties)
}


fun NotionObject.getPropertyText(type: String, name: String = ""): String? {
    properties?.let { properties ->
        if (name.isNotEmpty()) {
            val filteredProperties = properties.filter {
                it.key.lowercase() == name.lowercase() && it.value.type == type
            }
            filteredProperties.values.firstOrNull()?.let { firstProperty ->
                return firstProperty.getTextValue(type)
            }
        }
        // Falls back to the first property of the requested type
        properties.values.firstOrNull { it.type == type }?.let { firstProperty ->
            return firstProperty.getTextValue(type)
        }
    }
    return null
}

fun NotionObject.getRowCard(dbId: String, pageId: String): NotionCard? {
    val lastEdit = lastEdit()
    // If no rich-text property is named content, any other rich-text property is used; with none
    // at all, no card is built.
    val content = getPropertyText("rich_text", "content") ?: return null
    val tags = getPropertyTags("tags")

    // The question may be stored as a title or as rich text; a rich-text property named question
    // is used before any title.
    val title = properties?.entries?.firstOrNull {
        it.key.lowercase() == "question" && it.value.type == "rich_text"
    }?.value?.getTextValue("rich_text")
        ?: (getPropertyText("title", "question") ?: getPropertyText("rich_text", "question"))
    return NotionCard(id ?: return null, title, content, last_edited_time ?: "", lastEdit, dbId, tags, pageId)
}
