/*
 * Builds the view models of the main screen, Home, Study and Notes by hand from TestGraph's parts,
 * with no activity. Each test imports clippings.txt and checks what the view models publish
 * through LiveData or Flow. The Evernote and OneNote use cases and the Markdown and Roam importers
 * are constructed because MainActivityViewModel and SyncService take them as arguments. notion and
 * main are lazy, so a test can set prefs before they are built. LiveData values are read through
 * await, which observes first and then polls, and the shared database is closed after each test.
 */
package com.melrolio.torrelia.presentation

import android.app.Application
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.tasks.SpiralCleaner
import androidx.lifecycle.LiveData
import com.evernote.client.android.EvernoteSession
import com.melrolio.torrelia.R
import com.melrolio.torrelia.TestGraph
import com.melrolio.torrelia.core.center.RetentionCenter
import com.melrolio.torrelia.core.sources.FolderProvider
import com.melrolio.torrelia.core.sources.KindleSource
import com.melrolio.torrelia.core.sources.MarkdownImporter
import com.melrolio.torrelia.core.sources.OneNoteConnectionManager
import com.melrolio.torrelia.core.sources.RoamImporter
import com.melrolio.torrelia.data.dto.NotionDTO
import com.melrolio.torrelia.data.model.ContainerListItem
import com.melrolio.torrelia.data.model.GenericListItem.SpiralListItemType
import com.melrolio.torrelia.data.model.GenericNoteLight
import com.melrolio.torrelia.data.source.AuthFlow
import com.melrolio.torrelia.databinding.FragmentDashboardBinding
import com.melrolio.torrelia.data.source.EvernoteAuthAdapter
import com.melrolio.torrelia.data.source.EvernoteConnectionManager
import com.melrolio.torrelia.domain.sync.SyncService
import com.melrolio.torrelia.domain.sync.SyncState
import com.melrolio.torrelia.domain.usecase.dashboard.RetentionDataUseCase
import com.melrolio.torrelia.domain.usecase.dashboard.SpiralsCountUseCase
import com.melrolio.torrelia.domain.usecase.dashboard.TodaysQueueCountUseCase
import com.melrolio.torrelia.domain.usecase.dashboard.UnreviewedUseCase
import com.melrolio.torrelia.domain.usecase.evernote.EvernoteChunkSyncUseCase
import com.melrolio.torrelia.domain.usecase.evernote.EvernoteFullSyncUseCase
import com.melrolio.torrelia.domain.usecase.evernote.EvernoteSyncNoteObserversUseCase
import com.melrolio.torrelia.domain.usecase.evernote.GetNotesFromNotebooksUseCase
import com.melrolio.torrelia.domain.usecase.evernote.GetNotesFromTagsUseCase
import com.melrolio.torrelia.domain.usecase.evernote.GetSpiralNotesUseCase
import com.melrolio.torrelia.domain.usecase.notion.NotionSync
import com.melrolio.torrelia.domain.usecase.onenote.GetNotesFromSectionsUseCase
import com.melrolio.torrelia.domain.usecase.onenote.OneNoteChunkSyncUseCase
import com.melrolio.torrelia.domain.usecase.onenote.OneNoteFullSyncUseCase
import com.melrolio.torrelia.domain.usecase.onenote.OneNoteSyncNoteObserversUseCase
import com.melrolio.torrelia.features.toast.ToastPresenter
import com.melrolio.torrelia.idleUntil
import com.melrolio.torrelia.presentation.dashboard.DashboardNavigation
import com.melrolio.torrelia.presentation.dashboard.DashboardViewModel
import com.melrolio.torrelia.presentation.spirals.SpiralAdapter
import com.melrolio.torrelia.presentation.spirals.SpiralViewHolder
import com.melrolio.torrelia.presentation.spirals.SpiralsViewModel
import com.melrolio.torrelia.presentation.study.StudyViewModel
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.notion.NotionServer

