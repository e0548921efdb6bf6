/*
 * A compound view with a thumbnail, a play button, a progress bar and a video view. setVideoUri
 * loads the video, builds a small thumbnail from the URI's path and registers the info listener.
 * Tapping play hides the thumbnail and button and starts playback. While playing, buffering start
 * shows the progress bar, and buffering end or the first rendered frame hides it.
 */
package com.ixdaro.ecommerce.common.customview

import android.content.Context
import android.media.MediaPlayer
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.MediaController
import com.ixdaro.ecommerce.R
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.custom_video_view.view.*

class CustomVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_video_view, this, true)
        ivVideoPlayBtn.setOnClickListener {
            onPlayButtonClick(it)
        }
        vvCustom.visibility = View.VISIBLE
        var mediaController = MediaController(context)
        vvCustom.setMediaController(mediaController)
        // Anchoring to the video view places the controller's controls over it.
        mediaController.setAnchorView(vvCustom)
    }

    private fun onPlayButtonClick(it: View) {
        // Nothing here shows the thumbnail or button again after playback ends.
        ivVideoThumbnail.visibility = View.GONE
        ivVideoPlayBtn.visibility = View.GONE
        vvCustom.visibility = View.VISIBLE
        vvCustom.start()
    }

    // Returning true marks the info event as handled; any other code is only logged and reported
    // as unhandled.
    private fun onVideoInfo(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        var returnVal = false
        when (what) {
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                progressBar.visibility = View.VISIBLE
                returnVal = true
            }
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                progressBar.visibility = View.GONE
                returnVal = true
            }
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                progressBar.visibility = View.GONE
                returnVal = true
            }
            else -> {
                Logger.d("media player unsupported buffering state")
            }
        }
        return returnVal
    }

    fun setVideoUri(videoUri: Uri) {
        vvCustom.setVideoURI(videoUri)
        // createVideoThumbnail takes a file path, so a URI without a path yields a null bitmap and
        // an empty thumbnail.
        val bitmap =
            videoUri.path?.let { ThumbnailUtils.createVideoThumbnail(it, MediaStore.Images.Thumbnails.MICRO_KIND) }
        // Video thumbnail image
        ivVideoThumbnail.setImageBitmap(bitmap)
        vvCustom.setOnInfoListener { mediaPlayer, what, extra ->
            onVideoInfo(mediaPlayer, what, extra)
        }
    }
}
