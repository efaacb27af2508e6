/*
 * Hosts SpiralDetailFragment in R.id.content and forwards back presses and touch events to it. The
 * fragment in that container must implement both BackPressListener and TouchHandler, because each
 * forwarding method casts it without a check. The fragment sees every touch before normal
 * dispatch.
 */
package com.melrolio.torrelia.features.note.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.annotation.LayoutRes
import com.melrolio.torrelia.core.presentation.BackPressListener
import com.melrolio.torrelia.R
import app.note.FeatureNoteComponentProvider
import com.melrolio.torrelia.features.note.databinding.ActivityNoteBinding

class SpiralDetailActivity : NoteWallpaperActivity<ActivityNoteBinding>() {

    /**
     * Lets the hosted fragment observe raw touch events that reach the activity.
     */
    interface TouchHandler {
        fun tap(ev: MotionEvent?)
    }

    @LayoutRes
    override fun layoutId(): Int = R.layout.activity_note

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (applicationContext as FeatureNoteComponentProvider)
            .featureNoteComponent()
            .inject(this)

        // The id defaults to 0L when the extra is absent.
        SpiralDetailFragment.newInstance(intent.getLongExtra(SPIRAL_ID, 0L))
            .let {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.content, it)
                    .commit()
            }
    }

    override fun onBackPressed() {
        // The default back behaviour runs only when the fragment returns false, meaning it did not
        // handle the press itself.
        if (!(supportFragmentManager.findFragmentById(R.id.content) as BackPressListener).onBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * The fragment's tap runs first and has no effect on the result, so normal dispatch still
     * takes place.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        (supportFragmentManager.findFragmentById(R.id.content) as TouchHandler).tap(ev)

        return super.dispatchTouchEvent(ev)
    }

    companion object {
        private const val SPIRAL_ID = "spiralId"

        /**
         * Writes the id under the key that onCreate reads.
         */
        fun newIntent(context: Context, spiralId: Long?): Intent {
            val intent = Intent(context, SpiralDetailActivity::class.java)
            intent.putExtra(SPIRAL_ID, spiralId)
            return intent
        }
    }
}
