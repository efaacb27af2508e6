/*
 * Wires the app's settings, repositories, centers and use cases over a Robolectric application and
 * a fresh in-memory Room database, so tests can use objects that reference each other. Kotlin runs
 * the property initialisers top to bottom, so each object can only take objects declared above it:
 * settings and logs first, then repositories, then the Evernote and OneNote wrappers, then the
 * ResourceRepository that joins the sources, then the centers, filter, creator, study queue and
 * NoteLoader. Each instance owns its own database, which the tests close in @After. The feedback
 * repository is lazy, so Firebase is set up only for tests that read it.
 */
package com.melrolio.torrelia

import android.app.Application
import androidx.room.Room
import app.spiral.usecase.NoteObserverSpiralCreator
import app.spiral.usecase.ObservedNoteSpiralFilter
import app.spiral.usecase.StudyQueueUseCase
import com.evernote.client.android.EvernoteSession
import com.melrolio.torrelia.core.center.NotebookCenter
import com.melrolio.torrelia.core.center.TagCenter
import com.melrolio.torrelia.core.note.*
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.db.TorreLiaDatabase
import com.melrolio.torrelia.data.dto.EvernoteRepository
import com.melrolio.torrelia.data.dto.NotionDTO
import com.melrolio.torrelia.data.dto.OneNoteDto
import com.melrolio.torrelia.data.remote.EvernoteDataSource
import com.melrolio.torrelia.data.remote.OneNoteRepository
import com.melrolio.torrelia.data.repository.LogRepository
import com.melrolio.torrelia.data.repository.NoteObserverRepository
import com.melrolio.torrelia.data.repository.NotebookRepository
import com.melrolio.torrelia.data.repository.ResourceRepository
import com.melrolio.torrelia.data.repository.RetentionRepository
import com.melrolio.torrelia.data.repository.SpiralRepository
import com.melrolio.torrelia.data.repository.TagRepository
import com.melrolio.torrelia.data.source.EvernoteAuthAdapter
import com.melrolio.torrelia.data.source.EvernoteConnectionManager
import com.melrolio.torrelia.domain.analytics.Analytics
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.melrolio.torrelia.data.remote.FirestoreRemoteStore
import com.melrolio.torrelia.data.repository.FeedbackRepository
import com.microsoft.graph.authentication.MSAAuthAndroidAdapter
import java.lang.reflect.Proxy
import org.robolectric.RuntimeEnvironment

/** Test helper: the app's objects over an in-memory database, joined as DaggerAppComponent joins them. */
class TestGraph(session: EvernoteSession? = null) {
    val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Under Robolectric the test thread is the main looper thread, and Room refuses queries there
     * unless allowMainThreadQueries is set; with it, tests can call DAO-backed methods directly.
     */
    val db = Room.inMemoryDatabaseBuilder(app, TorreLiaDatabase::class.java).allowMainThreadQueries().build()
    val prefs = SettingsStore(app)
    val logs = LogRepository(prefs, db)
    // analytics calls do nothing here
    val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Analytics::class.java)) { _, _, _ -> null } as Analytics
    val notes = NoteObserverRepository(db)
    val spirals = SpiralRepository(db, prefs)
    val retention = RetentionRepository(db)
    /**
     * A session passed by the caller, such as one routed to a stub server, is used as given;
     * otherwise a new session is built from the application.
     */
    private val evernoteSession = session ?: EvernoteSession.Builder(app).build("key", "secret")
    /**
     * The data source and the auth adapter get the same session object, so a logout done through
     * one is seen by the other.
     */
    val evernote = EvernoteRepository(EvernoteDataSource(evernoteSession),
        EvernoteConnectionManager(app, analytics, prefs, EvernoteAuthAdapter(evernoteSession)), analytics, logs, app)
    /**
     * The anonymous subclass supplies the client id and an empty scope array that the adapter asks
     * for.
     */
    val oneNote = OneNoteDto(OneNoteRepository(object : MSAAuthAndroidAdapter(app) {
        override fun getClientId() = "client"
        override fun getScopes() = arrayOf<String>()
    }), analytics, logs)
    /**
     * Each note source (Evernote, OneNote, Notion) feeds this one repository, and every note
     * loader below reads through it.
     */
    val resources = ResourceRepository(app, evernote, oneNote, NotionDTO(prefs), analytics)
    val tagCenter = TagCenter(TagRepository(db), analytics, evernote, spirals, prefs)
    /**
     * The notebook center also gets the note observer repository, besides both remote sources.
     */
    val notebookCenter = NotebookCenter(NotebookRepository(db), evernote, oneNote, notes, prefs, analytics)
    val filter = ObservedNoteSpiralFilter(tagCenter, notebookCenter, prefs)
    val creator = NoteObserverSpiralCreator(prefs, spirals)
    val studyQueue = StudyQueueUseCase(prefs, spirals, filter, retention)
    /**
     * One loader per source, all sharing `resources`; NoteLoaderTest builds an identical
     * NoteLoader itself.
     */
    val noteLoader = NoteLoader(spirals, EvernoteNoteLoader(resources), OneNoteNoteLoader(resources, analytics),
        RoamNoteLoader(resources), TwitterNoteLoader(resources), MarkdownNoteLoader(resources), NotionNoteLoader(resources))
    // Firestore needs the default FirebaseApp (initialising throws if the manifest's provider made it already)
    val feedback by lazy {
        // The result of initializeApp is discarded either way. It runs before FirestoreRemoteStore
        // is constructed, so a default FirebaseApp exists by the time the store is created.
        runCatching { FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("torrelia").build()) }
        FeedbackRepository(FirestoreRemoteStore())
    }
}
