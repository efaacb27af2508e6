/*
 * Shows a list of spiral items, either the top-level list when no container guid is passed or the
 * contents of one container opened through newInstance. onViewCreated wires LiveData observers and
 * state collection, then calls reloadItems, which asks SpiralsViewModel to load. Each emitted
 * SpiralsState reaches SpiralsStateCollector, which builds a fresh SpiralAdapter and plays the
 * entry animation once. Evernote and OneNote connection changes and OneNote login progress re-run
 * setupEmptyView. A sync reaching SUCCESS or FAILED reloads the list. Injection in onCreate must
 * finish before any injected field or mainActivityViewModel is read.
 */
package com.melrolio.torrelia.presentation.spirals

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.melrolio.torrelia.Animations
import com.melrolio.torrelia.Ids
import com.melrolio.torrelia.LayoutIds
import com.melrolio.torrelia.MenuRes
import com.melrolio.torrelia.StringIds
import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.core.note.EvernoteNoteLoader
import com.melrolio.torrelia.core.presentation.DataBindingFragment
import com.melrolio.torrelia.core.presentation.highlightFeature
import com.melrolio.torrelia.core.sources.OneNoteConnectionManager
import com.melrolio.torrelia.data.model.GenericListItem
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.data.source.EvernoteConnectionManager
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.databinding.FragmentSpiralsBinding
import com.melrolio.torrelia.di.component
import com.melrolio.torrelia.di.getAppInjector
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.domain.extensions.whileResumed
import com.melrolio.torrelia.domain.sync.SyncState
import com.melrolio.torrelia.features.toast.ToastPresenter
import com.melrolio.torrelia.presentation.MainActivity
import com.melrolio.torrelia.presentation.MainActivityViewModel
import com.melrolio.torrelia.presentation.spirals.SpiralsViewModel.SpiralsState
import app.dialog.SpacedPatternDialog
import app.dialogs.AppDialogs
import kotlinx.coroutines.flow.FlowCollector
import lists.EmptyStateObserver
import lists.SwipeActionCallback
import app.tasks.SpiralCleaner
import theme.Colors
import javax.inject.Inject

/**
 * Every lateinit field below is injected in onCreate through the activity's app injector, so none
 * of them can be read before onCreate runs.
 */
class SpiralsFragment : DataBindingFragment<FragmentSpiralsBinding>() {

    override val layoutResId: Int = LayoutIds.fragment_spirals

    @Inject
    lateinit var noteObserverRepository: NoteObserverRepository
    @Inject
    lateinit var removeSpiralUseCase: SpiralCleaner
    @Inject
    lateinit var prefs: SettingsStore
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var toast: ToastPresenter
    @Inject
    lateinit var notebookCenter: NotebookCenter
    @Inject
    lateinit var tagCenter: TagCenter
    @Inject
    lateinit var evernoteSource: EvernoteConnectionManager // the EN source
    @Inject
    lateinit var onenoteSource: OneNoteConnectionManager // the OneNote source
    @Inject
    lateinit var evernoteNoteLoader: EvernoteNoteLoader
    @Inject
    lateinit var dialogCenter: AppDialogs

    /**
     * The view model comes from the DI component through SpiralsViewModelFactory rather than a
     * default constructor, and the viewModels delegate scopes it to this fragment.
     */
    private val viewModel: SpiralsViewModel by viewModels { SpiralsViewModelFactory(this) }
    /**
     * Null means the top-level list. A non-null value comes from newInstance and picks the menu,
     * the empty-view branch and the key passed to load.
     */
    private var containerGuid: String? = null
    /**
     * A non-null type also sets lookingAtSpiralsForDeletion in onCreate, so the flag is fixed for
     * the fragment's life.
     */
    private var guidType: GenericListItem.SpiralListItemType? = null
    private var lookingAtSpiralsForDeletion = false

    /**
     * Set to true again in every onViewCreated and cleared after the first state emission, so the
     * fall-down animation plays once per view rather than on every reload.
     */
    private var shouldPlayEntryAnimation = true
    /**
     * Used when arguments are missing or carry no title, and again as the elvis fallback in
     * onCreate.
     */
    private var containerTitle = "Cards"
    private var ableToReview = true

