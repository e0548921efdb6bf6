/*
 * Plays one video at a time inside RecyclerView items and ties that player to a lifecycle.
 * onCreate builds an ExoPlayer and attaches a scroll listener. playVideo releases whatever was
 * playing, records the item's position, view and play button, then streams the URL over HTTP.
 * Playback ends through stopVideo for the same position, or through the scroll listener once that
 * item is less than 40% visible, or through onDestroy.
 */
package com.g3.community_ui.util.exoplayer

import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.G3CommunityCore
import com.g3.community_ui.util.customview.imageslider.VideoPlayerInteractor

class ExoPlayerLifecycleObserver(private var recyclerView: RecyclerView? = null) :
    DefaultLifecycleObserver, VideoPlayerInteractor {

    private var player: ExoPlayer? = null
    private var playerView: PlayerView? = null
    private var playButton: View? = null
    /**
     * Position of the item now playing, where (-1, -1) means none. The scroll listener matches
     * only its first value, while stopVideo matches both.
     */
    private var position: Pair<Int, Int> = Pair(-1, -1)

    private fun createPlayer() {
        // If the core has no context, player stays null and playVideo only records the view and
        // the button.
        player = G3CommunityCore.getInstance().context?.let {
            ExoPlayer.Builder(it).build()
        }
        player?.repeatMode = Player.REPEAT_MODE_OFF
    }

    private fun pausePlayer() {
        player?.pause()
    }

    private fun releasePlayer() {
        playerView?.player = null
        // Shows the play button again and detaches the player from its view, so the item returns
        // to its idle look.
        playButton?.isVisible = true
        playButton = null
        // Cleared on every release, including the one at the start of playVideo. The listener
        // added in onCreate uses its own RecyclerView argument, so it keeps working.
        recyclerView = null
        player?.release()
        player = null
    }

    private fun clearScrollListeners() {
        recyclerView?.clearOnScrollListeners()
    }

    private fun addScrollListener() {
        val callback = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                val lm = layoutManager as? LinearLayoutManager
                val firstVisiblePosition = lm?.findFirstVisibleItemPosition() ?: 0
                val lastVisiblePosition = lm?.findLastVisibleItemPosition() ?: 0

                val recyclerViewRect = Rect()
                val itemViewRect = Rect()

                recyclerView.getGlobalVisibleRect(recyclerViewRect)

                val list: ArrayList<Pair<Int, Float>> = arrayListOf()

                for (position in firstVisiblePosition..lastVisiblePosition) {
                    val view = lm?.findViewByPosition(position)
                    if (view != null && view.height > 0) {
                        if (view.getGlobalVisibleRect(itemViewRect)) {
                            // Visible part in screen coordinates. An item cut at the list's bottom
                            // counts from its top to that bottom; otherwise it counts from the
                            // list's top to its own bottom.
                            val visibleHeight = if (itemViewRect.bottom >= recyclerViewRect.bottom) {
                                recyclerViewRect.bottom - itemViewRect.top
                            } else {
                                itemViewRect.bottom - recyclerViewRect.top
                            }.toFloat()

                            // Example: a 400px item visible from 880 to a list bottom of 1000
                            // gives 120 / 400 = 30%. That is under 40%, so the item is released.
                            val percentage =
                                (visibleHeight / view.height.toFloat()).coerceAtMost(1f) * 100
                            list.add(Pair(position, percentage))

                            val pair = Pair(position, percentage)
                            G3CommunityCore.getInstance().logger.debug("Position is ${pair.first} percentage is ${pair.second}")

                            // Release the playing item once less than 40% of it is visible
                            if (pair.first == this@ExoPlayerLifecycleObserver.position.first && pair.second < 40f)
                                releasePlayer()

                        }
                    }
                }
            }
        }
        recyclerView?.addOnScrollListener(callback)
    }

    override fun playVideo(
        url: String,
        playerControlView: PlayerView,
        position: Pair<Int, Int>,
        playBtn: ImageView
    ) {
        // Stops any earlier video first so that only one item plays. This also clears player, so
        // the null check below builds a fresh ExoPlayer each time.
        releasePlayer()
        this.position = position
        this.playerView = playerControlView
        this.playButton = playBtn

        if (player == null)
            createPlayer()

        player?.let {
            playerControlView.player = it

            // Create media item
            val mediaItem = MediaItem.fromUri(Uri.parse(url))

            // Create a MediaSource from the MediaItem
            val dataSourceFactory = DefaultHttpDataSource.Factory()
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mediaItem)

            it.setMediaSource(mediaSource)
            // Set before prepare, so playback starts on its own once enough of the stream is
            // buffered.
            it.playWhenReady = true
            it.prepare()
        }
    }

    override fun stopVideo(position: Pair<Int, Int>) {
        val (currentFirst, currentSecond) = this.position
        val (otherFirst, otherSecond) = position
        if (currentFirst == otherFirst && currentSecond == otherSecond) {
            // Only the item recorded by playVideo can stop playback. Resetting position keeps the
            // scroll listener from matching it again.
            this.position = Pair(-1, -1)
            pausePlayer()
            releasePlayer()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        createPlayer()
        addScrollListener()
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        releasePlayer()
        clearScrollListeners()
        super.onDestroy(owner)
    }

    /**
     * Pause and stop only pause, so the player survives until stopVideo, the scroll check or
     * onDestroy.
     */
    override fun onPause(owner: LifecycleOwner) {
        pausePlayer()
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        pausePlayer()
        super.onStop(owner)
    }

}
