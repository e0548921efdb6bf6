/*
 * Pages through a post's media with a ViewPager2 whose adapter reads the fields setMedia stores:
 * the media list, the player interactor, the post position, the click flag and the tap interactor.
 * Each page shows an image, or for a video a PlayerView and a play button whose tap hands the url
 * and views to the VideoPlayerInteractor under the key (post position, page). On each page change,
 * the callback stops the video keyed by the page left, updates the "n/total" label and tells the
 * optional PageChangeCallback. The list starts empty, so pages appear only after setMedia.
 */
package com.g3.community_ui.util.customview.imageslider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.g3.community_core.data.model.media.MediaResponse
import com.g3.community_ui.R
import com.g3.community_ui.util.extension.loadImage

/**
 * A post's pictures and videos, one page each, with the page's place ("2/5") in the corner. A
 * video's page shows a play button that hands the video to the player; swiping away stops it.
 */
class ImageSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val pager: ViewPager2
    private val positionLabel: TextView
    private var media: List<MediaResponse> = emptyList()
    private var videoPlayerInteractor: VideoPlayerInteractor? = null
    private var postPosition = 0
    private var isClickable = true
    private var interactor: MediaInteractor? = null
    private var pageChangeCallback: PageChangeCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.media_slider_custom_view, this, true)
        pager = requireViewById(com.ixdaro.ecommerce.R.id.vp_media)
        positionLabel = requireViewById(com.ixdaro.ecommerce.R.id.tv_media_position)
        pager.adapter = MediaAdapter()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The page last shown; it stays -1 until the first selection, so nothing is stopped
            // then. Example: swiping from page 0 to 1 stops the video keyed (postPosition, 0).
            private var shown = -1
            override fun onPageSelected(position: Int) {
                if (shown >= 0) videoPlayerInteractor?.stopVideo(Pair(postPosition, shown))
                shown = position
                showPosition(position)
                pageChangeCallback?.onPageChanged(position)
            }
        })
    }

    /**
     * Shows [media] (its [MediaResponse] entries) starting on [selectedPosition]; videos play
     * through [videoPlayerInteractor], keyed by [postPosition] and the page. When not
     * [isClickable], tapping a video does not start it. A tap on a page is told to [interactor].
     */
    fun setMedia(
        media: List<Any>,
        selectedPosition: Int,
        videoPlayerInteractor: VideoPlayerInteractor,
        postPosition: Int,
        isClickable: Boolean = true,
        interactor: MediaInteractor? = null,
    ) {
        this.interactor = interactor
        // Entries that are not MediaResponse are dropped, so the pages and the label count only
        // these.
        this.media = media.filterIsInstance<MediaResponse>()
        this.videoPlayerInteractor = videoPlayerInteractor
        this.postPosition = postPosition
        this.isClickable = isClickable
        pager.adapter?.notifyDataSetChanged()
        // Clamped to a real page: 7 with three items gives 2. An empty list gives 0, and
        // coerceAtLeast keeps the upper bound from falling to -1, where coerceIn would throw.
        val start = selectedPosition.coerceIn(0, (this.media.size - 1).coerceAtLeast(0))
        pager.setCurrentItem(start, false)
        // Set here as well, since moving to the page already shown reports no page change.
        showPosition(start)
    }

    fun setPageChangeCallback(callback: PageChangeCallback) {
        pageChangeCallback = callback
    }

    private fun showPosition(position: Int) {
        // The label is hidden for zero or one item.
        positionLabel.isVisible = media.size > 1
        positionLabel.text = "${position + 1}/${media.size}"
    }

    private inner class MediaAdapter : RecyclerView.Adapter<MediaViewHolder>() {
        override fun getItemCount(): Int = media.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder =
            MediaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.media_item, parent, false))

        override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
            holder.bind(media[position], position)
        }
    }

    private inner class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.requireViewById(com.ixdaro.ecommerce.R.id.iv_media)
        private val player: PlayerView = view.requireViewById(com.ixdaro.ecommerce.R.id.player_view)
        private val play: ImageView = view.requireViewById(R.id.iv_play_video)

        fun bind(item: MediaResponse, position: Int) {
            // The type is matched ignoring case, and a null type is not a video.
            val isVideo = item.type.equals(VIDEO, ignoreCase = true)
            image.loadImage(if (isVideo) null else item.url)
            player.isVisible = isVideo
            play.isVisible = isVideo
            image.setOnClickListener { interactor?.onMediaClick(position) }
            play.setOnClickListener {
                val url = item.url
                // When the slider isn't clickable, or the item has no url, the tap does nothing.
                // Otherwise the play button is hidden before the player takes over.
                if (isClickable && url != null) {
                    play.isVisible = false
                    videoPlayerInteractor?.playVideo(url, player, Pair(postPosition, position), play)
                }
            }
        }
    }

    private companion object {
        const val VIDEO = "video"
    }
}
