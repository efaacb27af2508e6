/*
 * Holds state for one note screen. A single selected spiral id feeds two derived streams, the note
 * body and the spiral record, and each is re-subscribed when that id changes. Nothing loads until
 * a SelectSpiral action sets the id. The view sends every change through dispatch, which runs each
 * action on the main dispatcher and forwards it to the matching repository. Confirmations go out
 * on toastEvents. Loader failures become a navigation event for parse errors or a toast for image
 * errors.
 */
package com.melrolio.torrelia.features.note.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.melrolio.torrelia.core.note.model.NoteBody
import com.melrolio.torrelia.core.note.NoteParseResult as NoteError
import com.melrolio.torrelia.core.note.NoteLoader
import com.melrolio.torrelia.data.model.SpacedRepetition
import com.melrolio.torrelia.data.db.dao.Spiral
import com.melrolio.torrelia.data.repository.NeuraRepository
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.data.repository.PrimingRepository
import com.melrolio.torrelia.data.repository.RetentionRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import com.melrolio.torrelia.features.toast.ToastMessage
import com.melrolio.torrelia.features.toast.showToast
import com.melrolio.torrelia.features.toast.showToastMessage
import com.melrolio.torrelia.presentation.Event
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The assisted mode is passed in at creation through Factory and is fixed for the lifetime of the
 * note body stream.
 */
class NoteViewModel @AssistedInject constructor(
    private val spiralRepository: SpiralRepository,
    private val retentionRepository: RetentionRepository,
    private val noteLoader: NoteLoader,
    private val noteObserverRepository: NoteObserverRepository,
    private val primingRepository: PrimingRepository,
    private val neuraRepository: NeuraRepository,
    @Assisted mode: Int
) : ViewModel() {

    @AssistedInject.Factory
    interface Factory {
        fun create(mode: Int): NoteViewModel
    }

    /**
     * Must be declared before the two derived properties, because property initializers run in
     * declaration order and the switchMap calls below read this instance.
     */
    private val spiralIdLiveData = MutableLiveData<Long>()
    private val spiralLiveData = createSpiralLiveData()
    private val noteBodyLiveData = createNoteBodyLiveData(mode)
    val toastEvents: MutableLiveData<Event<ToastMessage>> = MutableLiveData()
    val navigationEvents: MutableLiveData<Event<NoteNavigation>> = MutableLiveData()

    val noteBody: LiveData<NoteBody>
        get() = noteBodyLiveData

    val spiral: LiveData<Spiral>
        get() = spiralLiveData

    /**
     * Every action launches its own coroutine on Main, so the LiveData value writes in the
     * handlers happen on the main thread.
     */
    fun dispatch(action: NoteAction) {
        viewModelScope.launch(Dispatchers.Main) {
            when (action) {
                is NoteAction.SetSpacedRepetition -> {
                    setSpacedRepetition(action.spacedRepetition, action.enabled)
                }
                is NoteAction.SetSpiralActive -> {
                    setSpiralActive(action.spiralId, action.active)
                }
                is NoteAction.SetSpiralLevel -> {
                    setSpiralLevel(action.spiralId, action.level)
                }
                is NoteAction.UpdateSpiralContent -> {
                    updateSpiralContent(action.spiralId, action.content)
                }
                is NoteAction.SetNotePriming -> {
                    setNotePriming(action.spiralId, action.primed)
                }
                is NoteAction.SaveMemoryState -> {
                    handleMemoryAction(action)
                }
                is NoteAction.SelectSpiral -> {
                    // Setting the id makes both switchMap streams drop their previous source and
                    // load for the new spiral.
                    spiralIdLiveData.value = action.spiralId
                }
                is NoteAction.SendNote -> {
                    sendNote(action.note)
                }
            }
        }
    }

    private fun setSpacedRepetition(
        spacedRepetition: SpacedRepetition,
        enabled: Boolean
    ) {
        // start spaced repetition
        if (enabled) {
            spiralRepository.startSpacedRepetition(spacedRepetition)
            showToast(toastEvents, "Spaced Repetition Started")
        } else { // stop it
            spiralRepository.stopSpacedRepetition(spacedRepetition)
            showToast(toastEvents, "Spaced Repetition Stopped")
        }
    }

    private fun setSpiralActive(spiralId: Long, active: Boolean) {
        spiralRepository.setActive(spiralId, active)
    }

    private fun setSpiralLevel(spiralId: Long, level: Int) {
        spiralRepository.setLevel(spiralId, level)
    }

    /**
     * This is a read-modify-write. The stored note is fetched, its priming flag is changed and it
     * is saved. Then priming receives the whole note, while unpriming needs only the id.
     */
    private fun setNotePriming(spiralId: Long, primed: Boolean) {
        val note = noteObserverRepository.getNote(spiralId)
        // Update priming flag
        note.priming = primed
        noteObserverRepository.updateNote(note)
        // Prime or unprime
        if(primed) primingRepository.prime(note) else primingRepository.unprime(spiralId)
    }

    /**
     * The action's level is forwarded as the useTuning argument of saveMemoryState.
     */
    private fun handleMemoryAction(action: NoteAction.SaveMemoryState) {
        val spiralId = action.spiralId
        val level = action.level
        saveMemoryState(spiralId, level)
    }

    private fun sendNote(note: String) {
        neuraRepository.send(note)
        showToastMessage(toastEvents, "Note sent. I will take action!")
    }

    private fun updateSpiralContent(spiralId: Long, content: String) {
        spiralRepository.updateContent(spiralId, content)
    }

    private fun saveMemoryState(spiralId: Long, useTuning: Int) {
        retentionRepository.saveState(spiralId, useTuning)
        showToastMessage(toastEvents, "Memory state saved")
    }

    /**
     * For each spiral id, the loader's flow is inspected item by item before it is turned into
     * LiveData. Loaded results pass through silently, and only Parse and Image results cause a
     * side effect. flowOn(Dispatchers.Main) keeps the onEach block on the main thread, which
     * allows navigationEvents.value to be assigned directly.
     */
    private fun createNoteBodyLiveData(mode: Int): LiveData<NoteBody> {
        return spiralIdLiveData.switchMap { spiralId ->
            noteLoader.load(spiralId, mode).onEach { noteBody: NoteBody ->
                when (val error = noteBody.error) {
                    is NoteError.Loaded -> {}
                    is NoteError.Parse -> {
                        navigationEvents.value =
                            Event(NoteNavigation.ParseError(error.message))
                    }
                    is NoteError.Image ->
                        showToast(
                            toastEvents,
                            "Could not load the image. Check if your integration is connected correctly."
                        )
                }
            }
                .flowOn(Dispatchers.Main)
                .asLiveData()
        }
    }

    /**
     * Same id-driven pattern as the note body, mapping each selected spiral id to the repository's
     * observation of that spiral.
     */
    private fun createSpiralLiveData(): LiveData<Spiral> {
        return spiralIdLiveData.switchMap { spiralId ->
            spiralRepository.observe(spiralId).flowOn(Dispatchers.Main).asLiveData()
        }
    }
}
