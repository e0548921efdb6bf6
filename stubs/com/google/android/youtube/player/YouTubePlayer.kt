// Stand-in for the YouTube Android Player API (com.google.android.youtube.player; the jar was never
// published to a Maven repository): a player view that, once initialized, hands its listener a player
// keeping the video it was asked to load or cue and where to start; nothing is streamed here.
package com.google.android.youtube.player

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

interface YouTubePlayer {

    interface Provider {
        fun initialize(developerKey: String, listener: OnInitializedListener)
    }

    interface OnInitializedListener {
        fun onInitializationSuccess(provider: Provider, youTubePlayer: YouTubePlayer, wasRestored: Boolean)
        fun onInitializationFailure(provider: Provider, youTubeInitializationResult: YouTubeInitializationResult)
    }

    fun loadVideo(videoId: String?, timeMillis: Int)

    fun loadVideo(videoId: String?) = loadVideo(videoId, 0)

    fun cueVideo(videoId: String?, timeMillis: Int)

    fun cueVideo(videoId: String?) = cueVideo(videoId, 0)

    fun play()

    fun pause()

    fun isPlaying(): Boolean

    fun getCurrentTimeMillis(): Int

    fun release()
}

enum class YouTubeInitializationResult {
    SUCCESS, INTERNAL_ERROR, UNKNOWN_ERROR, SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED, SERVICE_DISABLED,
    SERVICE_INVALID, ERROR_CONNECTING_TO_SERVICE, CLIENT_LIBRARY_UPDATE_REQUIRED, NETWORK_ERROR,
    DEVELOPER_KEY_INVALID, INVALID_APPLICATION_SIGNATURE;

    fun isUserRecoverableError(): Boolean = this == SERVICE_MISSING || this == SERVICE_VERSION_UPDATE_REQUIRED ||
        this == SERVICE_DISABLED
}

/** The activity a YouTubePlayerView lives in. */
open class YouTubeBaseActivity : Activity()

class YouTubePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), YouTubePlayer.Provider {

    /** The player handed out, once initialized: the video it holds and its playing state. */
    var player: Player? = null
        private set

    override fun initialize(developerKey: String, listener: YouTubePlayer.OnInitializedListener) {
        val restored = player != null
        val current = player ?: Player().also { player = it }
        listener.onInitializationSuccess(this, current, restored)
    }

    class Player : YouTubePlayer {
        var videoId: String? = null
            private set
        private var timeMillis = 0
        private var playing = false
        private var released = false

        override fun loadVideo(videoId: String?, timeMillis: Int) {
            cueVideo(videoId, timeMillis)
            playing = !released
        }

        override fun cueVideo(videoId: String?, timeMillis: Int) {
            check(!released) { "This YouTubePlayer has been released" }
            this.videoId = videoId
            this.timeMillis = timeMillis
            playing = false
        }

        override fun play() {
            playing = !released && videoId != null
        }

        override fun pause() {
            playing = false
        }

        override fun isPlaying(): Boolean = playing

        override fun getCurrentTimeMillis(): Int = timeMillis

        override fun release() {
            released = true
            playing = false
        }
    }
}
