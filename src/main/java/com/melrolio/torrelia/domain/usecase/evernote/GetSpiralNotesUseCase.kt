/*
 * Finds the tag named "@" among TagCenter's tags, stores its GUID in settings and returns the
 * notes carrying it. Notes are keyed by GUID in a map, so a repeated GUID appears once; with no
 * such tag the result is empty and the setting is left unchanged.
 */
package com.melrolio.torrelia.domain.usecase.evernote

import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.dto.EvernoteRepository
import com.melrolio.torrelia.data.model.evernote.EvernoteNoteRefModel
import com.melrolio.torrelia.domain.analytics.Analytics

class GetSpiralNotesUseCase(
    private val torreLiaPreferences: SettingsStore,
    private val evernoteDTO: EvernoteRepository,
    private val tagCenter: TagCenter,
    private val analytics: Analytics
) {

    fun get(): List<EvernoteNoteRefModel> {
        val allTags = tagCenter.tags
        val tags = mutableListOf<String>()

        val map: MutableMap<String, EvernoteNoteRefModel> = mutableMapOf()

        // This only allows one tag to be used as the @spiral tag
        val spiralTags = allTags.filter { it.name == "@" }
        if (spiralTags.isNotEmpty()) {
            val tag = spiralTags.first().guid
            torreLiaPreferences.evernoteSpiralTagGuid = tag
            tags.add(tag)

            val notes = evernoteDTO.getNotesWithTag(tag)
            // spiralCount is the raw fetched size, which exceeds the returned size when the
            // repository repeats a GUID.
            analytics.setUserProperty("spiralCount", notes.size.toString())

            notes.forEach {
                map.put(it.guid, it)
            }
        }

        // tags is non-empty exactly when a spiral tag was found.
        return if (tags.isNotEmpty()) {
            map.values.toList()
        } else {
            emptyList()
        }
    }
}
