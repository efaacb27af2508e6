/*
 * Runs a review session over a queue of spiral ids and exposes the current card as a flow plus
 * counter, summary, toast and navigation LiveData. A queue is loaded from the study queue use
 * case, shuffled, and stepped through one id at a time. The id at the head of the queue is the
 * card on screen. User input enters only through action(), which runs each action under one mutex
 * so the queue and buckets change one action at a time. Answers are stored as retention and sorted
 * into red or green buckets, and skips go to a skipped bucket. The summary is computed from these
 * buckets, and the red or skipped bucket can be replayed as a new queue.
 */
package com.melrolio.torrelia.features.review.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.content.NoteContent
import app.spiral.usecase.StudyQueueUseCase
import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.core.extensions.hasTitle
import com.melrolio.torrelia.core.extensions.isEvernote
import com.melrolio.torrelia.core.extensions.isFlashcard
import com.melrolio.torrelia.core.extensions.isHighlight
import com.melrolio.torrelia.core.extensions.isKindle
import com.melrolio.torrelia.core.extensions.isOneNote
import com.melrolio.torrelia.core.note.NoteLoader
import com.melrolio.torrelia.core.note.NoteParseResult as NoteError
import com.melrolio.torrelia.core.note.NoteSide
import resources.Colors
import com.melrolio.torrelia.core.presentation.Tag as Tag2
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.model.GenericListItem
import com.melrolio.torrelia.data.model.GenericNote
import com.melrolio.torrelia.data.repository.FeedbackRepository
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.data.repository.RetentionRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import com.melrolio.torrelia.features.toast.ToastEvent
import com.melrolio.torrelia.features.toast.info
import com.melrolio.torrelia.features.toast.positive
import navigation.ErrorMessage
import com.melrolio.torrelia.presentation.Event
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.util.isOneToManyMapping
import app.util.isOneToOneMapping
import app.util.toSm2Value

/**
 * maxWidth is passed to the note loader, reviewType picks the retention type stored per answer,
 * and isTodaysQueueCapEnabled is forwarded when today's queue is fetched.
 */
