/*
 * The view model turns a chosen spiral id, a refresh timestamp and a requested note side into a
 * stream of NoteState values for a detail screen, and sends user actions to the repositories.
 * action() runs each NoteAction in a background coroutine. The five Update actions write through a
 * repository and then put a new Date into _refresh, so that the combined flow reads the spiral
 * again. For each change that passes its checks, the state flow emits twice: first the spiral and
 * its tags with no content, then the content loaded for the chosen side. The toast and navigation
 * LiveData carry one-off events, and a parse error during loading posts a debug navigation target.
 */
package com.melrolio.torrelia.features.note.presentation

import android.R
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.core.extensions.hasTitle
import com.melrolio.torrelia.core.extensions.isEvernote
import com.melrolio.torrelia.core.extensions.isFlashcard
import com.melrolio.torrelia.core.extensions.isHighlight
import com.melrolio.torrelia.core.extensions.isKindle
import com.melrolio.torrelia.core.extensions.isOneNote
import com.melrolio.torrelia.core.note.NoteParseResult as NoteError
import com.melrolio.torrelia.core.note.NoteLoader
import com.melrolio.torrelia.core.note.NoteSide
import com.melrolio.torrelia.core.presentation.Tag
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.model.GenericNote
import com.melrolio.torrelia.data.repository.FeedbackRepository
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.data.repository.PrimingRepository
import com.melrolio.torrelia.data.repository.RetentionRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import com.melrolio.torrelia.features.toast.ToastEvent
import com.melrolio.torrelia.features.toast.info
import com.melrolio.torrelia.features.toast.positive
import com.melrolio.torrelia.presentation.Event
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import app.content.NoteContent
import resources.Colors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import java.util.Date