    /**
     * Guards the pull-to-refresh so a second pull during a running sync does not start another
     * syncSources call.
     */
    private var syncInProgress = false
    /**
     * One lambda shared by three LiveData observers, so any change in either connection or in
     * OneNote login progress rebuilds the empty view.
     */
    private val loggedInObserver = { _: Boolean ->
        setupEmptyView()
    }

    /**
     * Kept so that a sync entering IMPORTING_FILE can dismiss the open sheet. It is set back to
     * null in the sheet's onDismiss.
     */
    private var sourcesSheet: MaterialDialog? = null
    /**
     * Stops a second tap on the sources icon from stacking another sheet while one is showing.
     */
    private var sourcesShown = false
    private var sourcesView: View? = null

    /**
     * Assigned in onCreate from the hosting MainActivity. It supplies sync state, login progress
     * and sync actions.
     */
    private lateinit var mainActivityViewModel: MainActivityViewModel

    /**
     * Builds a new adapter on every emission over a mutable copy of the list, so removals inside
     * the adapter never alter the emitted model list. The item click lambda asks MainActivity to
     * open the chosen container.
     */
    private fun createAdapter(list: List<GenericListItem>) {
        val spiralItems = list.toMutableList()
        val adapter = SpiralAdapter(spiralItems,
            requireContext(),
            notebookCenter,
            tagCenter,
            noteObserverRepository,
            removeSpiralUseCase,
            prefs) { guid, type ->
            (context as MainActivity).loadSpiralsForContainer(guid, type)
        }
        // The empty-state observer is registered on each new adapter, because an observer belongs
        // to a single adapter instance.
        adapter.registerAdapterDataObserver(EmptyStateObserver(binding.recycler, binding.emptyView))

        binding.recycler.adapter = adapter
        binding.recycler.adapter!!.notifyDataSetChanged()
    }

    /**
     * Sets the layout animation controller first, then notifies and schedules it, so the animation
     * runs on the next layout pass. Scheduling without a controller set would animate nothing.
     */
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        val context = recyclerView.context
        val controller = AnimationUtils.loadLayoutAnimation(context, Animations.layout_animation_fall_down)

