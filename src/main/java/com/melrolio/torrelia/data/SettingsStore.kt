package com.melrolio.torrelia.data

import android.app.Application
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

/**
 * Holds every persisted setting as a delegated property on BasePrefs; each write notifies the
 * listener registered in init.
 */
class SettingsStore(val application: Application) : BasePrefs() {

    /**
     * Counter rather than payload: observers learn only that some preference changed and re-read
     * what they need.
     */
    private val _prefsChanged = MutableStateFlow(1)
    val prefsChanged: StateFlow<Int> = _prefsChanged

    init {
        // Must run before addListener and before any property is read, so the delegates have a
        // backing store to use.
        init(application)
        addListener(object : PrefChangeListener {
            override fun onSharedPrefChanged(property: KProperty<*>) {
                // Bumped on every change so collectors get a new value; a StateFlow drops
                // assignments equal to its current value, so the count must differ each time. It
                // starts at 1, and overflow past Int.MAX_VALUE wraps negative but still differs.
                _prefsChanged.value = _prefsChanged.value + 1
            }
        })
    }

    // ============================================================
    // General preferences
    // ============================================================

    var primingState by intPref(_default = -1)

    var primingDisabled by booleanPref(_default = false)

    // special for new installation (first launch not skipped)
    var firstLaunch by booleanPref(_default = true)

    // Flag to check if addtitle tutorial has been shown
    var titleSwitchTutorialShown by booleanPref(_default = false)
    var twitterIconTutorialShown by booleanPref(_default = false)
    var retentionTutorialShown by booleanPref(_default = false)
    var reviewOptionsTutorialShown by booleanPref(_default = false)

    /**
     * Default -1 means no system wallpaper id has been recorded.
     */
    var lastWallpaperSystemId by intPref(_default = -1)

    var defaultPatternId by intPref(_default = 3)

    // current active filter
    var filterSelected by intPref(_default = 0)

    // Last chosen selected study mode
    var studySelected by stringPref(_default = "@all")

    // Flashcard Reveal Interface
    var studyRetentionInterface by intPref(_default = 1)

    // Play sounds for right/wrong/question reveal
    var sounds by booleanPref(_default = true)

    // App version for which slides have been shown previously
    var currentAppVersion by stringPref(_default = "1.0.0")

    var isPremium by booleanPref(_default = false)

    var isTitleRecall by booleanPref(_default = false)

    var isAutoStart by booleanPref(_default = true) // Start after add (used in adding from other apps)

    var atLeastOneNote by booleanPref(_default = false)

    // Last note notification time (for later calculating "anti-consecutive" double notifications)
    var lastNotificationMillis by longPref(_default = -1L)

    // retrieve filter settings
    var filterMinRetention by intPref(_default = 100)
    var filterLastReviewDaysFilter by intPref(_default = 0)

    var keyNumberOfReviews by intPref(_default = 0)
    var keyTodaysQueueLimitTutorial by booleanPref(_default = false)

    var todaysQueueLimit by intPref(_default = 0)

    var feedbackTriggerCounter by intPref(_default = 0)
    /**
     * Starts at 2, so the first trigger point is not at the counter's initial value of 0.
     */
    var nextTriggerCounter by intPref(_default = 2)
    var googlePlayReviewTapped by booleanPref(_default = false)

    // ============================================================
    // Markdown import preferences
    // ============================================================

    // Observed Markdown folder chosen by the user
    var markdownObserveFolder by stringPref(_default = "")

    // Tag name (without leading '#') that marks a Markdown block as a flashcard.
    var markdownFlashcardTag by stringPref(_default = "flashcard")

    // Tag name (without leading '#') that marks a Markdown note as a spaced-repetition card.
    var markdownSpacedTag by stringPref(_default = "spaced")

    // Mode used to split Markdown text into blocks (default 1)
    var markdownOneLineSeparator by intPref(_default = 1)

    var markdownIgnoreEmoji by booleanPref(_default = false)

    // Which side wins when Markdown and app edits differ (default 1)
    var markdownSourceTruth by intPref(_default = 1)

    // ============================================================
    // OneNote preferences
    // ============================================================

    // Whether the user has connected their Microsoft account
    var isOneNoteConnected by booleanPref(_default = false)

    // Whether the first import has been completed for this install
    var firstSyncDoneOneNote by booleanPref(_default = false)

    // Timestamp (ms) of the last successful sync
    var onenoteLastSyncTime by longPref(_default = 0L)

    // GUIDs of the sections the user has chosen to import
    var onenoteObserveNotebookGuids by stringPref(_default = "")

    // Last-committed selection (for detecting changes that require a full re-sync)
    var onenoteLastSyncNotebookGuids by stringPref(_default = "")

    // ============================================================
    // Notion preferences
    // ============================================================

    // Notion Internal Integration token
    var notionToken by stringPref(_default = "")

    // Timestamp (ms) of the last successful sync
    var notionLastSyncTime by longPref(_default = 0L)

    // Base URL of the Notion API (runs and tests point it at the local stand-in)
    var notionBaseUrl by stringPref(_default = "https://api.notion.com/")

