/*
 * Each call to run advances a priming state machine, stored in SettingsStore, by one step, so that
 * repeated calls alternate between a note shown as the wallpaper and the user's own wallpaper.
 * NOT_STARTED only moves to SHOWING_WALLPAPER. SHOWING_WALLPAPER sets the text of the first unseen
 * priming as the wallpaper, marks it seen and moves to SHOWING_CONTENT. SHOWING_CONTENT reapplies
 * the stored wallpaper and moves back. Both showing branches first save the current wallpaper if
 * it changed and storage read permission is granted.
 */
package com.melrolio.torrelia.domain.usecase

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.melrolio.torrelia.core.extensions.extractFlashCard
import com.melrolio.torrelia.data.SettingsStore
import com.melrolio.torrelia.data.repository.PrimingRepository
import com.melrolio.torrelia.domain.analytics.Analytics
import com.melrolio.torrelia.features.note.presentation.NoteWallpaper

class ShowPrimingUseCase(
    private val noteWallpaper: NoteWallpaper,
    private val torreLiaPreferences: SettingsStore,
    private val primingRepository: PrimingRepository,
    private val analytics: Analytics,
    private val application: Application
) {

    private val tag = ShowPrimingUseCase::class.java.simpleName

    fun run() {
        val currentPrimingState = torreLiaPreferences.primingState

        analytics.breadcrumb(
            tag +
                " : start (state = " +
                PrimingState.from(currentPrimingState) +
                ")"
        )

        // Any stored int that matches no enum entry is read as NOT_STARTED, so the machine
        // restarts from the beginning.
        when (PrimingState.from(currentPrimingState)) {
            PrimingState.NOT_STARTED -> {
                // On the first run nothing is displayed; content appears only on the next call.
                torreLiaPreferences.primingState = (
                    PrimingState.SHOWING_WALLPAPER.state
                )
            }
            PrimingState.SHOWING_WALLPAPER -> {
                // The user's wallpaper must be stored before the note replaces it, so that the
                // SHOWING_CONTENT step has something to restore.
                storeWallpapersIfChanged()

                val primings = primingRepository.getUnseenPriming()
                val allPriming = primingRepository.getAllPriming()

                if (!primings.isEmpty()) {
                    val priming = primings[0]
                    val id = priming.id

                    // The state is written before the priming is marked seen and the wallpaper is
                    // set.
                    torreLiaPreferences.primingState = (
                        PrimingState.SHOWING_CONTENT.state
                    ) //new state
                    primingRepository.seenPriming(
                        id
                    )

                    val text: String?
                    if (priming.type == 0) {
                        text = priming.content
                    } else { //flashcard
                        text = extractFlashCard(priming.data).first as String
                    }

                    noteWallpaper.setWallpaper(text)
                } else if (!allPriming.isEmpty()) {
                    // every priming has been seen: start over
                    analytics.setUserProperty("primingCount", allPriming.size.toString())
                    // The state stays SHOWING_WALLPAPER here, so the next call queries unseen
                    // primings again after this reset.
                    primingRepository.resetAllPrimingSteps()
                    analytics.breadcrumb(
                        "$tag : resetting all primingStates to 0"
                    )
                } else {
                    analytics.breadcrumb("$tag : no content")
                }
            }
            PrimingState.SHOWING_CONTENT -> {
                // If a change is detected while the note is showing, the current wallpaper is
                // stored first, so the copy applied next is the latest one.
                storeWallpapersIfChanged()

                // Set the stored wallpaper
                noteWallpaper.applyStoredWallpaper()

                torreLiaPreferences.primingState = (
                    PrimingState.SHOWING_WALLPAPER.state
                )
            }
        }
    }

    enum class PrimingState(val state: Int) {
        NOT_STARTED(-1),
        SHOWING_WALLPAPER(0),
        SHOWING_CONTENT(1);

        companion object {
            /**
             * For example, from(1) gives SHOWING_CONTENT and from(5) gives NOT_STARTED.
             */
            fun from(input: Int): PrimingState =
                values().firstOrNull { it.state == input } ?: NOT_STARTED
        }
    }

    private fun storeWallpapersIfChanged() {
        if (noteWallpaper.hasWallpaperChanged()) {
            analytics.breadcrumb("wallpaper changed, storing")
            // Without the permission nothing is stored, and the previously stored wallpaper
            // remains the one that gets restored.
            if (ContextCompat.checkSelfPermission(application, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
                noteWallpaper.storeCurrentWallpaper()
                noteWallpaper.storeWallpaperId()
            }
        }
    }
}
