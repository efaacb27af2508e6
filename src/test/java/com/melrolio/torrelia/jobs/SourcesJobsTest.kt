/*
 * Drives the real MainActivity under Robolectric, one test per source. Each test opens the Sources
 * sheet from the Notes tab, taps that source's preference, and then answers whatever the tap
 * starts: a file or folder picker, a login, a dialog or the selector activity. It then checks the
 * toasts shown and the rows or cards that reach the Notes tab. All helpers act on the one activity
 * built for the test. toasts() counts from a baseline, so earlier toasts are ignored. The list
 * checks poll before asserting, because imports and syncs finish after the click returns. A picker
 * must be started by a click before it can be answered, since the answer takes the next pending
 * start from the activity's shadow.
 */
package com.melrolio.torrelia.jobs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.list.getRecyclerView
import com.evernote.client.android.EvernoteSession
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melrolio.torrelia.Ids
import com.melrolio.torrelia.R
import com.melrolio.torrelia.StringIds
import com.melrolio.torrelia.TestApp
import com.melrolio.torrelia.answerPicker
import com.melrolio.torrelia.cardRows
import com.melrolio.torrelia.click
import com.melrolio.torrelia.clickDialogPositive
import com.melrolio.torrelia.core.sources.FolderProvider
import com.melrolio.torrelia.features.notion_selector.presentation.RenvoZoActivity
import com.melrolio.torrelia.idleUntil
import com.melrolio.torrelia.presentation.MainActivity
import com.melrolio.torrelia.presentation.settings.SourcesFragment
import com.melrolio.torrelia.rowTitles
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.evernote.EvernoteLogin
import stubs.notion.NotionServer

