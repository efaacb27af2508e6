package util

import android.media.MediaPlayer

/**
 * Plays a short grading sound from its start, also when it is still playing.
 */
object SoundPlayer {
    fun play(player: MediaPlayer) {
        // seekTo(0) restarts a running sound, whereas start alone would not rewind it.
        if (player.isPlaying) player.seekTo(0) else player.start()
    }
}
