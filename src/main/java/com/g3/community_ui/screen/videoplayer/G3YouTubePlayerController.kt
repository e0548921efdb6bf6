/*
 * Drives custom controls from YouTube player events: onStateChange, onCurrentSecond and
 * onVideoDuration update the playing flag, the last second and the two time labels. These events
 * arrive only after the controller is added to the player as a listener, which the constructor
 * does not do. The play button reads the flag to choose pause or play, and the full-screen button
 * passes the last second to the host.
 */
package com.g3.community_ui.screen.videoplayer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.g3.community_ui.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

/**
 * The player's own controls over a YouTube video: play and pause, the time played and the video's
 * length, and the full-screen button, which asks [actionListener] to turn the screen.
 */
class G3YouTubePlayerController(
    controlsView: View,
    private val youTubePlayer: YouTubePlayer,
    private val actionListener: ActionListener,
) : AbstractYouTubePlayerListener() {

    /** What the host does when the controls ask for it. */
    interface ActionListener {
        /**
         * The default does nothing, so an implementer may leave it out.
         */
        fun toggleOrientation(currentTime: Float) {}
    }

    private val playPause: ImageView = controlsView.requireViewById(R.id.iv_play_pause)
    private val fullscreen: ImageView = controlsView.requireViewById(R.id.iv_fullscreen)
    private val currentTime: TextView = controlsView.requireViewById(R.id.tv_current_time)
    private val duration: TextView = controlsView.requireViewById(R.id.tv_duration)

    private var isPlaying = false
    private var currentSecond = 0f

    init {
        playPause.setOnClickListener { if (isPlaying) youTubePlayer.pause() else youTubePlayer.play() }
        fullscreen.setOnClickListener { actionListener.toggleOrientation(currentSecond) }
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        // Buffering counts as playing, so a tap while buffering pauses.
        isPlaying = state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.BUFFERING
        playPause.isActivated = isPlaying
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        currentSecond = second
        currentTime.text = formatTime(second)
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        this.duration.text = formatTime(duration)
    }

    private fun formatTime(seconds: Float): String {
        val total = seconds.toInt()
        // Fractions are dropped and minutes are not split into hours: 125.7 gives "2:05", and 3725
        // gives "62:05".
        return "%d:%02d".format(total / 60, total % 60)
    }
}
