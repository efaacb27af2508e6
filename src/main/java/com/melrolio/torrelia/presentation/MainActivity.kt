/*
 * Hosts the app's three bottom-tab screens, lets the user pick files or folders to import, and
 * reports sync progress. The dashboard, study and spirals fragments are added hidden once in
 * onCreate and then switched by hide/show. A per-container SpiralsFragment can be pushed over the
 * NOTES tab and is removed by back. Picker results go to MainActivityViewModel import calls after
 * WORKING and IMPORTING_FILE are posted to syncState; the observer in onCreate turns those states
 * into an infinite Alerter banner and refreshes the list on SUCCESS or FAILED. Evernote login
 * results start a sync or show a help dialog.
 */
package com.melrolio.torrelia.presentation

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.afollestad.materialdialogs.MaterialDialog
import com.evernote.client.android.EvernoteSession
import com.evernote.client.android.login.EvernoteLoginFragment
import com.melrolio.torrelia.core.presentation.DataBindingActivity
import com.melrolio.torrelia.core.sources.MarkdownImporter
import com.melrolio.torrelia.core.sources.OneNoteConnectionManager
import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.model.GenericListItem.SpiralListItemType
import com.melrolio.torrelia.data.source.EvernoteConnectionManager
import com.melrolio.torrelia.databinding.ActivityMainBinding
import com.melrolio.torrelia.di.getApp
import com.melrolio.torrelia.di.getAppInjector
import com.melrolio.torrelia.di.getComponent
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.domain.sync.SyncState
import com.melrolio.torrelia.features.toast.ToastPresenter
import com.melrolio.torrelia.presentation.dashboard.DashboardFragment
import com.melrolio.torrelia.presentation.spirals.SpiralsFragment
import com.melrolio.torrelia.presentation.study.StudyFragment
import com.melrolio.torrelia.DrawableIds
import com.melrolio.torrelia.Ids
import com.melrolio.torrelia.LayoutIds
import com.melrolio.torrelia.StringIds
import com.tapadoo.alerter.Alerter
import javax.inject.Inject
import kotlinx.coroutines.launch
import resources.Colors

/**
 * Implements EvernoteLoginFragment.ResultCallback, so a finished Evernote login can reach
 * onLoginFinished directly as well as through onActivityResult.
 */
