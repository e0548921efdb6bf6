/*
 * Binds a social feed post to its list row and makes a tap on the thumbnail or play button start
 * its video. MP4 posts play inline. The row hides its image and play button, shows its player view
 * and attaches the player passed to setupPost. Other posts open a separate video screen with the
 * post's first video URL. setupPost must run before any tap so that the interactor is stored.
 */
package com.ixdaro.ecommerce.social

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.VideoPlayerActivity
import com.ixdaro.ecommerce.databinding.FeedPostDataBinding
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.xowall.BasePageInteractor

class FeedsViewHolder(private val binding: FeedPostDataBinding) :
    AbstractSocialViewHolder(binding.root), Player.Listener {

    /**
     * Set by setupPost. While it is null, showVideoPlayer still switches the views but reports
     * nothing.
     */
    private var interactor: SocialFeedsAdapter.SocialFeedAdapterInteractor? = null
    private var playerView: PlayerView = itemView.findViewById(R.id.iv_post_video)

    fun bindPost(post: PostData, imageLoaderGlide: ImageLoaderGlide) {
        binding.setPostData(post)
        binding.setImageLoader(imageLoaderGlide)
    }

    fun setupPost(
        postData: PostData,
        socialFeedAdapterInteractor: SocialFeedsAdapter.SocialFeedAdapterInteractor,
        player: SimpleExoPlayer
    ) {
        // A missing video URL becomes an empty string and is parsed into an empty Uri, so the call
        // does not fail.
        val videoUri = Uri.parse(postData.firstVideoUrl ?: "")
        interactor = socialFeedAdapterInteractor

        // This button and the image below run the same branch, so a tap on either starts playback.
        itemView.findViewById<ImageView>(R.id.playButton).setOnClickListener {
            if (postData.isMp4Video) {
                showVideoPlayer(videoUri, player)
            } else {
                itemView.context?.startActivity(VideoPlayerActivity.createIntent(itemView.context, postData.firstVideoUrl ?: ""))
            }
        }

        itemView.findViewById<ImageView>(R.id.iv_postimage).setOnClickListener {
            if (postData.isMp4Video) {
                showVideoPlayer(videoUri, player)
            } else {
                itemView.context?.startActivity(VideoPlayerActivity.createIntent(itemView.context, postData.firstVideoUrl ?: ""))
            }
        }
    }

    private fun showVideoPlayer(uri: Uri, player: SimpleExoPlayer) {
        // Reports the URI and this row's current adapter position before the views change.
        interactor?.onVideoStarted(uri, bindingAdapterPosition)
        playerView.visibility = View.VISIBLE
        itemView.findViewById<ImageView>(R.id.iv_postimage).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.playButton).visibility = View.GONE
        // The player comes from the caller and is not created in this row.
        playerView.player = player
    }

    override fun bind(
        item: PersonalizedWidget,
        interactor: BasePageInteractor,
        imageLoader: ImageLoaderGlide,
        sharedPreferencesManager: SharedPreferencesManager,
        position: Int,
        product: Product?
    ) {
        // If the item is not PostData, the cast gives null and the binding receives null post
        // data.
        val post = item.actualItem as? PostData
        binding.setPostData(post)
        binding.setImageLoader(imageLoader)
    }

}
