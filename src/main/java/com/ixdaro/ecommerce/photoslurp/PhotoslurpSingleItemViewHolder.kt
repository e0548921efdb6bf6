package com.ixdaro.ecommerce.photoslurp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.LayoutSinglePhotoslurpPostBinding
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.Result

/**
 * One post of the detail pager, full screen: its image over a background of the same, its video in a player of
 * its own (made when a video post is prepared, released by the adapter when the holder is recycled), the poster,
 * the caption and the first product tagged in it (tapped: its page).
 */
class PhotoslurpSingleItemViewHolder(val binding: LayoutSinglePhotoslurpPostBinding) : RecyclerView.ViewHolder(binding.root) {

    private var result: Result? = null
    private var exoPlayer: SimpleExoPlayer? = null

    init {
        binding.playButton.setOnClickListener {
            exoPlayer?.let {
                binding.playerView.visibility = View.VISIBLE
                binding.playButton.visibility = View.GONE
                it.playWhenReady = true
            }
        }
    }

    fun currentResult(): Result? = result

    fun currentPlayer(): SimpleExoPlayer? = exoPlayer

    fun setExoPlayer(player: SimpleExoPlayer?) {
        exoPlayer = player
        binding.playerView.player = player
    }

    fun pauseVideo() {
        exoPlayer?.playWhenReady = false
        binding.playButton.visibility = View.VISIBLE
    }

    /** Draws the post, and the products tagged in it once they are loaded ([productResponse]). */
    fun bind(
        result: Result,
        imageLoader: ImageLoaderGlide,
        vm: PhotoslurpViewmodel?,
        mPrefs: SharedPreferencesManager,
        productResponse: ProductResponse?,
        swipeInteractor: PhotoSlurpSwipeInteractor
    ) {
        this.result = result
        val imageUrl = result.images?.normal?.url ?: result.images?.url?.url
        imageLoader.loadImage(imageUrl, binding.ivBackground, true)
        imageLoader.loadImage(imageUrl, binding.imgPost)
        binding.playerView.visibility = View.GONE
        binding.playButton.visibility = if (result.videos?.url?.url.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvUsername.text = result.user?.username.orEmpty()
        binding.tvCaption.text = result.caption.orEmpty()

        val product = productResponse?.products?.firstOrNull()
        binding.tvProductName.visibility = if (product == null) View.GONE else View.VISIBLE
        binding.tvProductName.text = product?.name.orEmpty()
        binding.tvProductName.setOnClickListener {
            product?.prodSlug?.let { swipeInteractor.openProductDetails(it) }
        }
    }

    /** Readies the post's video in this holder's player; true when the post has one (the adapter then plays it). */
    fun bind(
        result: Result,
        imageLoader: ImageLoaderGlide,
        mediaSourceFactory: ProgressiveMediaSource.Factory?,
        mPrefs: SharedPreferencesManager
    ): Boolean {
        this.result = result
        val videoUrl = result.videos?.url?.url
        if (videoUrl.isNullOrBlank() || mediaSourceFactory == null) return false
        val player = exoPlayer ?: SimpleExoPlayer.Builder(binding.root.context).build().also { setExoPlayer(it) }
        player.setMediaSource(mediaSourceFactory.createMediaSource(MediaItem.fromUri(videoUrl)))
        player.prepare()
        return true
    }

    companion object {
        fun create(parent: ViewGroup) = PhotoslurpSingleItemViewHolder(
            LayoutSinglePhotoslurpPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