        recyclerView.layoutAnimation = controller
        recyclerView.adapter!!.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }

    /**
     * Passes the swiped position and the fragment's deletion flag straight to the adapter, which
     * performs the removal.
     */
    private fun itemSwiped(position: Int) {
         (binding.recycler.adapter as SpiralAdapter).removeAt(position, lookingAtSpiralsForDeletion)
    }

    /**
     * Ignores modelClass and always returns the component's spiralsViewModel. The unchecked cast
     * holds because the only request comes from the viewModels delegate for SpiralsViewModel.
     */
    private inner class SpiralsViewModelFactory(private val fragment: SpiralsFragment): ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return fragment.component.spiralsViewModel as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as MainActivity).getAppInjector().inject(this)
        // Casting requireActivity means this fragment can only be hosted by MainActivity.
        mainActivityViewModel = (requireActivity() as MainActivity).viewModel
        setHasOptionsMenu(true)
        // Without arguments all three values stay null or default, which yields the top-level
        // list.
        containerGuid = arguments?.getString(GUID, null)
        containerTitle = arguments?.getString(TITLE, "Cards") ?: "Cards"
        guidType = arguments?.getSerializable(GUID_TYPE) as GenericListItem.SpiralListItemType?
        lookingAtSpiralsForDeletion = (guidType != null)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The top-level list gets the menu with the sources action view, and a container gets its
        // own menu. binding is touched here, so this relies on the view existing when the menu is
        // created.
        if (containerGuid == null) {
            inflater.inflate(MenuRes.spirals_menu, menu)
            val sourcesIcon = menu.findItem(Ids.action_sources).actionView

            sourcesIcon?.setOnClickListener {
                // The sheet opens only when none is showing. sourcesShown is cleared again in the
                // sheet's onDismiss.
                if (!sourcesShown) {
                    sourcesShown = true
                    showSources(requireContext())
                }
            }

            // The empty-state sync button does not open the sheet. It spotlights the toolbar's
            // sources icon so the user finds it there, and does nothing if the action has no view.
            binding.emptyButtonSyncSources.setOnClickListener {
                if (sourcesIcon != null) {
                    sourcesIcon.highlightFeature(
                        requireActivity(),
                        "Sync Notes",
                        "Connect & Sync your sources",
                        true
                    )
                }
            }
        } else {
            inflater.inflate(MenuRes.spirals_container_menu, menu)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onenoteSource.onenoteConnected.removeObserver(Observer(loggedInObserver))
        evernoteSource.evernoteConnected.removeObserver(Observer(loggedInObserver))
    }

    /**
     * The toolbar title is set only when the fragment becomes visible, so a hidden fragment never
     * overwrites another screen's title.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Toolbar
        if (!isHidden) {
            (context as MainActivity).setToolbarTitle(containerTitle)
        }
    }

    /**
     * Handled items still return the superclass result, so they are not reported as consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            Ids.action_stop_spirals -> viewModel.updateSpirals(false)
            Ids.action_start_spirals -> viewModel.updateSpirals(true)
            Ids.action_change_algorithm -> {
                val context = requireContext()
                SpacedPatternDialog.showPatternSelectionDialog(context, -1) { pattern ->
                    viewModel.changeSpiralsAlgorithm(pattern)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inflated once per view without a parent and reused every time the sources sheet opens.
        sourcesView = layoutInflater.inflate(LayoutIds.layout_sources, null)

        shouldPlayEntryAnimation = true

        // Each observer is tied to viewLifecycleOwner, and LiveData delivers its current value
        // when the observer becomes active, so setupEmptyView also runs for the initial state.
        evernoteSource.evernoteConnected.observe(viewLifecycleOwner, Observer(loggedInObserver))
        onenoteSource.onenoteConnected.observe(viewLifecycleOwner, Observer(loggedInObserver))
        mainActivityViewModel.onenoteLoginInProgress.observe(viewLifecycleOwner, Observer(loggedInObserver))

        // SUCCESS and FAILED both end a sync, so either one reloads the list. IMPORTING_FILE
        // closes the sources sheet if one is open.
        mainActivityViewModel.syncState.observe(viewLifecycleOwner, Observer { status ->
            if (status == SyncState.SUCCESS || status == SyncState.FAILED) {
                reloadItems()
            }

            if (status == SyncState.IMPORTING_FILE) {
                sourcesSheet?.dismiss()
            }
        })

        if (!isHidden) (context as MainActivity).setToolbarTitle(containerTitle)
        binding.recycler.addItemDecoration(DividerItemDecoration(binding.recycler.context, DividerItemDecoration.VERTICAL).also {
            it.setDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), Colors.grayDark)))
        })
        binding.recycler.layoutManager = LinearLayoutManager(activity)
        // The swipe callback receives the deletion flag that was fixed in onCreate.
        ItemTouchHelper(SpiralsSwipeCallback(requireContext(), lookingAtSpiralsForDeletion)).attachToRecyclerView(binding.recycler)

        // The completion lambda hides the spinner, clears the guard and reloads. If the completion
        // never fires, syncInProgress stays true and further pulls are ignored.
        binding.swipeContainer.setOnRefreshListener {
            if (!syncInProgress) {
                syncInProgress = true
                viewModel.syncSources {
                    binding.swipeContainer.isRefreshing = false
                    syncInProgress = false
                    refresh()
                }
            }
        }

        // Each emitted state goes to SpiralsStateCollector, which rebuilds the adapter.
        viewLifecycleOwner.whileResumed {
            viewModel.state.collect(
                SpiralsStateCollector(this@SpiralsFragment)
            )
        }

        // Triggers the first load. The result arrives through the state flow collected above, not
        // through a return value.
        reloadItems()
    }

    /**
     * Public entry point that only delegates to reloadItems. It is also used by the
     * pull-to-refresh completion.
     */
    fun refresh() {
        reloadItems()
    }

    /**
     * Null values map to defaults. For example, the top-level list calls load("", SPIRAL), while a
     * container calls load(guid, itsType).
     */
    private fun reloadItems() {
        viewModel.load(containerGuid ?: "", guidType ?: GenericListItem.SpiralListItemType.SPIRAL)
    }

    /**
     * Hides every onboarding button and shows the plain "no items" text for a container page. The
     * top-level branch chooses its text from whether the first OneNote sync has been done.
     */
    private fun setupEmptyContainerPage() {
        if (containerGuid != null) {
            binding.emptyText.text = getString(StringIds.spirals_noitems)
            binding.emptyButtonSyncSources.visibility = View.GONE
            binding.emptyButtonHowTo.visibility = View.GONE
            binding.emptyButtonNoEvernote.visibility = View.GONE
            binding.emptyButtonSync.visibility = View.GONE
            binding.emptyButtonTags.visibility = View.GONE
            binding.emptyTextThen.visibility = View.GONE
            binding.emptyButtonNotebooks.visibility = View.GONE
        } else {
            if (prefs.firstSyncDoneOneNote) {
                binding.emptyText.text = getString(StringIds.spirals_noitems)
            } else {
                binding.emptyText.text = getString(StringIds.spirals_noitems_need_sync)
            }
            binding.emptyButtonSync.visibility = View.GONE
            binding.emptyButtonTags.visibility = View.GONE
            binding.emptyTextThen.visibility = View.GONE
            binding.emptyButtonNotebooks.visibility = View.GONE
        }
    }

    /**
     * Branches on connection in a fixed order: Evernote first, then OneNote, then neither. If both
     * are logged in, the Evernote layout wins. The click listeners are reassigned on every call,
     * which replaces the earlier ones.
     */
    private fun setupEmptyView() {
        binding.emptyButtonHowTo.setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://app-help.example/howto")
            this.startActivity(i)
            analytics.logEvent("settings_button_howto")
        }

        binding.emptyButtonNoEvernote.setOnClickListener {
            dialogCenter.showNotifyDialog(requireActivity())
            analytics.logEvent("empty_button_no_evernote")
        }

        binding.emptyButtonTags.setOnClickListener {
            tagCenter.launchSelector(requireActivity())
            analytics.logEvent("empty_button_using_tags")
        }

        // If already connected to Evernote
        if (evernoteSource.isLoggedIn()) {
            // Spirals
            if (containerGuid != null) {
                // Basic message, no more configuration options
                binding.emptyText.text = getString(StringIds.spirals_noitems)
                binding.emptyButtonTags.visibility = View.GONE
                binding.emptyButtonNotebooks.visibility = View.GONE
                binding.emptyButtonSync.visibility = View.GONE
                binding.emptyTextThen.visibility = View.GONE
            } else { // main view
                binding.emptyText.text = getString(StringIds.onboarding_connected)
                binding.emptyButtonTags.visibility = View.VISIBLE
                binding.emptyButtonNotebooks.visibility = View.VISIBLE
                binding.emptyButtonSync.visibility = View.VISIBLE
                binding.emptyTextThen.text = resources.getString(StringIds.onboarding_then)
                binding.emptyTextThen.visibility = View.VISIBLE

                binding.emptyButtonNotebooks.text = getString(StringIds.onboarding_button_notebooks)
                binding.emptyButtonNotebooks.setOnClickListener {
                    notebookCenter.launchSelector(requireActivity())
                    analytics.logEvent("empty_button_using_notebooks")
                }

                binding.emptyButtonSync.setOnClickListener {
                    mainActivityViewModel.syncEvernote(requireActivity())
                    analytics.logEvent("empty_button_sync")
                }
            }

            // n/a for Evernote
            binding.emptyButtonSyncSources.visibility = View.GONE
            binding.emptyButtonHowTo.visibility = View.GONE
            binding.emptyButtonNoEvernote.visibility = View.GONE
        } else if (onenoteSource.isLoggedIn()) {

            // Spirals
            if (containerGuid != null) {
                // Basic message, no more configuration options
                setupEmptyContainerPage()
            } else { // main view
                binding.emptyText.text = getString(StringIds.onboarding_connected_onenote)
                binding.emptyButtonTags.visibility = View.GONE
                binding.emptyButtonNotebooks.visibility = View.VISIBLE
                binding.emptyButtonNotebooks.text = getString(StringIds.onboarding_button_notebooks_onenote)
                binding.emptyButtonNotebooks.setOnClickListener {
                    // Launch OneNote Notebooks options
                    notebookCenter.launchSectionSelector(requireActivity())
                    analytics.logEvent("empty_button_using_notebooks")
                }

                binding.emptyButtonSync.setOnClickListener {
                    mainActivityViewModel.syncOneNote()
                    analytics.logEvent("empty_button_sync_onenote")
                }
                binding.emptyTextThen.text = resources.getString(StringIds.onboarding_then_simple)
                binding.emptyTextThen.visibility = View.VISIBLE
                binding.emptyButtonSync.visibility = View.VISIBLE
            }

            // n/a for onenote
            binding.emptyButtonSyncSources.visibility = View.GONE
            binding.emptyButtonHowTo.visibility = View.GONE
            binding.emptyButtonNoEvernote.visibility = View.GONE
        } else {
            // Not connected to any source
            if (containerGuid != null) {
                // With no source connected, the top-level page shows connect, how-to and
                // no-Evernote buttons and hides the sync-related ones.
                setupEmptyContainerPage()
            } else {
                binding.emptyText.text = getString(StringIds.onboarding_connect)
                binding.emptyButtonSyncSources.visibility = View.VISIBLE
                binding.emptyButtonHowTo.visibility = View.VISIBLE
                binding.emptyButtonNoEvernote.visibility = View.VISIBLE
                binding.emptyButtonTags.visibility = View.GONE
                binding.emptyButtonNotebooks.visibility = View.GONE
                binding.emptyButtonSync.visibility = View.GONE
                binding.emptyTextThen.visibility = View.GONE
            }
        }

        // Disables the onboarding buttons while a login is in progress. Because loggedInObserver
        // also watches onenoteLoginInProgress, they are re-enabled when that changes.
        val loginInProgress = mainActivityViewModel.isLoginInProgress()
        binding.emptyButtonSyncSources.isEnabled = !loginInProgress
        binding.emptyButtonHowTo.isEnabled = !loginInProgress
        binding.emptyButtonNoEvernote.isEnabled = !loginInProgress
    }

    /**
     * Shows the prebuilt sourcesView in a bottom sheet. Dismissing it reloads the list, since
     * sources may have changed, and resets both sheet fields so the icon can open it again.
     */
    private fun showSources(context: Context) {
        sourcesSheet = MaterialDialog(context, BottomSheet()).apply {
            customView(view = sourcesView)
            onDismiss {
                reloadItems()
                sourcesShown = false
                sourcesSheet = null
            }

            cornerRadius(16f)
            show()
        }
    }

    /**
     * The swipe callback forwards the holder's adapter position to itemSwiped, and the base
     * callback receives the same deletion flag.
     */
    private inner class SpiralsSwipeCallback(
        context: Context,
        lookingAtSpiralsForDeletion: Boolean
    ) : SwipeActionCallback(context, lookingAtSpiralsForDeletion) {

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
            itemSwiped(viewHolder.adapterPosition)
        }
    }

    private inner class SpiralsStateCollector(private val fragment: SpiralsFragment): FlowCollector<SpiralsState> {
        /**
         * Runs for every emitted state, replacing the adapter each time. The animation runs only
         * while shouldPlayEntryAnimation is still true.
         */
        override suspend fun emit(value: SpiralsState) {
            ableToReview = value.ableToReview
            createAdapter(value.models)
            if (fragment.shouldPlayEntryAnimation) {
                fragment.runLayoutAnimation(binding.recycler)
                fragment.shouldPlayEntryAnimation = false
            }
        }
    }

    companion object {
        /**
         * Creates a container page. The title goes in with putSerializable and comes back out with
         * getString, which works because the stored object is a String.
         */
        fun newInstance(guid: String, guidType: GenericListItem.SpiralListItemType, title: String): SpiralsFragment {
            val args = Bundle().apply {
                putString(GUID, guid)
                putSerializable(GUID_TYPE, guidType)
                putSerializable(TITLE, title)
            }
            return SpiralsFragment().apply {
                arguments = args
            }
        }

        /**
         * Bundle keys shared by newInstance and onCreate. Renaming one side alone would make
         * onCreate fall back to null or "Cards".
         */
        private const val GUID = "guid"
        private const val GUID_TYPE = "guidType"
        private const val TITLE = "title"
    }
}