class MainActivity : DataBindingActivity<ActivityMainBinding>(),
    EvernoteLoginFragment.ResultCallback {

    override fun layoutId() = LayoutIds.activity_main

    @Inject
    lateinit var appToast: ToastPresenter

    @Inject
    lateinit var prefs: SettingsStore

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var notebookCenter: NotebookCenter

    @Inject
    lateinit var tagCenter: TagCenter

    @Inject
    lateinit var evernoteSource: EvernoteConnectionManager

    @Inject
    lateinit var onenoteSource: OneNoteConnectionManager

    @Inject
    lateinit var markdownSource: MarkdownImporter

    /**
     * The three tab fragments are created in onCreate and kept for the activity's life; they are
     * nullable only because they are assigned after construction, and switchNavigation and
     * onBackPressed force-unwrap them.
     */
    private var dashboardFragment: DashboardFragment? = null
    private var studyFragment: StudyFragment? = null
    private var spiralsFragment: SpiralsFragment? = null
    /**
     * Non-null only while a container list pushed by loadSpiralsForContainer is on top of the
     * NOTES tab; onBackPressed removes it and sets it back to null.
     */
    private var spiralsContainerFragment: SpiralsFragment? = null
    private lateinit var localBroadcastManager: LocalBroadcastManager
    private lateinit var syncToast: Alerter
    /**
     * The fragment now visible; it stays null until the first switchNavigation, which therefore
     * shows without hiding anything.
     */
    private var currentFragment: Fragment? = null

    /**
     * Created lazily on first access; the factory hands back the component's instance rather than
     * constructing one.
     */
    val viewModel: MainActivityViewModel by viewModels { ViewModelFactory() }

    enum class PickerSource {
        KINDLE,
        ROAM,
        MARKDOWN
    }

    /**
     * Launchers are registered as property initializers, so registration happens during
     * construction, before the activity is started, as registerForActivityResult requires.
     */
    val showMarkdownFilePicker = filePicker(PickerSource.MARKDOWN)
    private val showKindleFilePicker = filePicker(PickerSource.KINDLE)
    private val showRoamFilePicker = filePicker(PickerSource.ROAM)
    /**
     * OpenDocumentTree yields null when the user cancels, and then nothing is posted or imported.
     */
    private val showMarkdownFolderPicker = registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri == null) return@registerForActivityResult

        // With LiveData, back-to-back postValue calls keep only the latest pending value, so
        // observers usually see just IMPORTING_FILE; the observer treats both states alike, so the
        // banner shows either way.
        viewModel.syncState.postValue(SyncState.WORKING)
        viewModel.syncState.postValue(SyncState.IMPORTING_FILE)
        // A one-off folder import passes false, whereas syncObservedFolder passes true for the
        // same call.
        viewModel.importMarkdownFolder(uri, false)
    }

    private val showMarkdownObservePicker = registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri == null) return@registerForActivityResult

        // A persistable read/write grant keeps the tree uri usable after the app restarts; without
        // it the stored string would point to a folder the app may no longer open.
        this.applicationContext.contentResolver.takePersistableUriPermission(
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )

        prefs.markdownObserveFolder = uri.toString()
    }

    /**
     * Builds one launcher per source; all of them use OpenMultipleDocuments, so launch takes an
     * array of MIME types.
     */
    private fun filePicker(source: PickerSource) =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
            // OpenMultipleDocuments returns an empty list when cancelled, and then nothing is
            // imported and no sync state is posted.
            if (uris.isEmpty()) return@registerForActivityResult

            viewModel.syncState.postValue(SyncState.WORKING)
            viewModel.syncState.postValue(SyncState.IMPORTING_FILE)

            // Kindle and Roam imports use only the first chosen file, while Markdown imports the
            // whole selection with duplicates dropped by the set.
            when (source) {
                PickerSource.KINDLE -> uris.firstOrNull()?.let { viewModel.importKindleHighlights(it) }
                PickerSource.ROAM -> uris.firstOrNull()?.let { viewModel.importRoam(it) }
                PickerSource.MARKDOWN -> viewModel.importMarkdownFiles(uris.toMutableSet())
            }
        }

    /**
     * Builds a fresh banner without showing it. onCreate calls it before the observer can fire so
     * syncToast is set, and the observer calls it again before each show.
     */
    private fun recreateSyncToast() {
        syncToast = Alerter.create(this@MainActivity)
            .setText("Syncing...").enableInfiniteDuration(true)
            .setBackgroundColorRes(Colors.colorAccent)
            .setIcon(DrawableIds.icon_torrelia_color).setProgressColorRes(Colors.colorAccent)
    }

    //Handling Login Activies for Evernote SDK

    // This is called when an Evernote login finishes.
    override fun onLoginFinished(success: Boolean) {
        // On success the connection state is refreshed before syncEvernote runs, with this
        // activity passed in.
        if (success) {
            analytics.logEvent("evernote_auth_success")
            evernoteSource.updateEvernoteConnectionState()
            viewModel.syncEvernote(this)

        } else {
            // On failure the user gets a dialog about signing in with a username and password
            // instead of Gmail.
            val dialog = MaterialDialog(this)
            dialog.title(text = "Could not connect using Gmail?")
            dialog.message(
                text = "Yeah we know \uD83D\uDC4E \n\nUnfortunately, Evernote SDK is not compatible with the latest Google changes. \n\nTo connect, you need to use a username (or email) and password.\n\nIf you don't have a password, go to evernote.com and click \"Sign In\" then click on \"forgot my password.\"\n\nYou should receive a link to your email where you can set up a new password and use it to connect TorreLia \uD83C\uDF89"
            )
            //Show dialog if not working
            dialog.show()
            analytics.logEvent("evernote_auth_failed")
        }
    }

    /**
     * The Evernote login request code is routed to onLoginFinished with true only for RESULT_OK
     * and with false otherwise. On success that code skips super, while every non-OK result still
     * reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Evernote login request code
                EvernoteSession.REQUEST_CODE_LOGIN -> onLoginFinished(true)
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            when (requestCode) {
                // Evernote login request code
                EvernoteSession.REQUEST_CODE_LOGIN -> onLoginFinished(false)
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private enum class BottomTabs {
        HOME,
        STUDY,
        NOTES
    }

    /**
     * Picks the next fragment and sets the title and back button for it, then hides the current
     * fragment and shows the next in one transaction. For example, tapping HOME while on STUDY
     * hides studyFragment and shows dashboardFragment.
     */
    private fun switchNavigation(tabs: BottomTabs) {

        val nextFragment = when (tabs) {
            BottomTabs.HOME -> {
                binding.screenTitle.text = getString(StringIds.app_name)
                binding.backButton.visibility = View.GONE
                dashboardFragment!!
            }
            BottomTabs.NOTES -> {

                when {
                    // While a container list is open, NOTES goes back to it with the back button
                    // visible and leaves the title unchanged.
                    spiralsContainerFragment != null -> {
                        binding.backButton.visibility = View.VISIBLE
                        spiralsContainerFragment
                    }
                    else -> {
                        binding.screenTitle.text = "Cards"
                        binding.backButton.visibility = View.GONE
                        // Refreshes the base list each time the user returns to it.
                        spiralsFragment?.refresh()
                        spiralsFragment!!
                    }
                }
            }
            BottomTabs.STUDY -> {
                binding.screenTitle.text = studyFragment!!.currentTitle
                binding.backButton.visibility = View.GONE
                studyFragment!!
            }
        }

        // On the first switch nothing is shown yet, so there is nothing to hide.
        if (currentFragment == null) {
            supportFragmentManager.beginTransaction().show(nextFragment!!).commit()
        } else {
            supportFragmentManager.beginTransaction()
                .hide(currentFragment!!).show(nextFragment!!).commit()
        }
        currentFragment = nextFragment
    }

    /**
     * Resolves the container name from the tag or notebook looked up by guid s, and falls back to
     * "Cards" when the lookup returns null.
     */
    private suspend fun getContainerTitle(type: SpiralListItemType, s: String) = when(type) {
        SpiralListItemType.TAG, SpiralListItemType.TAG_ROAM, SpiralListItemType.TAG_MARKDOWN,
        SpiralListItemType.TAG_NOTION -> tagCenter.getTag(s)?.name ?: "Cards"
        SpiralListItemType.NOTEBOOK, SpiralListItemType.BOOK, SpiralListItemType.SECTION, SpiralListItemType.TWITTER,
        SpiralListItemType.NOTION_DATABASE, SpiralListItemType.NOTION_PAGE,
        SpiralListItemType.NOTION_DATABASE_PAGE -> notebookCenter.getNotebook(s)?.name ?: "Cards"
        SpiralListItemType.SPIRAL -> TODO()
    }

    /**
     * Registration in onResume pairs with unregistration in onPause, so messages sent while paused
     * are not shown.
     */
    override fun onResume() {
        //Receiver to update on MainActivity
        localBroadcastManager.registerReceiver(
            listener, IntentFilter("action.msg")
        )
        super.onResume()
    }

    override fun onPause() {//Stop receiving local broadcast messages
        localBroadcastManager.unregisterReceiver(listener)
        super.onPause()
    }

    // receive messages sent through the local broadcast manager
    private val listener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Expects a non-null intent with a "msg" string extra; a broadcast without one throws
            // a NullPointerException.
            val msg = intent!!.getStringExtra("msg")
            appToast.show(msg!!, Toast.LENGTH_LONG)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first because the lines below and the observers use injected fields.
        getAppInjector().inject(this)

        localBroadcastManager = LocalBroadcastManager.getInstance(getApp())

        dashboardFragment = DashboardFragment()
        spiralsFragment = SpiralsFragment()
        studyFragment = StudyFragment()

        // Remove all fragments first
        supportFragmentManager.fragments.forEach {
            // commitNow removes synchronously, so fragments the FragmentManager restored on
            // recreation are gone before the new instances are added, and copies do not stack in
            // the container.
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }

        // Add the shared fragments
        supportFragmentManager.beginTransaction().add(Ids.content, dashboardFragment!!)
            .hide(dashboardFragment!!).commitAllowingStateLoss()
        // Each fragment is added hidden, so nothing is visible until the navigation listener runs
        // switchNavigation; these asynchronous commits run in the order they were queued.
        supportFragmentManager.beginTransaction().add(Ids.content, studyFragment!!)
            .hide(studyFragment!!).commitAllowingStateLoss()
        supportFragmentManager.beginTransaction().add(Ids.content, spiralsFragment!!)
            .hide(spiralsFragment!!).commitAllowingStateLoss()

        recreateSyncToast()
        // Observes with the activity as owner, so updates arrive only while it is started and stop
        // when it is destroyed.
        viewModel.syncState.observe(this) { _syncState ->

            when (_syncState) {
                SyncState.WORKING, SyncState.IMPORTING_FILE -> {
                    recreateSyncToast()
                    syncToast.show()
                }
                SyncState.SUCCESS, SyncState.FAILED -> {
                    Alerter.clearCurrent(this)
                    // Both end states refresh the list, so even a failed import shows whatever was
                    // saved.
                    spiralsFragment?.refresh()
                }
                else -> {
                    Alerter.clearCurrent(this)
                }
            }
        }

        setSupportActionBar(findViewById(Ids.toolbar))

        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.backButton.setOnClickListener{ onBackPressed() }

        // Returning true marks the tapped item as selected; any other id returns false and leaves
        // the selection unchanged.
        binding.navigation.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                Ids.navigation_home -> {
                    switchNavigation(BottomTabs.HOME)
                    analytics.logEvent("tab_home")
                    dashboardButtonVisibility(true)
                    return@setOnNavigationItemSelectedListener true
                }

                Ids.navigation_study -> {
                    switchNavigation(BottomTabs.STUDY)
                    analytics.logEvent("tab_study")
                    dashboardButtonVisibility(false)
                    return@setOnNavigationItemSelectedListener true
                }
                Ids.navigation_notes -> {
                    switchNavigation(BottomTabs.NOTES)
                    analytics.logEvent("tab_notes")
                    dashboardButtonVisibility(false)
                    return@setOnNavigationItemSelectedListener true
                }
            }

            false
        }

        // Setting selectedItemId fires the listener above, which shows the dashboard for the first
        // time and logs tab_home.
        binding.navigation.selectedItemId = Ids.navigation_home

    }

    /**
     * Runs in lifecycleScope because getContainerTitle suspends. The coroutine is cancelled if the
     * activity is destroyed before the lookup returns.
     */
    fun loadSpiralsForContainer(guid: String, type: SpiralListItemType) =
        lifecycleScope.launch {
            val title = getContainerTitle(type, guid)

            val fragmentTransaction = supportFragmentManager.beginTransaction()
            spiralsContainerFragment = SpiralsFragment.newInstance(guid, type, title)
            fragmentTransaction.add(Ids.content, spiralsContainerFragment!!)

            // Because spiralsContainerFragment is already set, switchNavigation picks it as the
            // NOTES fragment and makes the back button visible.
            switchNavigation(BottomTabs.NOTES)

            fragmentTransaction.commit()

            // Load the Fragment and back button
            binding.backButton.visibility = View.VISIBLE
        }

    /**
     * currentFragment is a SpiralsFragment for both the base list and the container, so with a
     * container open, back removes it, shows the base list and clears the field. In every other
     * case it falls through to the default back behaviour.
     */
    override fun onBackPressed() {
        // Check if were showing the forward container
        if (currentFragment is SpiralsFragment &&
            spiralsContainerFragment != null
        ) {
            currentFragment = spiralsFragment

            supportFragmentManager.beginTransaction()
                .remove(spiralsContainerFragment!!)
                .show(spiralsFragment!!)
                .commit()

            spiralsContainerFragment = null

            // Hide the back button
            binding.backButton.visibility = View.GONE
        } else super.onBackPressed()
    }

    /**
     * Ignores modelClass and returns the component's mainActivityViewModel cast to T. This matches
     * the only request made, from the viewModels delegate above.
     */
    private inner class ViewModelFactory : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            this@MainActivity.getComponent().mainActivityViewModel as T
    }

    fun setToolbarTitle(name: String) {
        binding.screenTitle.text = name
    }

    /**
     * The home and settings buttons are visible on the HOME tab only; the listener passes true for
     * home and false for the other two tabs.
     */
    private fun dashboardButtonVisibility(state: Boolean) {
        binding.homeButton.visibility = if (state) View.VISIBLE else View.GONE
        binding.settingsButton.visibility = if (state) View.VISIBLE else View.GONE
    }

    fun showKindleFilePicker() {
        MaterialDialog(this).title(
            text = "Importing Kindle Highlights \uD83D\uDCDA"
        )
            .message(
                text = "You will need either: \n1) MyClippings.txt file from your Kindle. \n2) *.json file generated with Bookcision.\n\nCheck out the \"How To Use\" section for detailed videos and tutorials or link below for a basic setup.\n"
            ).positiveButton(StringIds.dialog_kindle_import) {
                analytics.logEvent("settings_button_kindle_import")
                showKindleFilePicker.launch(arrayOf("*/*"))
            }
            .negativeButton(StringIds.dialog_kindle_more) {
                val browserIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/how-to-import-kindle-highlights"))
                startActivity(browserIntent)
                analytics.logEvent("settings_button_kindle_more")
            }
            .show()
    }

    fun showMarkdownFolderPicker() {
        // Uri.EMPTY is passed as the starting-location input of OpenDocumentTree.
        showMarkdownFolderPicker.launch(Uri.EMPTY)
    }

    fun showMarkdownObservePicker() {
        showMarkdownObservePicker.launch(Uri.EMPTY)
    }

    /**
     * Follows the same dialog pattern as the Kindle import, but the positive button launches the
     * ROAM picker.
     */
    fun showRoamFilePicker() {
        MaterialDialog(this).title(
            text = "Importing from Roam"
        )
            .message(
                text = "We are eagerly waiting for Roam API to be released.\nIn the meantime you can export your flashcards and blocks for spaced repetition via a JSON file. It's simple, few taps on mobile. \n\nCheck out the \"How To Use\" section for detailed videos and tutorials or link below for a basic setup.\n"
            ).positiveButton(StringIds.dialog_kindle_import) {
                analytics.logEvent("settings_button_roam_import")
                showRoamFilePicker.launch(arrayOf("*/*"))
            }
            .negativeButton(StringIds.dialog_roam_more) {
                val browserIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/how-to-review-roam-research-blocks-as-flashcards"))
                startActivity(browserIntent)
                analytics.logEvent("settings_button_roam_more")
            }
            .show()
    }

    /**
     * If no observed folder is set, only a toast is shown and syncState is left as it was.
     * Otherwise the folder is imported with true, unlike the one-off folder picker.
     */
    fun syncObservedFolder() {
        val uri = markdownSource.getObservedUri()
        if (uri == null) {
            appToast.show(getString(StringIds.toast_sync_markdown_no_folder), Toast.LENGTH_LONG)
            return
        }

        viewModel.syncState.postValue(SyncState.WORKING)
        viewModel.syncState.postValue(SyncState.IMPORTING_FILE)

        viewModel.importMarkdownFolder(uri, true)
    }
}
