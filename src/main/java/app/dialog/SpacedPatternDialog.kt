/*
 * Companion-object helpers for spaced repetition patterns: they map pattern ids to display labels,
 * colour a row of step views from a note's progress, and show a single-choice dialog that reports
 * the chosen id. patternIds and patternLabels are matched by position, so their order must stay
 * aligned. Both are getters that build a fresh list on each access.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.widget.TextView
import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.melrolio.torrelia.core.extensions.getPatternIndexReachedSinceStarted
import com.melrolio.torrelia.data.model.GenericNoteLight

import com.melrolio.torrelia.R

class SpacedPatternDialog {
    companion object {
        // Pattern ids, in the same order as patternLabels
        private val patternIds
            get() = listOf(
                3,
                1,
                0,
                2
            )

        private val patternLabels
            get() = listOf(
                "Adaptive (SM2 based)",
                "Adaptive Simple (exponential)",
                "1, 5, 15, 30, 60 days",
                "1, 2, 3, 4, 5 days"
            )

        /**
         * Finds the id's position in patternIds and returns the label at that position. For
         * example, id 1 is at index 1, which gives the exponential label. An id not in the list
         * yields index -1, and the list access throws.
         */
        fun getPatternLabel(patternId: Int): String {
            return patternLabels[patternIds.indexOf(patternId)]
        }

        fun setPatternVisual(
            context: Context,
            patternViews: List<TextView>,
            note: GenericNoteLight,
            pattern: List<Int>
        ) {
            // Shared index into pattern for each view in turn, so pattern needs at least as many
            // entries as patternViews.
            var patternIndex = 0
            if (note.noteStarted > 0) {
                // Negative steps become -1, so no view is marked selected.
                val intervalStage: Int = if (note.noteStep >= 0) note.noteStep else -1
                val stopIndex = note.getPatternIndexReachedSinceStarted()
                patternViews.forEach {
                    it.text = pattern[patternIndex].toString()
                    // The selected style wins over stopped because it is tested first. For
                    // example, with noteStep 1, stopIndex 3 and five views, indices 0-1 are
                    // selected, 2-3 stopped and 4 idle.
                    if (patternIndex <= intervalStage) {
                        it.background =
                            ContextCompat.getDrawable(context, R.drawable.spiral_step_selected)
                        it.setTextColor(Color.WHITE)
                    } else if (patternIndex <= stopIndex) {
                        it.background =
                            ContextCompat.getDrawable(context, R.drawable.spiral_step_stopped)
                        it.setTextColor(Color.WHITE)
                    } else {
                        it.background =
                            ContextCompat.getDrawable(context, R.drawable.spiral_step_idle)
                        it.setTextColor(Color.GRAY)
                    }
                    patternIndex++
                }
            } else {
                // A note whose noteStarted is not positive shows every step in the stopped style.
                patternViews.forEach {
                    it.text = pattern[patternIndex].toString()
                    it.background =
                        ContextCompat.getDrawable(context, R.drawable.spiral_step_stopped)
                    it.setTextColor(Color.WHITE)
                    patternIndex++
                }
            }
        }

        fun showPatternSelectionDialog(
            context: Context,
            patternId: Int,
            callback: (newPatternId: Int) -> Unit
        ) {
            var changePatternDialog = MaterialDialog(context)
            changePatternDialog.title(text = "Select new Spaced Repetition algorithm")
            changePatternDialog.message(text = "<a href=\"https://flashcards.example/spaced\">What are they?</a>") {
                html {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://flashcards.example/spaced")))
                }
                lineSpacing(1.4f)
            }
            // The chosen list position is mapped back through patternIds, so the callback receives
            // an id, not an index.
            changePatternDialog = changePatternDialog.listItemsSingleChoice(
                items = patternLabels,
                initialSelection = patternIds.indexOf(patternId)
            ) { _, index, text ->
                callback(patternIds[index])
            }
            changePatternDialog.show()
        }
    }

}
