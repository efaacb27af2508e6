/*
 * Shows a preview of a spiral's note drawn as a wallpaper image, and sets it as the wallpaper when
 * the button is pressed. onCreate reads the spiral id, loads the spiral on a background coroutine,
 * builds the text, has NoteWallpaper draw it to a bitmap, then shows the image and enables the
 * button on the main thread. The bitmap field is the state shared by the two paths: the load
 * writes it and the click handler reads it, so a save needs the load to have finished.
 */
package com.melrolio.torrelia.features.note.presentation

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.core.text.HtmlCompat
import com.melrolio.torrelia.core.extensions.extractFlashCard
import com.melrolio.torrelia.core.extensions.hasFlashcardSeparator
import com.melrolio.torrelia.core.presentation.DataBindingActivity
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.repository.SpiralRepository
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.R
import com.melrolio.torrelia.features.note.databinding.ActivityPreviewPrimingBinding
import com.melrolio.torrelia.features.toast.ToastPresenter
import app.note.FeatureNoteComponentProvider
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PrimingPreviewActivity : DataBindingActivity<ActivityPreviewPrimingBinding>() {

    @Inject
    lateinit var spiralRepository: SpiralRepository

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var prefs: SettingsStore

    @Inject
    lateinit var noteWallpaper: NoteWallpaper

    @Inject
    lateinit var toast: ToastPresenter

    @LayoutRes
    override fun layoutId(): Int = R.layout.activity_preview_priming

    /**
     * Set only by the load coroutine in onCreate and read by the save handler, so it is null until
     * the drawing finishes.
     */
    var bitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (applicationContext as FeatureNoteComponentProvider)
            .featureNoteComponent()
            .inject(this)

        // Falls back to 0L when the extra is absent.
        val id = intent.getLongExtra(SPIRAL_ID, 0L)

        GlobalScope.launch {
            // When getSpiral returns null, nothing is drawn and this code does not enable the
            // button.
            spiralRepository.getSpiral(id)?.let { spiral ->
                // Flashcards show front and back separated by a horizontal rule
                val s = if (spiral.noteContent.hasFlashcardSeparator()) {
                    // The pair's first part is placed above the rule and the second below it, so
                    // ("Q", "A") becomes "Q<br/><hr/><br/>A".
                    spiral.noteContent.extractFlashCard().let { fc ->
                        "${fc.first}<br/><hr/><br/>${fc.second}"
                    }
                } else {
                    spiral.noteContent
                }

                // The HTML is converted to plain text before drawing, so tags are not drawn as
                // characters.
                bitmap = noteWallpaper.drawMultilineTextToBitmap(HtmlCompat.fromHtml(s, 0).toString())

                // The image view and the button are updated on the main thread because the bitmap
                // was drawn on a background thread.
                launch(Dispatchers.Main) {
                    val drawable = BitmapDrawable(resources, bitmap)
                    (binding as ActivityPreviewPrimingBinding).image.setImageDrawable(drawable)
                    (binding as ActivityPreviewPrimingBinding).button.isEnabled = true
                }
            }

        }


        (binding as ActivityPreviewPrimingBinding).button.setOnClickListener {
            GlobalScope.launch {
                analytics.logEvent(name = "note_wallpaper_save")
                // The non-null assertion requires the load to have stored a bitmap before the
                // button is pressed.
                noteWallpaper.setWallpaper(bitmap = bitmap!!)
                launch(Dispatchers.Main) {
                    toast.show(msg = "Done")
                }
            }
        }

    }

    companion object {
        private const val SPIRAL_ID = "spiralId"

        /**
         * Uses the same key that onCreate reads.
         */
        fun newIntent(context: Context, spiralId: Long?): Intent {
            val intent = Intent(context, PrimingPreviewActivity::class.java)
            intent.putExtra(SPIRAL_ID, spiralId)
            return intent
        }
    }
}