    // ============================================================
    // Roam Research preferences
    // ============================================================

    // Tag to scan for background spaced-repetition cards (e.g. "#spaced").
    var roamSrsTag by stringPref(_default = "spaced")

    // When true, spaced cards whose source blocks were edited or deleted in Roam
    // are removed from the app; when false they are suspended (history preserved).
    var roamDeleteMissing by booleanPref(_default = false)

    // ============================================================
    // Twitter preferences
    // ============================================================

    // Twitter API credentials
    var twitterK by stringPref(_default = "")
    var twitterS by stringPref(_default = "")

    // ============================================================
    // Evernote preferences
    // ============================================================

    // Whether the user has connected their Evernote account
    var isEvernoteConnected by booleanPref(_default = false)

    // Whether the first import has been completed for this install
    var firstSyncDoneEvernote by booleanPref(_default = false)

    // Timestamp (ms) of the last successful sync
    var evernoteLastSyncTime by longPref(_default = 0L)

    // GUIDs of the Evernote notebooks the user has chosen to import
    var evernoteObserveNotebookGuids by stringPref(_default = "")

    // Last-committed notebook selection (for detecting changes that require a full re-sync)
    var evernoteLastSyncNotebookGuids by stringPref(_default = "")

    // GUIDs of the Evernote tags the user has chosen to import
    var evernoteObserveTagGuids by stringPref(_default = "")

    // Last-committed tag selection
    var evernoteLastSyncTagGuids by stringPref(_default = "")


    var evernoteLastUpdateCount by intPref(_default = 0)

    // Evernote tag GUID designated as the "spiral" tag
    var evernoteSpiralTagGuid by stringPref(_default = "")

    // Evernote-specific API credentials (shard, user_id)
    var evernoteShard by stringPref(_default = "")
    var evernoteUserId by stringPref(_default = "")

    var isIgnoreHighlights by booleanPref(_default = false)

    var isIgnoreEvernoteSpaced by booleanPref(_default = false)

    var isIgnoreEvernoteRegular by booleanPref(_default = false)

    // If true, Evernote tags are hidden on imported cards.
    var hideEvernoteTags by booleanPref(_default = false)

    /**
     * Returns a JSON string snapshot of meaningful app settings.
     * Excludes Twitter credentials (twitterK, twitterS).
     */
    val snapshot: String get() {
        // Snapshot of selected settings; Notion, Markdown, Twitter and Evernote shard/user id
        // values are not included, only the fields put below.
        val root = JSONObject()

        // Premium flag sits at the root, not inside "settings", so readers must look for it there.
        root.put("_isPremium", isPremium)

        val settings = JSONObject()
        settings.put("currentAppVersion", currentAppVersion)
        settings.put("isTitleRecall", isTitleRecall)
        settings.put("filterSelected", filterSelected)
        // JSON key differs from the property name; keep "studyInterface" stable for anything
        // already parsing snapshots.
        settings.put("studyInterface", studyRetentionInterface)
        settings.put("sounds", sounds)
        // Stored as "hideTags" though the value is hideEvernoteTags.
        settings.put("hideTags", hideEvernoteTags)
        settings.put("isAutoStart", isAutoStart)
        settings.put("filterMinRetention", filterMinRetention)
        settings.put("filterLastReviewDaysFilter", filterLastReviewDaysFilter)
        root.put("settings", settings)

        val evernote = JSONObject()
        evernote.put("connected", isEvernoteConnected)
        evernote.put("firstSyncDone", firstSyncDoneEvernote)
        // Zero here means no successful sync recorded yet, matching the longPref default.
        evernote.put("lastSyncTime", evernoteLastSyncTime)
        // GUID selections are written as the raw stored strings, not parsed into arrays; empty
        // string means nothing selected.
        evernote.put("notebookGuids", evernoteObserveNotebookGuids)
        evernote.put("notebookGuidsLastSync", evernoteLastSyncNotebookGuids)
        evernote.put("tagGuids", evernoteObserveTagGuids)
        evernote.put("tagGuidsLastSync", evernoteLastSyncTagGuids)
        evernote.put("spiralTagGuid", evernoteSpiralTagGuid)
        evernote.put("isIgnoreHighlights", isIgnoreHighlights)
        root.put("evernote", evernote)

        val onenote = JSONObject()
        onenote.put("connected", isOneNoteConnected)
        onenote.put("firstSyncDone", firstSyncDoneOneNote)
        onenote.put("lastSyncTime", onenoteLastSyncTime)
        // Key is spelled "sectionGuide", not "sectionGuids"; changing it breaks consumers of
        // existing snapshots.
        onenote.put("sectionGuide", onenoteObserveNotebookGuids)
        onenote.put("sectionGuidsLastSync", onenoteLastSyncNotebookGuids)
        root.put("onenote", onenote)

        val roam = JSONObject()
        roam.put("srsTag", roamSrsTag)
        roam.put("deleteMissingCards", roamDeleteMissing)
        root.put("roam", roam)

        // Compact JSON with no indentation; key order follows JSONObject's internal map, not
        // insertion order.
        return root.toString()
    }
}
