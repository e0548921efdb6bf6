/*
 * Plays a YouTube video from a url passed in the "url" intent extra. onCreate takes the video id
 * from either a youtu.be short link or a longer link, and derives a start offset in milliseconds
 * from the "t" query parameter. It then starts player initialization, and onInitializationSuccess
 * loads that id at that offset.
 */
package com.ixdaro.ecommerce.common.utility

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.ixdaro.ecommerce.R
import java.util.regex.Pattern

class VideoPlayerActivity : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, url: String): Intent =
            Intent(context, VideoPlayerActivity::class.java).apply {
                putExtra("url", url)
            }

        /**
         * Builds the same intent as createIntent; both store the url under the "url" key that
         * onCreate reads.
         */
        @JvmStatic
        fun newIntent(context: Context, url: String): Intent = createIntent(context, url)
    }

    private var videoId: String? = null
    private var startTimeMillis: Int = 0

    private fun parseStartTimeMillis(url: String?): Int {
        val uri = Uri.parse(url)
        // A missing "t" means start at 0; a value like "12.7" becomes 12 seconds, i.e. 12000 ms. A
        // suffixed value such as "90s" or "1m30s" is read as hours, minutes and seconds.
        val start = uri?.getQueryParameter("t") ?: "0"
        return (start.toFloatOrNull()?.toInt() ?: parseSuffixedSeconds(start)) * 1000;
    }

    private fun parseSuffixedSeconds(value: String): Int {
        // Each unit is optional but must appear in h, m, s order; "2h" gives 7200, an empty string
        // gives 0, and a value that fails to match, such as "abc", also gives 0.
        val matcher = Pattern.compile("(?:(\\d+)h)?(?:(\\d+)m)?(?:(\\d+)s)?").matcher(value)
        if (!matcher.matches()) return 0
        val hours = matcher.group(1)?.toIntOrNull() ?: 0
        val minutes = matcher.group(2)?.toIntOrNull() ?: 0
        val seconds = matcher.group(3)?.toIntOrNull() ?: 0
        return hours * 3600 + minutes * 60 + seconds
    }

    private fun extractVideoId(ytUrl: String): String? {
        var vId: String? = null
        val pattern =
            Pattern.compile("(?<=watch\\?v=|/videos/|embed/)[^#&?]*")
        val matcher = pattern.matcher(ytUrl)
        if (matcher.find()) {
            vId = matcher.group()
        }
        return vId
    }

    private fun extractShortLinkId(shortUrl: String): String {
        return try {
            // Without "youtu.be/" the split has one element, so array[1] throws and the catch
            // returns an empty string; "youtu.be/xyz?t=10" yields "xyz".
            val array = shortUrl.split("youtu.be/").toTypedArray()
            array[1].takeWhile { it != '?' && it != '&' && it != '#' }
        } catch (e: Exception) {
            ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        setContentView(R.layout.activity_video_player)
        val url = intent.extras?.getString("url")
        // Urls containing "youtu.be" go to extractShortLinkId; all others, including a null url
        // read as an empty string, go to extractVideoId.
        videoId = url?.takeIf { it.contains("youtu.be") }?.run { extractShortLinkId(url) } ?: kotlin.run { extractVideoId(url ?: "") }
        startTimeMillis = parseStartTimeMillis(url)
        val youTubePlayerView =
            findViewById<YouTubePlayerView>(R.id.youtubeVideoPlayer)
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this)

    }

    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider,
        youTubePlayer: YouTubePlayer,
        wasRestored: Boolean
    ) {
        // When wasRestored is true the player brings back its own state, so loadVideo runs only on
        // a fresh initialization.
        if (!wasRestored) {
            youTubePlayer.run {
                loadVideo(videoId, startTimeMillis)
            }
        }
    }

    override fun onInitializationFailure(
        provider: YouTubePlayer.Provider,
        youTubeInitializationResult: YouTubeInitializationResult
    ) {
    }
}