class ReviewViewModel @AssistedInject constructor(
    private val getSpiralsForReviewUseCase: StudyQueueUseCase,
    private val spiralRepository: SpiralRepository,
    private var noteObserverRepository: NoteObserverRepository,
    private val retentionRepository: RetentionRepository,
    private val noteLoader: NoteLoader,
    private val neuraRepository: FeedbackRepository,
    private val tagCenter: TagCenter,
    private val notebookCenter: NotebookCenter,
    private val prefs: SettingsStore,
    @Assisted val maxWidth: Int,
    @Assisted val reviewType: ReviewType,
    @Assisted val isTodaysQueueCapEnabled: Boolean,

) : ViewModel() {

  /**
   * Queue of spiral ids for the current session. Its first element is the card being shown, and
   * loadNext drops it before moving on.
   */
  private var spiralIds = mutableListOf<Long>()

  /**
   * Stays false right after a queue is (re)built, so the first loadNext shows index 0 instead of
   * removing it.
   */
  private var firstSpiralLoaded: Boolean = false

  /**
   * Held for the whole of each action so queue, bucket and counter changes never interleave.
   */
  private val actionMutex = Mutex()

  /**
   * Position of the shown card within the current queue, reset to 0 and raised by one per card
   * loaded.
   */
  private val cardCounter = MutableStateFlow(0)

  /**
   * Zero means no card; the state flow emits nothing for ids of zero or less.
   */
  private val _spiralId = MutableStateFlow(0L)
  /**
   * Initial means the state flow decides the side from whether the note is a flashcard.
   */
  private val _side = MutableStateFlow(NoteSide.Initial)
  /**
   * Setting a fresh Date re-runs the state flow for the same id, so edits to the current note are
   * reloaded.
   */
  private val _refresh = MutableStateFlow(Date())
  /**
   * Size of the queue when it was started, shown as the denominator of the counter text.
   */
  private val currentDeckCount = MutableStateFlow(0)


  /**
   * Each bucket holds (noteId, retention) pairs; only red and green retention values feed the
   * summary average.
   */
  private val redBucket = mutableListOf<Pair<Long, Long>>()
  private val greenBucket = mutableListOf<Pair<Long, Long>>()
  private val skippedBucket = mutableListOf<Pair<Long, Long>>()


  /**
   * Builds the chips for a note: a notebook chip for Kindle, Evernote or OneNote notes whose
   * notebook is found, a highlight chip, then every non-empty note tag known to the tag center.
   */
  private suspend fun getTags(note: GenericNote): List<Tag2> {
    val tags = mutableListOf<Tag2>()

    if (note.isKindle()) {
      notebookCenter.getNotebook(note.noteNotebook)?.let { notebook ->
        tags.add(Tag2(notebook.name, android.R.color.white, android.R.color.black))
      }
    }

    if (note.isEvernote()) {
      notebookCenter.getNotebook(note.noteNotebook)?.let { notebook ->
        tags.add(Tag2(notebook.name, android.R.color.white, Colors.evernote))
      }
    }

    if (note.isOneNote()) {
      notebookCenter.getNotebook(note.noteNotebook)?.let { notebook ->
        tags.add(Tag2(notebook.name, android.R.color.white, Colors.colorPrimary))
      }
    }

    if (note.isHighlight()) {
      tags.add(Tag2("highlight", android.R.color.black, Colors.highlight))
    }

    // Add the note's tags known to the tag center, hiding the SRS and flashcard markers
    if (note.noteTags.isNotEmpty()) {
      // Matching is exact string equality, so only these precise spellings of the SRS tag are
      // hidden.
      val tagsWeDontWantToShow = listOf(
          prefs.roamSrsTag,
          "#" + prefs.roamSrsTag,
          "[[${prefs.roamSrsTag}]]",
          "#flashcard"
      )

      note.noteTags.filter { it.isNotEmpty() }.forEach { tag ->
        if (!tagsWeDontWantToShow.contains(tag) && tagCenter.getTag(tag) != null) {
          tags.add(Tag2(tagCenter.getTag(tag)!!.name, android.R.color.white, Colors.tagColor))
        }
      }
    }

    return tags
  }

  /**
   * Each call launches its own coroutine on Dispatchers.Default; the body then waits for the
   * mutex.
   */
  fun action(action: ReviewAction) {
    viewModelScope.launch(Dispatchers.Default) { actionMutex.withLock {
      when (action) {
        ReviewAction.Dismiss -> {
          // Removes the current spiral or its note observer, then advances past it.
          removeCurrentSpiral(_spiralId.value)
          loadNext()
        }
        ReviewAction.Retry -> {
          // Replays the ids answered red as a new, unshuffled queue; the buckets are cleared, so
          // loadNext shows its first id.
          loadRedBucket()
          loadNext()
        }
        ReviewAction.Refresh -> {
          // Same as Retry but replays the skipped ids.
          loadGreyBucket()
          loadNext()
        }
        // Rebuilds today's queue from scratch.
        ReviewAction.Reset -> startQueue()
        is ReviewAction.Skip -> {
          skip(action)
          loadNext()
        }
        is ReviewAction.Answer -> answer(action)
        is ReviewAction.StartStudy -> startStudy(action.guid,action.type,action.minRetention)
        is ReviewAction.UpdateSpaced -> {
          toggleSpacedRepetition(action.note,action.started)
          // Forces the state flow to reload the note after the change.
          _refresh.update { Date() }
        }
        is ReviewAction.UpdateIgnore -> {
          updateIgnore(action.noteId,action.ignore)
          _refresh.update { Date() }
        }
        is ReviewAction.UpdatePattern -> {
          updatePattern(action.noteId,action.patternId)
          _refresh.update { Date() }
        }
        is ReviewAction.UpdateRecall -> {
          setRecall(action.noteId,action.recall)
          _refresh.update { Date() }
        }
        is ReviewAction.SendFeedback -> sendFeedback(action.message,action.email)
        is ReviewAction.SendNoteDebug -> sendNoteDebug(action.content)
        // Changing the side re-runs the state flow for the same spiral.
        ReviewAction.Finish -> showSide(NoteSide.Front)
        ReviewAction.Undo -> showSide(NoteSide.Back)
        // Starts a new queue of unreviewed spirals.
        ReviewAction.Pause -> startUnreviewed()
      }
    } }
  }

  /**
   * The first combine reduces to the id so a refresh tick re-emits it. Each run emits a
   * placeholder without content, then the loaded state. Example: a flashcard note with side
   * Initial loads Front; a non-flashcard note loads Back.
   */
  val state: Flow<NoteState> = combine(_spiralId,_refresh) { id, _ ->
    id
  }.combineTransform(_side) { spiralId, noteSide ->
    if (spiralId <= 0) {
      return@combineTransform
    }

    val note = spiralRepository.getSpiral(spiralId) ?: return@combineTransform

    val isFlashcard = (note.isFlashcard() || (note.hasTitle() && prefs.isTitleRecall))
    val tags = getTags(note)

    emit(NoteState(note, null, NoteSide.Initial, false, tags))

    val side = if (noteSide == NoteSide.Initial) {
      when (isFlashcard) {
        true -> NoteSide.Front
        false -> NoteSide.Back
      }
    } else {
      noteSide
    }

    val content = noteLoader.loadNote(side, note, maxWidth)

    if (content.noteError is NoteError.Parse) {
      // The transform runs only when the flow is collected, after construction, so navigation is
      // initialized by then.
      navigation.postValue(Event(ErrorMessage((content.noteError as NoteError.Parse).content)))
    }

    emit(NoteState(note, content, side, isFlashcard, tags))
  }.flowOn(Dispatchers.Default)

  /**
   * Emits text such as "Card 3/10" from the position and the deck size.
   */
  val counterText = liveDataCounter()
  val toast = MutableLiveData<Event<ToastEvent>>()
  val reviewComplete = MutableLiveData(false)
  val summaryData = MutableLiveData(ReviewSummary(0, 0, 0, 0))
  val navigation = MutableLiveData<Event<ErrorMessage>>()

  // User Action Functions

  private fun answer(action: ReviewAction.Answer) {
    // Retention type is 2 for today's queue and 1 for every other review type.
    storeRetention(action.noteId, action.lastRetentionValue, if(reviewType == ReviewType.TODAYS_QUEUE) 2 else 1)
    prefs.keyNumberOfReviews = prefs.keyNumberOfReviews + 1
    loadNext()
  }

  private fun liveDataCounter(): LiveData<String> {
    return combine(cardCounter, currentDeckCount) { count, deck ->
      "Card $count/$deck"
    }.asLiveData()
  }

  private fun loadGreyBucket() {
    spiralIds = skippedBucket.map { it.first }.toMutableList()
    resetBucket()
  }

  /**
   * Example: with queue [7, 9] and a fresh start, the first call shows 7 without removing it. The
   * next call removes 7 and shows 9. The third empties the queue, sets the id to 0 and posts
   * reviewComplete true.
   */
  private fun loadNext() {
    if (firstSpiralLoaded && spiralIds.isNotEmpty()) {
      spiralIds.removeAt(0)
    }

    if (spiralIds.isNotEmpty()) {
      _spiralId.update { spiralIds.first() }
      _side.update { NoteSide.Initial }
      firstSpiralLoaded = true
      cardCounter.value = cardCounter.value + 1
      reviewComplete.postValue(false)
    } else {
      _spiralId.update { 0L }
      reviewComplete.postValue(true)
    }
  }

  private fun loadRedBucket() {
    spiralIds = redBucket.map { it.first }.toMutableList()
    resetBucket()
  }

  private fun removeCurrentSpiral(spiralId: Long) {

    // A one-to-one source removes the whole note observer. For a one-to-many source, only this
    // spiral is deleted while the observer still has other spirals; otherwise the observer is
    // removed. Other sources are left untouched.
    spiralRepository.getSpiral(spiralId)?.let { spiral ->

      val source = spiral.noteObserverSource
      when {
        source.isOneToOneMapping() -> noteObserverRepository.removeNoteObserverById(spiral.parentId)
        source.isOneToManyMapping() -> {
          if (spiralRepository.getSpiralsForNoteObserver(spiral.parentId).size > 1) {
            spiralRepository.delete(spiral.noteId)
          } else {
            noteObserverRepository.removeNoteObserverById(spiral.parentId)
          }
        }
        else -> {
        }
      }
    }
  }

  /**
   * Must run after spiralIds is reassigned, because it sets the deck count from the new queue
   * size.
   */
  private fun resetBucket() {
    redBucket.clear()
    skippedBucket.clear()
    greenBucket.clear()
    firstSpiralLoaded = false
    currentDeckCount.value = spiralIds.size
    cardCounter.value = 0
    updateSummaryData()
  }

  private fun sendFeedback(message : String, email : String) {
    neuraRepository.storeFeedback(message,email)
    positive(toast, "Message sent. Thank You!")
  }

  private fun sendNoteDebug(content : String) {
    neuraRepository.storeNoteDebug(content)
    positive(toast, "Note sent. I will take action!")
  }

  private fun setRecall(noteId: Long,recall: String) {
    spiralRepository.updateRecall(noteId,recall)
  }

  private fun showSide(side : NoteSide) {
    _side.update { side }
  }

  private fun skip(action: ReviewAction.Skip) {
    // Skips are only kept in memory; nothing is written to the retention repository.
    skippedBucket.add(Pair(action.noteId, action.lastRetentionValue.toLong()))
    updateSummaryData()
  }

  /**
   * Shuffles in place, then resets the counter and deck size before showing the first card.
   */
  private fun start() {
    spiralIds.shuffle()
    firstSpiralLoaded = false
    cardCounter.value = 0
    currentDeckCount.value = spiralIds.size
    loadNext()
  }

  private fun startQueue() {
    spiralIds = getSpiralsForReviewUseCase.getTodaysQueue(isTodaysQueueCapEnabled).map { it.id }.toMutableList()
    start()
  }

  private fun startStudy(guid: String?, type: GenericListItem.SpiralListItemType?, minRetention: Int) {
    // A null guid becomes an empty string and a null type falls back to SPIRAL.
    spiralIds = getSpiralsForReviewUseCase.getForStudy(guid ?: "",type ?: GenericListItem.SpiralListItemType.SPIRAL,minRetention).map { it.id }.toMutableList()
    start()
  }

  private fun startUnreviewed() {
    spiralIds = getSpiralsForReviewUseCase.getUnreviewed().map { it.id }.toMutableList()
    start()
  }

  private fun storeRetention(noteId: Long, retention: Int, type: Int) {
    retentionRepository.storeRetention(noteId, retention, type)

    val item = Pair(noteId, retention.toLong())

    // SM-2 values 0 to 3 go red and 4 to 5 go green; any other value is stored in the repository
    // but lands in no bucket.
    when (retention.toSm2Value()) {
      0, 1, 2, 3 -> redBucket.add(item)
      4, 5 -> greenBucket.add(item)
    }

    updateSummaryData()
  }

  private fun toggleSpacedRepetition(note: GenericNote, started: Boolean) {
    if (started) {
      spiralRepository.startSpacedRepetition(note)
      info(toast, "Spaced Repetition Started")
    } else {
      spiralRepository.stopSpacedRepetition(note)
      info(toast, "Spaced Repetition Stopped")
    }
  }

  private fun updateIgnore(noteId: Long, ignore: Boolean) {
    spiralRepository.updateIgnore(noteId,ignore)
  }

  private fun updatePattern(noteId: Long,patternId: Int) {
    spiralRepository.updatePattern(noteId,patternId)
  }

  /**
   * Integer average of red and green retention, with skips excluded from it. Example: red (1, 40)
   * and green (2, 80), (3, 90) give 210 / 3 = 70. With no answers it is 0.
   */
  private fun updateSummaryData() {
    val redSum = redBucket.sumOf { it.second }
    val greenSum = greenBucket.sumOf { it.second }
    val total = redBucket.size + greenBucket.size

    val retention = if (total != 0) {
      ((redSum + greenSum) / total)
    } else {
      0
    }

    summaryData.postValue(ReviewSummary(retention.toInt(), greenBucket.size, redBucket.size, skippedBucket.size))
  }

  /**
   * note and content are null-able; content is null in the placeholder emitted before the note is
   * loaded.
   */
  data class NoteState(
      val note: GenericNote?,
      val content: NoteContent?,
      val side: NoteSide,
      val isFlashcard: Boolean,
      val tags: List<Tag2>
  )

  /**
   * The three assisted values are supplied at creation, and the repositories come from injection.
   */
  @AssistedInject.Factory
  interface ReviewViewModelFactory {
    fun create(
        maxWidth: Int,
        reviewType: ReviewType,
        isTodaysQueueCapEnabled: Boolean
    ): ReviewViewModel
  }
}