class SpiralDetailViewModel @AssistedInject constructor(
    private val spiralRepository: SpiralRepository,
    private val retentionRepository: RetentionRepository,
    private val noteLoader: NoteLoader,
    private val noteObserverRepository: NoteObserverRepository,
    private val primingRepository: PrimingRepository,
    private val neuraRepository: FeedbackRepository,
    private val prefs: SettingsStore,
    private val notebookCenter: NotebookCenter,
    private val tagCenter: TagCenter,
    @Assisted maxWidth: Int
) : ViewModel() {

    /**
     * Starts at 0, which state treats as "no note", so nothing is emitted until a ShowNote action
     * sets a positive id.
     */
    private val _spiralId = MutableStateFlow(0L)
    /**
     * Initial means the side is not yet chosen, and state picks it from the note's flashcard
     * status.
     */
    private val _side = MutableStateFlow(NoteSide.Initial)

    /**
     * Holds no data; a new value only makes state run again. StateFlow drops a value equal to the
     * current one, so a refresh needs the new Date to differ from the stored one.
     */
    private val _refresh = MutableStateFlow(Date())

    /**
     * The first combine keeps only the id, so a refresh just runs the pipeline again.
     * combineTransform then runs the block again whenever the id, the refresh time or the side
     * changes.
     */
    val state: Flow<NoteState> = combine(_spiralId, _refresh) { spiralId, _ ->
            spiralId
        }
        .combineTransform(_side) { spiralId, side ->
            // Emit nothing for <= 0
            if (spiralId <= 0L) {
                // Returning without emitting leaves collectors with the last state they received.
                return@combineTransform
            }

            // For spiral ID, pull the note from the repository
            val spiral = spiralRepository.getSpiral(spiralId) ?: return@combineTransform
            // && binds tighter than ||, so this is isFlashcard() or (hasTitle() and the
            // title-recall setting). A note with a title counts as a flashcard only when that
            // setting is on.
            val isFlashcard = spiral.isFlashcard() || spiral.hasTitle() && prefs.isTitleRecall
            val tags = getTags(spiral)

            // First value is always the spiral, and no content
            emit(NoteState(spiral, null, NoteSide.Initial, false, tags))

            // Resolves Initial into a real side: for example, a flashcard opens on Front and any
            // other note opens on Back. An explicit Front or Back is kept as it is.
            val noteSide = when (side) {
                NoteSide.Initial -> if (isFlashcard) NoteSide.Front else NoteSide.Back
                NoteSide.Front, NoteSide.Back -> side
            }

            // Second value includes content
            val content = noteLoader.loadNote(noteSide, spiral, maxWidth)

            // Handle parse event
            if (content.noteError is NoteError.Parse) {
                val error = content.noteError as NoteError.Parse
                // Uses postValue because this runs on Dispatchers.Default. navigation is declared
                // below state, but the block runs only once state is collected, so by then the
                // field is set.
                navigation.postValue(Event(NoteTarget.Debug(error.content)))
            }

            // Emit the new state
            emit(NoteState(spiral, content, noteSide, isFlashcard, tags))
        }
        .flowOn(Dispatchers.Default)

    /**
     * Written by the positive and info helpers from background coroutines.
     */
    val toast = MutableLiveData<Event<ToastEvent>>()

    val navigation = MutableLiveData<Event<NoteTarget>>()


    /**
     * ANSWER NOTE - Stores the retention value for the answered note.
     *
     * [action] -> Action with note ID and retention value
     */
    private fun answer(action: NoteAction.AnswerNote) {
        // Unlike the Update actions, this does not touch _refresh, so the shown state is not
        // loaded again.
        storeRetention(action.noteId, action.lastRetentionValue)
    }

    /**
     * GET TAGS - Gets tags for a note
     *
     * [note] -> Note to add tags for
     *
     * <- Tags
     */
    private suspend fun getTags(note: GenericNote): List<Tag> {
        // Tags are added in a fixed order: notebook tags for the note's source, then the highlight
        // tag, then the note's own tags.
        val result = arrayListOf<Tag>()

        // Kindle Tag
        if (note.isKindle()) {
            // The Kindle, Evernote and OneNote checks are independent, so a note that matches more
            // than one of them gets one notebook tag for each. If the notebook is not found, no
            // tag is added.
            val notebook = notebookCenter.getNotebook(note.noteNotebook)
            if (notebook != null) {
                result.add(Tag(notebook.name, R.color.white, R.color.black))
            }
        }

        // Evernote tag
        if (note.isEvernote()) {
            val notebook = notebookCenter.getNotebook(note.noteNotebook)
            if (notebook != null) {
                result.add(Tag(notebook.name, R.color.white, Colors.evernote))
            }
        }

        // OneNote tag
        if (note.isOneNote()) {
            val notebook = notebookCenter.getNotebook(note.noteNotebook)
            if (notebook != null) {
                result.add(Tag(notebook.name, R.color.white, Colors.colorPrimary))
            }
        }

        // Highlight tag
        if (note.isHighlight()) {
            result.add(Tag("highlight", R.color.black, Colors.highlight))
        }

        // Regular tags
        if (note.noteTags.isNotEmpty()) {
            val tagSrs = prefs.roamSrsTag
            // Removes the tags that only mark a note as a flashcard. For example, if the setting
            // were "srs", then "srs", "#srs", "[[srs]]" and "#flashcard" would all be skipped.
            val flashcards = listOf(tagSrs, "#$tagSrs", "[[$tagSrs]]", "#flashcard")

            note.noteTags.filter { it.isNotEmpty() }.forEach { tag ->
                if (!flashcards.contains(tag) && tagCenter.getTag(tag) != null) {
                    // Looks the tag up a second time. The !! depends on this lookup returning the
                    // same non-null result as the check above, and the tag's stored name is shown
                    // rather than the raw tag text.
                    val validTag = tagCenter.getTag(tag)!!
                    result.add(
                        Tag(
                            validTag.name,
                            R.color.white,
                            Colors.tagColor
                        )
                    )
                }
            }
        }

        return result
    }

    /**
     * SEND NOTE DEBUG - Stores a note for debugging
     *
     * [content] -> Note content
     */
    private fun sendNoteDebug(content: String) {
        // Stores the content and then shows a confirmation toast. A Parse error in state navigates
        // to a Debug target carrying its content, and SendNoteDebug in action calls this method.
        neuraRepository.storeNoteDebug(content)
        positive(toast, "Note sent. I will take action!")
    }

    /**
     * SET RECALL - Sets the recall for the note
     *
     * [spiralId] -> ID
     * [recall] -> New recall
     */
    private fun setRecall(spiralId: Long, recall: String) {
        spiralRepository.updateRecall(spiralId, recall)
    }

    /**
     * STORE RETENTION - Store the retention value and provide feedback
     */
    private fun storeRetention(noteId: Long, value: Int) {
        // The saved toast is shown right after the repository call returns.
        retentionRepository.storeRetention(noteId, value, 0)
        positive(toast, "Memory state saved")
    }

    /**
     * TOGGLE SPACED REPETITION - Turns repetition on and off, and provides feedback to the user.
     */
    private fun toggleSpacedRepetition(note: GenericNote, started: Boolean) {
        // The note's spaced repetition is started or stopped, and an info toast reports which of
        // the two happened.
        if (started) {
            spiralRepository.startSpacedRepetition(note)
            info(toast, "Spaced Repetition Started")
        } else {
            spiralRepository.stopSpacedRepetition(note)
            info(toast, "Spaced Repetition Stopped")
        }
    }

    /**
     * UPDATE IGNORE - Set ignore for the note
     */
    private fun updateIgnore(spiralId: Long, ignore: Boolean) {
        spiralRepository.updateIgnore(spiralId, ignore)
    }

    /**
     * UPDATE PATTERN - Updates the pattern for a given note
     */
    private fun updatePattern(spiralId: Long, patternId: Int) {
        spiralRepository.updatePattern(spiralId, patternId)
    }

    /**
     * UPDATE PRIMING - Set priming for a spiral
     */
    private fun updatePriming(spiralId: Long, priming: Boolean) {
        // Saves the observer with the new flag before priming entries are generated from it or
        // deleted for this spiral.
        val observer = noteObserverRepository.get(spiralId)
        observer.primingTag = priming
        noteObserverRepository.updateNoteObserver(observer)

        if (priming) {
            primingRepository.generateFrom(observer)
        } else {
            primingRepository.deleteFor(spiralId)
        }
    }

    fun action(action: NoteAction) {

        // Each call launches its own coroutine, so repository work stays off the main thread.
        // Separate actions are not ordered against each other.
        viewModelScope.launch(Dispatchers.Default) {
            when (action) {

                // Handle start spaced repetition
                is NoteAction.UpdateSpaced -> {
                    toggleSpacedRepetition(action.note, action.started)
                    // Each Update branch refreshes after its write, so the pipeline picks up the
                    // changed spiral.
                    _refresh.update { Date() }
                }

                // Handle ignore
                is NoteAction.UpdateIgnore -> {
                    updateIgnore(action.spiralId, action.ignore)
                    _refresh.update { Date() }
                }

                // Handle pattern
                is NoteAction.UpdatePattern -> {
                    updatePattern(action.spiralId, action.patternId)
                    _refresh.update { Date() }
                }

                // Handle recall
                is NoteAction.UpdateRecall -> {
                    setRecall(action.spiralId, action.recall)
                    _refresh.update { Date() }
                }

                // Handle priming
                is NoteAction.UpdatePriming -> {
                    updatePriming(action.spiralId, action.priming)
                    _refresh.update { Date() }
                }

                // Handle answering
                is NoteAction.AnswerNote -> answer(action)

                // Handle showing a note
                is NoteAction.ShowNote -> _spiralId.update { action.noteId }

                // Handle sending the note
                is NoteAction.SendNoteDebug -> sendNoteDebug(action.content)

                // Handle reseting back to front for flashcard
                NoteAction.Dismiss -> {
                    // Setting the side the flow already holds causes no recompute, because
                    // StateFlow drops equal values.
                    _side.update { NoteSide.Front }
                }

                // Handle flipping back
                NoteAction.Back -> _side.update { NoteSide.Back }
            }
        }
    }

    /**
     * Assisted injection supplies maxWidth at creation, and the other dependencies are injected.
     * maxWidth is passed to every note load.
     */
    interface Factory {
        fun create(maxWidth: Int): SpiralDetailViewModel
    }

    /**
     * In the first emission for a change, content is null, side is Initial and isFlashcard is
     * false. The second emission fills in the loaded content, the resolved side and the real
     * flashcard status.
     */
    data class NoteState(
        val note: GenericNote?,
        val content: NoteContent?,
        val side: NoteSide,
        val isFlashcard: Boolean,
        val tags: List<Tag>
    )
}
