/*
 * Keeps only items whose note sits in an observed notebook, shares an observed tag, carries the
 * spiral tag guid from settings, or comes from a local source. The observed id sets and that guid
 * are read once per call, before filtering, and any one match keeps the item.
 */
package app.spiral.usecase

import app.util.NoteSourceType
import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.model.GenericNoteBase

class ObservedNoteSpiralFilter(
    private val tagCenter: TagCenter,
    private val notebookCenter: NotebookCenter,
    private val prefs: SettingsStore
) {
    fun <T : GenericNoteBase> filterObserved(spirals: List<T>): List<T> {
        val nbIds = notebookCenter.getObservedNotebooksIds()
        val tagIds = tagCenter.getObservedTagIds()
        val spiralTag = prefs.evernoteSpiralTagGuid

        return spirals.filter { spiral ->
            val notebook = nbIds.contains(spiral.noteNotebook)
            // A single shared tag id is enough to match.
            val tag = tagIds.intersect(spiral.noteTags.toSet()).isNotEmpty()
            val adhocTags = spiral.noteTags.contains(spiralTag)
            val onenote = NoteSourceType.isLocalSource(spiral.noteObserverSource)

            (notebook || tag || adhocTags || onenote)
        }
    }
}
