/*
 * Hosts a single NoteFragment in the note_container, created from the "spiralId" extra, and passes
 * touch and back events to whatever fragment sits in that container. onCreate sets the layout,
 * then injects this activity through the application's note component, and only then adds the
 * fragment. The contained fragment is cast to both DispatchTouchHandler and OnBackPressedHandler,
 * so it must implement both.
 */
package com.melrolio.torrelia.features.note.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import com.melrolio.torrelia.core.presentation.OnBackPressedHandler
import com.melrolio.torrelia.features.note.R
import com.melrolio.torrelia.features.note.di.FeatureNoteComponentProvider

class NoteActivity : BaseActivity() {

    internal interface DispatchTouchHandler {
        fun dispatchTouch(motionEvent: MotionEvent)
    }

    /**
     * Each touch goes to the fragment first, and then to normal dispatch; the returned value comes
     * only from super.
     */
    override fun dispatchTouchEvent(event: MotionEvent) =
        (supportFragmentManager.findFragmentById(R.id.note_container) as DispatchTouchHandler)
            .dispatchTouch(event).let { super.dispatchTouchEvent(event) }

    override fun onBackPressed() {
        // The default back behaviour runs only when the fragment reports that it did not handle
        // the press.
        if (!(supportFragmentManager.findFragmentById(R.id.note_container) as OnBackPressedHandler).onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note)
        (applicationContext as FeatureNoteComponentProvider)
            .component()
            .inject(this)

        // A missing or null extra reads as 0 here.
        val fragment = NoteFragment.newInstance(intent.getLongExtra("spiralId", 0))
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.note_container, fragment)
            commit()
        }
    }

    companion object {
        fun createIntent(context: Context, spiralId: Long?): Intent =
            Intent(context, NoteActivity::class.java).apply {
                // A nullable Long is stored as a boxed value; when it is null, getLongExtra in
                // onCreate returns its default of 0.
                putExtra("spiralId", spiralId)
            }
    }
}