/** The view models of the main screen and its Home, Study and Notes tabs over Kindle highlights (two books). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenViewModelsTest {
    /**
     * A new graph per test, because JUnit makes one instance for each test method. close() shuts
     * its database.
     */
    private val g = TestGraph()
    private val prefs = g.prefs
    private val toast = ToastPresenter(g.app)
    private val kindle = KindleSource(g.notes, g.spirals, g.creator, g.notebookCenter, g.app, g.analytics)
    private val markdown = MarkdownImporter(g.creator, g.resources, prefs, g.notes, g.spirals, g.notebookCenter, g.tagCenter, g.app, g.analytics, g.logs)
    /**
     * Lazy, so NotionDTO(prefs) and the use case are built only when first used. In the Notion
     * test that is after notionBaseUrl and notionToken are set.
     */
    private val notion by lazy { NotionSync(prefs, g.notebookCenter, NotionDTO(prefs), g.tagCenter, g.notes, g.spirals, g.creator, toast, g.logs) }
    private val evernoteObservers = EvernoteSyncNoteObserversUseCase(prefs, g.notes, g.spirals, g.evernote, g.analytics)
    private val evernoteNotebooks = GetNotesFromNotebooksUseCase(prefs, g.evernote, g.analytics)
    private val evernoteTags = GetNotesFromTagsUseCase(prefs, g.evernote, g.analytics)
    private val evernoteFull = EvernoteFullSyncUseCase(evernoteObservers, GetSpiralNotesUseCase(prefs, g.evernote, g.tagCenter, g.analytics),
        evernoteTags, g.notebookCenter, g.tagCenter, evernoteNotebooks, prefs, g.evernote, g.analytics, g.app)
    private val evernoteChunk = EvernoteChunkSyncUseCase(evernoteObservers, evernoteNotebooks, evernoteTags, prefs, g.evernote, g.notes,
        g.tagCenter, g.notebookCenter, g.analytics)
    private val oneNoteObservers = OneNoteSyncNoteObserversUseCase(g.creator, prefs, g.notes, g.spirals, g.oneNote, g.analytics)
    private val sections = GetNotesFromSectionsUseCase(g.oneNote, g.notebookCenter, g.analytics)
    private val oneNoteFull = OneNoteFullSyncUseCase(g.notebookCenter, oneNoteObservers, sections, g.analytics, prefs)
    private val oneNoteChunk = OneNoteChunkSyncUseCase(g.notebookCenter, oneNoteObservers, sections, g.notes, g.analytics, prefs)
    // not signed in: every call answers false / does nothing
    private val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthFlow::class.java)) { _, m, _ -> if (m.returnType == Boolean::class.java) false else null } as AuthFlow
    private val oneNoteManager = OneNoteConnectionManager(g.app, prefs, g.analytics, auth)
    /**
     * Lazy, so the Evernote session is built only in tests that touch main, and only after those
     * tests have set their prefs.
     */
    private val main by lazy { MainActivityViewModel(evernoteFull, evernoteChunk, oneNoteFull, oneNoteChunk,
        EvernoteConnectionManager(g.app, g.analytics, prefs, EvernoteAuthAdapter(EvernoteSession.Builder(g.app).build("key", "secret"))),
        markdown, auth, oneNoteManager, kindle, RoamImporter(g.creator, g.notes, g.spirals, g.tagCenter, g.app, g.analytics, prefs),
        prefs, g.analytics, toast, notion, g.app) }

    @After
    fun close() = g.db.close()

    /**
     * An empty observer that is never removed keeps live active, which LiveData that only compute
     * while observed need. done sees null until the first value arrives. The !! fails if the value
     * is cleared again after done has passed.
     */
    private fun <T> await(live: LiveData<T>, done: (T?) -> Boolean): T {
        live.observeForever { }
        idleUntil { done(live.value) }
        return live.value!!
    }

    /**
     * The import runs blocking on the test thread and must give exactly this SuccessResult for the
     * two books in clippings.txt.
     */
    private fun importBooks() =
        assertEquals(KindleSource.ImportResult.SuccessResult("2 Books imported"),
            runBlocking { kindle.importKindleHighlights(Uri.fromFile(File("src/test/resources/imports/clippings.txt"))) })

    /**
     * Gives the notebook id of the book named title by looking up each spiral's notebook in turn.
     * first throws when no spiral's notebook has that name, and !! throws if a notebook id has no
     * notebook.
     */
    private fun book(title: String) = g.spirals.getAllSpiralsSync().map { it.notebooks }.first { runBlocking { g.notebookCenter.getNotebook(it)!!.name } == title }

    @Test
    fun importKindleHighlights_closesTheSyncBannerAndTheCardsAppear() {
        // Every state is recorded, so the check below proves both the order and that nothing else
        // came in between.
        val states = mutableListOf<SyncState>()
        main.syncState.observeForever { states += it }
        // IMPORTING_FILE is set before the import, so the recorded list starts with it and the
        // import has to replace it with SUCCESS.
        main.syncState.value = SyncState.IMPORTING_FILE
        main.importKindleHighlights(Uri.fromFile(File("src/test/resources/imports/clippings.txt")))

        await(main.syncState) { it == SyncState.SUCCESS }
        assertEquals(listOf(SyncState.IMPORTING_FILE, SyncState.SUCCESS), states)
        // Three spirals: Deep Work's two and It's one, as the Study test's chips show.
        assertEquals(3, g.spirals.getAllSpiralsSync().size)
    }

    @Test
    fun notionSyncWithARefusedToken_raisesThenFailsTheSyncBanner() {
        // The server is started before main is first touched, so the lazy Notion use case is built
        // after the URL below is stored. The trailing slash is added to baseUrl.
        val server = NotionServer(File("stubs/data/notion")).apply { start() }
        prefs.notionBaseUrl = server.baseUrl + "/"
        // Any token other than NotionServer.TOKEN, so the server refuses the calls.
        prefs.notionToken = "wrong"
        g.notebookCenter.addNotebook("db", "Vocabulary", 7)
        val states = mutableListOf<SyncState>()
        main.syncState.observeForever { states += it }
        main.syncNotion()

        await(main.syncState) { it == SyncState.FAILED }
        // The server is stopped only after FAILED has arrived, so the failure comes from the
        // refused token and not from a closed server.
        server.stop()
        assertEquals(listOf(SyncState.WORKING, SyncState.FAILED), states)
    }

    @Test
    fun dashboard_countsCardsAndItsButtonsOpenTheQueueAndTheUnreviewed() {
        importBooks()
        val reviewed = g.spirals.getAllSpiralsSync().first().id!!
        // Only this one of the three spirals gets a retention entry, so the unreviewed count below
        // is 3 - 1 = 2.
        g.retention.storeRetention(reviewed, 80, 2)
        val vm = DashboardViewModel(TodaysQueueCountUseCase(g.spirals, prefs, g.filter, g.retention), SpiralsCountUseCase(g.spirals, prefs, g.filter),
            RetentionDataUseCase(g.retention, prefs, g.filter), UnreviewedUseCase(g.spirals, prefs, g.filter), g.studyQueue, prefs, g.analytics)

        // The pair is compared whole: (1, 3), with three cards of which one has a retention entry.
        assertEquals(1 to 3, await(vm.spiralsCount) { it != null })
        assertEquals(2, await(vm.unreviewed) { it != null })
        assertEquals(2, await(vm.todayReviewCount) { it != null })
        // The retention use case is a Flow, read once with first(). The 80f in the expected value
        // matches the one stored score.
        assertEquals(RetentionDataUseCase.RetentionChange(-1f, 80f), runBlocking { vm.retentionScoreUseCase.first() })

        // the buttons of the Home tab's layout, through its binding
        val home = FragmentDashboardBinding.inflate(LayoutInflater.from(ContextThemeWrapper(g.app, R.style.AppTheme)))
        home.viewModel = vm
        // executePendingBindings applies the view model to the views now instead of on the next
        // frame, so the click handlers are bound before the clicks.
        home.executePendingBindings()
        val taps = listOf(home.buttonReview, home.buttonUnreviewed).map { button ->
            vm.navigation.value = null
            button.performClick()
            var destination: DashboardNavigation? = null
            await(vm.navigation) { it != null }.handle { destination = it }
            destination
        }
        assertEquals(listOf(DashboardNavigation.NavigateTodaysQueue(queueCap = false), DashboardNavigation.ShowUnreviewedNotes), taps)
    }

    @Test
    fun study_givesAChipPerBookAndAWeekOfReviewsOfTheSelectedBook() {
        importBooks()
        val deepWork = book("Deep Work")
        // Destructuring takes the first two Deep Work ids in list order and throws if there are
        // fewer than two.
        val (first, second) = g.spirals.getAllSpiralsSync().filter { it.notebooks == deepWork }.map { it.id!! }
        // Scores of 100 and 20 average to 60. That is the value both the Deep Work chip and the
        // All chip show below, while It has no entry and shows -1.
        g.retention.storeRetention(first, 100, 1)
        g.retention.storeRetention(second, 20, 1)
        Thread.sleep(5)
        // Selecting Deep Work before the view model is built makes it the current chip and title.
        prefs.studySelected = deepWork
        val vm = StudyViewModel(g.tagCenter, prefs, g.notebookCenter, RetentionCenter(g.retention), g.spirals, g.studyQueue, g.app)
        vm.loadChips()

        val chips = await(vm.chips) { it != null }
        // All comes first with every card (3), then one chip per book with its own count.
        assertEquals(listOf("All" to 3, "Deep Work" to 2, "It" to 1), chips.map { it.name to it.count })
        assertEquals(listOf(60, 60, -1), chips.map { it.retention })
        assertEquals("Deep Work", vm.getCurrentTitle())
        val week = await(vm.chartData) { it != null }.dataSets.map { set -> set.entries.map { it.y.toInt() } }
        // Two data sets of seven values each. In each, only the last place is 1, matching the
        // single review stored for each card in this run.
        assertEquals(listOf(listOf(0, 0, 0, 0, 0, 0, 1), listOf(0, 0, 0, 0, 0, 0, 1)), week)

        // chartData is cleared so the await below waits for the chart of the newly selected chip,
        // not the old one.
        vm.chartData.value = null
        // chips[2] is It, which has no stored review, so every value in its chart is 0.
        vm.chipSelected(chips[2])
        assertEquals(listOf(0), await(vm.chartData) { it != null }.dataSets.flatMap { set -> set.entries.map { it.y.toInt() } }.distinct())
        var reviewable: Boolean? = null
        // The answer comes through a callback, so the test waits until reviewable has been set.
        vm.hasItemsToReview { reviewable = it }
        idleUntil { reviewable != null }
        assertEquals(true, reviewable)
    }

    @Test
    fun notes_listBooksAtTheTopAndTheCardsOfAnOpenedBookInRows() = runBlocking {
        importBooks()
        val sync = SyncService(evernoteFull, evernoteChunk, oneNoteFull, oneNoteChunk, notion, prefs, oneNoteManager, markdown, g.analytics)
        val vm = SpiralsViewModel(g.spirals, toast, g.analytics, g.notebookCenter, g.tagCenter, g.filter, sync)

        // Before a book is opened, the list holds one container per book: Deep Work, then It.
        assertEquals(listOf("Deep Work", "It"), vm.state.first { it.models.isNotEmpty() }.models.map { (it as ContainerListItem).containerName })
        vm.load(book("Deep Work"), SpiralListItemType.BOOK)
        // States from before the load are skipped. The opened one has exactly two models, the
        // first a note, matching Deep Work's two cards.
        val opened = vm.state.first { it.models.size == 2 && it.models[0] is GenericNoteLight }
        assertEquals(listOf("Clarity about what matters provides clarity about what does not.", "Who you are is the sum of what you focus on."),
            opened.models.map { g.notes.get((it as GenericNoteLight).parentId).content }.sorted())
        assertEquals(true, opened.ableToReview)
        val parent = FrameLayout(ContextThemeWrapper(g.app, R.style.AppTheme))
        // The adapter gets a mutable copy of the models and a click callback that does nothing.
        val adapter = SpiralAdapter(opened.models.toMutableList(), parent.context, g.notebookCenter, g.tagCenter, g.notes, SpiralCleaner(g.notes, g.spirals), prefs) { _, _ -> }
        // No RecyclerView is involved: each row is created for its view type and bound by hand, so
        // its text can be read.
        val rows = (0 until adapter.itemCount).map { i -> adapter.onCreateViewHolder(parent, adapter.getItemViewType(i)).also { adapter.onBindViewHolder(it, i) } }
        // Neither card has been reviewed, so both rows read "Next review : today"; distinct folds
        // the two into one.
        assertEquals(listOf("Next review : today"), rows.map { (it as SpiralViewHolder).nextReview.text.toString() }.distinct())

        // pull to refresh syncs every source: here only the observed Markdown folder is set
        prefs.markdownObserveFolder = FolderProvider.treeUri(File("src/test/resources/imports/markdown")).toString()
        var refreshed = false
        // syncSources reports through its callback, and the test waits for the callback before
        // counting.
        vm.syncSources { refreshed = true }
        idleUntil { refreshed }
        assertEquals(3, g.spirals.getAllSpiralsSync().count { it.source == 6 })
    }
}