/** Jobs 10 to 16: each source from the Notes tab's Sources sheet, through the app's graph and the stand-in servers, to the cards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class SourcesJobsTest {
    private val app = RuntimeEnvironment.getApplication() as TestApp
    /**
     * setup() takes the activity through create, start and resume. JUnit makes a new instance for
     * each test method, so every test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * A relative path, resolved against the working directory of the test run. All import fixtures
     * answered to the pickers are read from here.
     */
    private val imports = File("src/test/resources/imports")

    /** Opens the Sources sheet from the Notes tab's toolbar action. */
    private fun sources(): SourcesFragment {
        // The Sources action is looked up in the options menu only after the tab change. The main
        // looper is idled first so that the switch has settled.
        activity.findViewById<BottomNavigationView>(Ids.navigation).selectedItemId = Ids.navigation_notes
        shadowOf(Looper.getMainLooper()).idle()
        // The action is clicked through its action view. The !! fails the test at once if the item
        // has no action view.
        shadowOf(activity).optionsMenu.findItem(Ids.action_sources).actionView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet may sit inside another fragment, so every fragment manager is walked depth
        // first. For example, [A] where A has the child B gives [A, B].
        fun all(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { all(it.childFragmentManager.fragments) }
        // single() fails the test when the walk finds no sheet or more than one.
        return all(activity.supportFragmentManager.fragments).filterIsInstance<SourcesFragment>().single()
    }

    /** Runs [action] and gives the toasts it shows, once [count] of them have shown. */
    private fun toasts(count: Int = 1, action: () -> Unit): List<String?> {
        // Counting from the toasts already shown lets a test call this several times. For example,
        // with 1 shown before and count 2, it waits for 3 in total and returns the last two.
        val before = ShadowToast.shownToastCount()
        action()
        idleUntil { ShadowToast.shownToastCount() >= before + count }
        // A toast whose view is not a TextView, or whose text is null, becomes a null entry
        // instead of being dropped. Toasts shown beyond count by then are returned too, so an
        // exact list comparison also catches extra toasts.
        return shadowOf(app).shownToasts.drop(before).map { (it.view as? TextView)?.text?.toString() }
    }

    /** Waits for the Notes tab's list to show [expected]. */
    private fun assertRows(vararg expected: String) {
        // runCatching drops any failure from the wait. The assertEquals after it then reports the
        // expected and the actual titles.
        runCatching { idleUntil { activity.rowTitles() == expected.toList() } }
        assertEquals(expected.toList(), activity.rowTitles())
    }

    /** Waits for the open notebook's list to hold [count] cards (rows off the screen included). */
    private fun assertCardCount(count: Int) {
        // The list is found as the parent of the first card row, and the lambda is evaluated again
        // on each call. It gives null while no card row exists, so the wait keeps going until the
        // notebook's list is shown.
        val cards = { (activity.cardRows().firstOrNull()?.parent as RecyclerView?)?.adapter?.itemCount }
        runCatching { idleUntil { cards() == count } }
        assertEquals(count, cards())
    }

    /**
     * Delivers RESULT_OK with a tree Uri that FolderProvider builds for dir. The result goes to
     * the next activity started for a result, so this must follow the click that opens the folder
     * picker.
     */
    private fun answerFolderPicker(dir: File) = shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent,
        Activity.RESULT_OK, Intent().setData(FolderProvider.treeUri(dir)))

    /** Clicks [key] and taps the first item of the list dialog it opens. */
    private fun SourcesFragment.chooseFirst(key: Int) {
        // The sheet's own dialog is kept so that the wait can tell when a different dialog has
        // opened.
        val sheet = ShadowDialog.getLatestDialog()
        click(key)
        // The wait needs both a new dialog and at least one bound row, because the list's rows can
        // appear after the dialog itself.
        idleUntil { ShadowDialog.getLatestDialog() !== sheet && (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView().childCount > 0 }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView().getChildAt(0).performClick()
    }

    @Test
    fun kindle_importsTheBookcisionExportPickedFromTheSheet() {
        // The whole flow runs inside toasts(): the click opens a dialog, its positive button is
        // pressed, and then the picker gets the JSON export. So the one toast expected is the
        // import result.
        val sheet = sources()
        assertEquals(listOf("Book \"Thinking, Fast and Slow\" imported"), toasts {
            sheet.click(StringIds.preference_connect_kindle)
            clickDialogPositive()
            activity.answerPicker(File(imports, "bookcision.json"))
        })
        // The row shows the first 20 characters of the title followed by "..". "Thinking, Fast and
        // S" is exactly those 20 characters.
        assertRows("Thinking, Fast and S..")
    }

    @Test
    fun roam_importsTheExportPickedFromTheSheet() {
        val sheet = sources()
        assertEquals(listOf("4 new, 0 updated"), toasts {
            sheet.click(StringIds.preference_connect_roam)
            clickDialogPositive()
            activity.answerPicker(File(imports, "roam.json"))
        })
        assertRows("#biology", "#chemistry", "#flashcard", "#spaced", "[[spaced]]")
    }

    @Test
    fun markdownFiles_importsTheFilesPickedFromTheSheet() {
        // a cancelled picker leaves the sync state as it was: no banner waits for an import
        val before = activity.viewModel.syncState.value
        sources().click(StringIds.preference_connect_markdown_file)
        // RESULT_CANCELED with no data Intent is what the platform delivers when the user backs
        // out of a picker.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, activity.viewModel.syncState.value)
        // Dismissing the latest dialog before opening the sheet again keeps the next sources()
        // call from finding two sheets.
        ShadowDialog.getLatestDialog().dismiss()

        assertEquals(listOf("Success"), toasts {
            // Unlike the book and Roam entries, no dialog comes before this picker: the click
            // starts it directly.
            sources().click(StringIds.preference_connect_markdown_file)
            activity.answerPicker(File(imports, "markdown/anatomy.md"))
        })
        assertRows("#anatomy", "#flashcard")
    }

    @Test
    fun markdownFolder_importsThePickedFolder_thenTheObservedFolderSyncs() {
        val dir = File(imports, "markdown")
        val sheet = sources()
        assertEquals(listOf("Success"), toasts {
            sheet.click(StringIds.preference_connect_markdown)
            answerFolderPicker(dir)
        })
        // The folder gives one more row (#spaced) than the single anatomy.md file in the previous
        // test, so the folder's other files were read too.
        assertRows("#anatomy", "#flashcard", "#spaced")

        // Observing a folder first opens a list dialog. Its item 0 leads to the folder picker that
        // is answered next.
        sheet.click(StringIds.preference_observe_markdown)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        answerFolderPicker(dir)
        shadowOf(Looper.getMainLooper()).idle()
        // The summary shows the observed folder's path. Here that is the relative path
        // src/test/resources/imports/markdown.
        assertEquals(dir.path, sheet.findPreference<Preference>(sheet.getString(StringIds.preference_observe_markdown))!!.summary)
        assertEquals(listOf("Success"), toasts { sheet.click(StringIds.preference_sync_markdown) })
    }

    @Test
    fun evernote_connectsFromTheSheet_syncsTheChosenNotebookFullThenChunk_andASyncErrorReachesTheUser() {
        val sheet = sources()
        sheet.click(StringIds.preference_connect_evernote)
        val login = shadowOf(activity).nextStartedActivityForResult
        // The login is started for a result, and its request code is checked before the result is
        // delivered.
        assertEquals(14390, login.requestCode)
        // The session is signed in against app.evernoteServer before the result arrives, so the
        // sync that the result starts can reach that server.
        EvernoteLogin.logIn(EvernoteSession.getInstance(), app.evernoteServer)
        // the login's result starts a first sync, with no notebook observed yet
        assertEquals(listOf("Done"), toasts { shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, Intent()) })

        // Choosing the first notebook in the list dialog makes it the observed one, so the next
        // sync fetches its notes.
        sheet.chooseFirst(StringIds.preference_spiral_notebooks)
        assertEquals(listOf("Syncing..", "Done"), toasts(2) { sheet.click(StringIds.preference_sync) })
        assertRows("Study", "geography")
        // The first row, Study, is opened; its card list is what assertCardCount reads.
        activity.cardRows()[0].performClick()
        assertCardCount(4)

        // A note added on the server after the earlier sync must be picked up by the next one. The
        // card count goes from 4 to 5.
        app.evernoteServer.addNote("c0ffee00-0001-4b2a-8c3d-000000000009", "Rivers", "3f1e2d4c-0001-4a7b-9c8d-000000000001",
            "<en-note><table><tbody><tr><td>Longest river</td><td>Nile</td></tr></tbody></table></en-note>")
        assertEquals(listOf("Syncing..", "Done"), toasts(2) { sheet.click(StringIds.preference_sync) })
        assertCardCount(5)
        app.evernoteServer.authExpired = true
        // an expired login: the sync fails to the user and the entry offers to connect again
        assertEquals(listOf("Syncing..", "Something went wrong. Please Try Again"), toasts(2) { sheet.click(StringIds.preference_sync) })
        assertEquals("Connect Evernote", sheet.findPreference<Preference>(sheet.getString(StringIds.preference_connect_evernote))!!.title)
    }

    @Test
    fun oneNote_connectsFromTheSheet_andSyncsTheSectionChosenInItsDialog() {
        val sheet = sources()
        // No separate login step is needed here: the click alone shows "OneNote Connected" and
        // then "Done".
        assertEquals(listOf("OneNote Connected", "Done"), toasts(2) { sheet.click(StringIds.preference_connect_onenote) })
        sheet.chooseFirst(StringIds.preference_spiral_sections)
        // This sync's progress toast reads "Syncing", without the two dots of the Evernote one, so
        // the exact text is part of the check.
        assertEquals(listOf("Syncing", "Done"), toasts(2) { sheet.click(StringIds.preference_sync_onenote) })
        assertRows("Geography")
        activity.cardRows()[0].performClick()
        assertCardCount(3)
    }

    @Test
    fun notion_tokenFromTheSheet_databaseChosenInTheSelector_syncs() {
        val sheet = sources()
        sheet.click(StringIds.preference_connect_notion)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getInputField().setText(NotionServer.TOKEN)
        clickDialogPositive()

        sheet.click(StringIds.preference_notion_database)
        // The selector is started with startActivity, not for a result. Robolectric does not
        // launch it by itself, so it is built from the Intent that the click started.
        val selector = Robolectric.buildActivity(RenvoZoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Typing "voc" filters the list, and the wait expects exactly one row to remain.
        selector.findViewById<EditText>(R.id.textInput).setText("voc")
        val list = selector.findViewById<RecyclerView>(R.id.recyclerview)
        idleUntil { list.childCount == 1 }
        // The row's sync switch marks that database for syncing. Finishing the selector returns to
        // the sheet before the sync.
        list.getChildAt(0).findViewById<SwitchCompat>(R.id.syncSwitch).performClick()
        selector.finish()

        // The five toasts must come in this order: databases, then Vocabulary in two steps (1/2,
        // 2/2), then pages, then Done.
        assertEquals(listOf("Syncing Databases", "Syncing Vocabulary 1/2", "Syncing Vocabulary 2/2", "Syncing Pages", "Done"),
            toasts(5) { sheet.click(StringIds.preference_notion_sync) })
        assertRows("Vocabulary", "english")
    }
}
