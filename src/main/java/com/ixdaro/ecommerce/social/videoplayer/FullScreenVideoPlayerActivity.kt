/*
 * Plays one video from a URI full screen with an ExoPlayer and posts the playback position on the
 * RxBus when the user presses back. onCreate reads the URI and start position, then
 * initializePlayer attaches a player to the view, prepares a progressive source and seeks. onPause
 * and onStop only pause; onDestroy releases the player and nulls it. A position saved in
 * onSaveInstanceState wins over the intent extra.
 */
package com.ixdaro.ecommerce.social.videoplayer

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.RxBus
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_full_screen_video_player.videoPlayerView

class FullScreenVideoPlayerActivity : AppCompatActivity() {
    @Inject
    lateinit var rxBus: RxBus
    private var player: SimpleExoPlayer? = null
    private lateinit var uri: Uri
    private var seekPosition: Long = 0

    /**
     * Disabling itself before dispatching back lets the default handling run instead of
     * re-entering this callback. Since postCurrentPosition returns false, every back press posts
     * the position and then closes normally.
     */
    private val backPressedCallback= object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!postCurrentPosition()) {
                this.isEnabled = false
                callSuperOnBackPressed()
                this.isEnabled = true
            }
        }
    }
    /**
     * Builds a single-file source for uri, passing "ixdaro" as the user agent.
     */
    private fun buildMediaSource(): MediaSource {
        val dataSourceFactory =
            DefaultDataSourceFactory(this, "ixdaro")
        val mediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
        return mediaSource

    }

    /**
     * Creates the player only once but prepares and seeks on every call, so uri and seekPosition
     * must be set first.
     */
    private fun initializePlayer() {
        if (player == null) {
            player = SimpleExoPlayer.Builder(this).build()
            val playerView = videoPlayerView
            playerView?.setPlayer(player)
        }
        val mediaSource = buildMediaSource()
        player?.prepare(mediaSource)
        player?.setPlayWhenReady(true)
        player?.seekTo(seekPosition)
    }

    companion object
    /**
     * Posts the current position, or 0 when there is no player.
     */
    private fun postCurrentPosition(): Boolean {
        rxBus.postOnce(ChangeVideoPositionEvent(player?.currentPosition ?: 0))
        return false
    }

    private fun pausePlayer() {
        player?.setPlayWhenReady(false)

    }

    fun callSuperOnBackPressed() {
        super.onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        setContentView(R.layout.activity_full_screen_video_player)
        App.component.inject(this)
        initInjection()
        uri = intent.getParcelableExtra("videoUri")!!
        // A bundle exists only on recreation, so its position (default 0) is used then; otherwise
        // the intent extra is used.
        seekPosition = (savedInstanceState?.getLong("videoSeekPosition", 0))?:intent.getLongExtra("videoSeekPosition", 0)
        initializePlayer()
    }

    override fun onStop() {
        pausePlayer()
        super.onStop()
    }

    override fun onPause() {
        pausePlayer()
        super.onPause()
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("videoSeekPosition", player?.currentPosition ?: 0)
    }

    override fun onResume() {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // Lay the content out behind the status bar.
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // Hide the nav bar and dim the status bar
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onResume()
    }


    private fun initInjection() {
    }
}
