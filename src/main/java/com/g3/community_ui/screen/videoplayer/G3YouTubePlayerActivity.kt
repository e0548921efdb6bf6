/*
 * Plays one YouTube video, with a custom controller in place of the player's own controls.
 * onCreate works out the start time and the video id from saved state and intent extras, and
 * finishes at once when no id can be found. Otherwise initPlayer sets up the player view, and its
 * onReady callback attaches a G3YouTubePlayerController and loads the video. The playback second
 * reported by onCurrentSecond is kept in currentVideoTime and saved with the instance state, so a
 * recreated activity resumes from the same point. The controller calls back into toggleOrientation
 * through YoutubePlayerAction.
 */
package com.g3.community_ui.screen.videoplayer

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.util.extensions.ifNullOrEmpty
import com.g3.community_ui.R
import com.g3.community_ui.databinding.ActivityG3YoutubePlayerBinding
import com.g3.community_ui.util.StringUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions

internal class G3YouTubePlayerActivity : AppCompatActivity(), YoutubePlayerAction {
    private var binding: ActivityG3YoutubePlayerBinding? = null
    private var videoId: String? = null
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Starts from saved state or the intent, is updated while the video plays, and is the position
     * loadVideo starts from.
     */
    private var currentVideoTime: Float = 0f
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        binding = ActivityG3YoutubePlayerBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Saved state takes priority over the intent. getFloat returns 0f itself when the key is
        // absent, so the last 0f applies only when the intent has no extras at all.
        currentVideoTime =
            savedInstanceState?.getFloat("currentVideoTime", 0f)
                ?: intent.extras?.getFloat("currentVideoTime", 0f)
                ?: 0f

        intent.extras?.let { bundle ->
            // Without an explicit id, the id is taken from the video url
            videoId = bundle.getString("videoId")
                .ifNullOrEmpty {
                    StringUtils.extractYouTubeVideoId(bundle.getString("url") ?: "")
                }
        }
        // Without a usable id, the activity closes before any player is set up.
        if (videoId.isNullOrBlank()) {
            G3CommunityCore.getInstance().logger
                .debug("Youtube video id is null or blank.")
            finish()
        } else {
            G3CommunityCore.getInstance().logger
                .debug("Youtube video id is $videoId.")
            initPlayer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putFloat("currentVideoTime", currentVideoTime)
        super.onSaveInstanceState(outState)
    }

    private fun initPlayer() {
        binding?.let { binder ->
            lifecycle.addObserver(binder.youtubePlayerView)
            // controls(0) turns off the IFrame player's own controls; the inflated
            // g3_youtube_player_controller layout supplies them instead.
            val options = IFramePlayerOptions.Builder().controls(0).build()

            binder.youtubePlayerView.initialize(
                object : AbstractYouTubePlayerListener() {
                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        this@G3YouTubePlayerActivity.youTubePlayer = youTubePlayer
                        this@G3YouTubePlayerActivity.youTubePlayer?.run {
                            val playerUiController = G3YouTubePlayerController(
                                binder.youtubePlayerView.inflateCustomPlayerUi(R.layout.g3_youtube_player_controller),
                                this,
                                this@G3YouTubePlayerActivity,
                            )
                            addListener(playerUiController)
                            // The video is loaded at currentVideoTime, so after a recreation at
                            // 42.5 seconds playback resumes at 42.5.
                            loadVideo(videoId ?: "", currentVideoTime)
                        }
                    }

                    override fun onCurrentSecond(
                        youTubePlayer: YouTubePlayer,
                        second: Float
                    ) {
                        // Kept so onSaveInstanceState can store the latest position.
                        this@G3YouTubePlayerActivity.currentVideoTime = second
                    }
                },
                options
            )
        }
    }

    override fun toggleOrientation(currentTime: Float) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        } else {
            // UNSPECIFIED hands orientation back to the system instead of forcing portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        }
    }

    companion object {
        /** The player for a YouTube video by its id (the product page's video). */
        fun newIntent(context: Context, videoId: String): Intent = createIntent(context, videoId = videoId)

        fun createIntent(
            context: Context,
            url: String? = null,
            videoId: String? = null,
            startFrom: Float = 0.0f
        ): Intent {
            return Intent(context, G3YouTubePlayerActivity::class.java).apply {
                // A null url or videoId is stored as a null extra; onCreate then falls back from
                // videoId to extracting an id from url.
                putExtra("url", url)
                putExtra("videoId", videoId)
                putExtra("currentVideoTime", startFrom)
            }
        }
    }
}
