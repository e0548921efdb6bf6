package com.g3.community_ui.util.customview.imageslider

import android.widget.ImageView
import androidx.media3.ui.PlayerView

/** Plays the video of a post's media item in its view and stops it again; position is (post, item). */
interface VideoPlayerInteractor {
    fun playVideo(url: String, playerControlView: PlayerView, position: Pair<Int, Int>, playBtn: ImageView)

    fun stopVideo(position: Pair<Int, Int>)
}
