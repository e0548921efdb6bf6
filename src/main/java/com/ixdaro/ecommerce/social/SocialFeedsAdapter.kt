/*
 * A RecyclerView list adapter that turns each PostData into an item_social_feed row. It wires taps
 * for likes, comments, shares, topics, hashtags, mentions, avatars, images, the action menu and
 * the post button. Most taps first pass CommunityFragment.navigateByPostType, and only its success
 * callback acts. Every outward result goes through SocialFeedAdapterInteractor. A like adds or
 * removes a GetSocial reaction, then updates a running "user_likes" count on the current user
 * through incrementLike. setExoPlayer must be called before any video post is bound. updatePosts
 * submits a new list and then sends the notify call that its wrapper names.
 */
package com.ixdaro.ecommerce.social

import androidx.recyclerview.widget.DiffUtil
import android.net.Uri
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.customview.ImageCarouselActivity
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.databinding.FeedPostDataBinding
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.social.profile.CommunityUserPostsFragment
import com.ixdaro.ecommerce.social.profile.adapter.ProductsOnPostAdapter
import com.ixdaro.ecommerce.v2.product.models.Product
import com.orhanobut.logger.Logger
import im.getsocial.sdk.CompletionCallback
import im.getsocial.sdk.Communities
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocial
import im.getsocial.sdk.GetSocialError
import im.getsocial.sdk.communities.UserUpdate
import kotlinx.android.synthetic.main.item_social_feed.view.*
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * Rows are matched by postId and then compared with PostData's equals. Two posts whose postId are
 * both null count as the same row.
 */
private val DIFF_CALLBACK =
    object : DiffUtil.ItemCallback<PostData>() {
        // Post details may have changed if reloaded,
        // but ID is fixed.
        override fun areItemsTheSame(oldConcert: PostData, newConcert: PostData) =
            oldConcert.postId == newConcert.postId

        override fun areContentsTheSame(oldPostData: PostData, newPostData: PostData) =
            oldPostData == newPostData
    }



/**
 * fragment's runtime type decides navigation and analytics labels. listener receives every outward
 * action. mPrefs supplies the localized labels.
 */
class SocialFeedsAdapter(
    val fragment: Fragment,
    val listener: SocialFeedAdapterInteractor,
    encryptionKey: String?,
    private val imageLoaderGlide: ImageLoaderGlide,
    val mPrefs: SharedPreferencesManager
) : ListAdapter<PostData, RecyclerView.ViewHolder>(DIFF_CALLBACK), Player.Listener {

    /**
     * Set through setExoPlayer. A video post bound while this is still null fails at the
     * exoPlayer!! in onBindViewHolder, so the player must be supplied first.
     */
    private var exoPlayer: SimpleExoPlayer? = null

    companion object {
        /**
         * Keeps a running like count in the current GetSocial user's public property "user_likes",
         * stored as a string. It reads the value, adds or removes one and writes it back. A
         * missing or non-numeric value counts as 0.
         */
        fun incrementLike(
            like: Boolean
        ) {
            var likes = 0
            if (GetSocial.getCurrentUser().publicProperties.containsKey("user_likes")) {
                likes = GetSocial.getCurrentUser().publicProperties["user_likes"]?.toIntOrNull() ?: 0
            }
            // like=true adds one; like=false subtracts one but never goes below zero. For example,
            // "4" with like=false gives 3, and "0" with like=false stays 0.
            likes = if (like) ++likes else if (likes > 0) --likes else 0
            GetSocial.getCurrentUser().updateDetails(
                UserUpdate().setPublicProperty("user_likes", likes.toString()),
                object : CompletionCallback {
                    //Called when operation is successful
                    override fun onSuccess() {
                        // Logs the count that was sent, captured before the update call.
                        Logger.d("Community Total Likes ${likes}")
                    }
                },
                object : FailureCallback {
                    override fun onFailure(error: GetSocialError) {

                        Logger.e("Community Exception ${error.message}")
                    }
                }
            )

        }
    }

    /**
     * Rebinds a recycled row from scratch, in this order: product rail, localized labels, media
     * visibility, post text, then every click listener. Comment and post-detail taps use the
     * position captured at bind time. Like and action-menu taps re-read holder.adapterPosition and
     * skip a row that is no longer bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val postData = getItem(position)
        postData.let {
            with(it) {
                // A new horizontal layout manager and ProductsOnPostAdapter are built on every
                // bind of a post that has products. The adapter is handed listener.
                if (!products.isNullOrEmpty()) {
                    holder.itemView.findViewById<RecyclerView>(R.id.rvProductsAddedToPost)!!
                        .layoutManager = LinearLayoutManager(
                        holder.itemView.context,
                        LinearLayoutManager.HORIZONTAL, false
                    )
                    Logger.d("Number of Products --> ${products!!.size}")
                    holder.itemView.findViewById<RecyclerView>(R.id.rvProductsAddedToPost)!!.adapter =
                        ProductsOnPostAdapter(
                            imageLoaderGlide, products!!, listener
                        )
                }
            }
        }

        (holder as FeedsViewHolder).itemView.findViewById<TextView>(R.id.tv_is_featured_badge)!!.text = mPrefs.getLocalizedString("featuredPost", R.string.is_featured_badge)
        (holder as FeedsViewHolder).itemView.findViewById<TextView>(R.id.txtCommentPost)!!.text = mPrefs.getLocalizedString("comments", R.string.comments)
        (holder as FeedsViewHolder).itemView.findViewById<TextView>(R.id.txtSharePost)!!.text = mPrefs.getLocalizedString("share", R.string.share)

        with(holder.itemView) {
            // Video takes priority when both media flags are set. The row then shows the first
            // image as a thumbnail with a play button, and setupPost receives the shared player.
            // Image posts show iv_postimage, and text-only posts hide every media view.
            if (postData.hasVideos) {
                iv_post_video.visibility = View.GONE
                iv_postimage.visibility = View.VISIBLE
                playButton.visibility = View.VISIBLE
                // A null firstImageUrl is passed as an empty string.
                imageLoaderGlide.loadImage(
                    (postData.firstImageUrl
                        ?: ""), iv_postimage
                )
                holder.setupPost(postData, listener, exoPlayer!!)

            } else if (postData.hasImages) {
                artWork.visibility = View.GONE
                iv_postimage.visibility = View.VISIBLE
                iv_post_video.visibility = View.GONE
                playButton.visibility = View.GONE
            } else {
                artWork.visibility = View.GONE
                iv_postimage.visibility = View.GONE
                iv_post_video.visibility = View.GONE
                playButton.visibility = View.GONE
            }
        }

        holder.bindPost(postData, imageLoaderGlide)

        // A like tap first passes the navigateByPostType gate. If isLikedByMe is known, it then
        // reports the toggled state to listener at once, records analytics, and adds or removes
        // the "like" reaction. incrementLike adjusts the stored total only after GetSocial
        // confirms. For example, isLikedByMe=false gives onReactionToggled(pos, true), then
        // addReaction, then incrementLike(true). A null isLikedByMe does nothing.
        holder.itemView.findViewById<LinearLayout>(R.id.likeLayout)!!.setOnClickListener {
            fragment.context?.let { context ->
                CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback {
                    override fun onSuccess() {
                        postData.isLikedByMe?.let {
                            val currentPosition = holder.adapterPosition
                            if (currentPosition != RecyclerView.NO_POSITION) {
                                listener.onReactionToggled(currentPosition, !it)
                            }
                            // trackFeedShare sends trackCommunityLike, so the like is recorded
                            // before the reaction call's outcome is known.
                            trackFeedShare(fragment, postData)
                            if (!it) {
                                Communities.addReaction(
                                    "like",
                                    postData.postId,
                                    object : CompletionCallback {
                                        override fun onSuccess() {
                                            Logger.d("${postData.postId} liked ${!it} successfully")
                                            // it is the state before the tap, so here !it is true
                                            // and the count goes up by one.
                                            incrementLike(!it)
                                        }
                                    },
                                    object : FailureCallback {
                                        override fun onFailure(error: GetSocialError) {
                                            Logger.e("${postData.postId} liked ${!it} failure")
                                        }
                                    }
                                )
                            } else {
                                Communities.removeReaction(
                                    "like",
                                    postData.postId,
                                    object : CompletionCallback {
                                        override fun onSuccess() {
                                            Logger.d("${postData.postId} unliked ${!it} successfully")
                                            // In the remove branch !it is false, so incrementLike
                                            // lowers the count by one, stopping at zero.
                                            incrementLike(!it)
                                        }
                                    },
                                    object : FailureCallback {
                                        override fun onFailure(error: GetSocialError) {
                                            Logger.e("${postData.postId} unliked ${!it} failure")
                                        }
                                    }
                                )
                            }
                        }
                    }

                    override fun onFailure() {}
                }, mPrefs, context, PostType.COMMUNITY)
            }
        }

        holder.itemView.findViewById<LinearLayout>(R.id.commentLayout)!!
            .setOnClickListener(object : Debounce() {
                override fun click(v: View) {
                    fragment.context?.let { context ->
                        CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback {
                            override fun onSuccess() {
                                // The host fragment's type picks both the calledFrom tag and how
                                // the detail opens. FeedFragment pauses playback and replaces
                                // itself using slide animations. The profile and hashtag lists add
                                // the detail on top. Any other host does nothing.
                                when (fragment) {
                                    is FeedFragment -> {
                                        fragment.pausePlayback()
                                        fragment.replaceFragment(
                                            PostDetailFragment.newInstance(
                                                currentIndex = position,
                                                calledFrom = SocialObjectType.FEED,
                                                shouldOpenKeyboard = true,
                                                postId = postData.postId
                                            ), R.anim.enter_from_right, R.anim.exit_to_left,
                                            R.anim.enter_from_left, R.anim.exit_to_right
                                        )
                                    }
                                    is CommunityUserPostsFragment -> {
                                        fragment.addFragment(
                                            PostDetailFragment.newInstance(
                                                currentIndex = position,
                                                calledFrom = SocialObjectType.PROFILE,
                                                shouldOpenKeyboard = true,
                                                postId = postData.postId
                                            )
                                        )
                                    }
                                    is HashtagPostsFragment -> {
                                        fragment.addFragment(
                                            PostDetailFragment.newInstance(
                                                currentIndex = position,
                                                calledFrom = SocialObjectType.HASHTAG,
                                                shouldOpenKeyboard = true,
                                                postId = postData.postId
                                            )
                                        )
                                    }
                                }
                            }

                            override fun onFailure() {
                            }
                        }, mPrefs, context, PostType.COMMUNITY)
                    }
                }
            })

        holder.itemView.findViewById<LinearLayout>(R.id.shareLayout)!!
            .setOnClickListener(object : Debounce() {
                override fun click(v: View) {
                    // Posts without an id are not shared.
                    if (postData.postId != null) {
                        shareFeedPost(fragment, postData)
                    }
                }
            })

        holder.itemView.findViewById<TextView>(R.id.tv_topics_tag)!!
            .setOnClickListener(object : Debounce() {
                override fun click(v: View) {
                    listener.onTopicsClicked(postData)
                }
            })


        // Opens the detail through listener with the interface defaults, so showKeyboard stays
        // false.
        val showPostAndKeyboardClickListener = object : Debounce() {
            override fun click(v: View) {
                listener.navigateToPostDetail(
                    position,
                    postData.postId
                )
            }
        }

        // Only FeedFragment and HashtagPostsFragment hosts open a profile. In any other host, taps
        // on the avatar, name and time do nothing.
        val showAvatarClickListener = object : Debounce() {
            override fun click(v: View) {
                (fragment as? FeedFragment)?.let {
                    listener.openUserProfile(postData.socialUserId, postData.avatarBgColor)
                }
                (fragment as? HashtagPostsFragment)?.let {
                    listener.openUserProfile(postData.socialUserId, postData.avatarBgColor)
                }
            }
        }
        postData.postText?.let {
            val spannable = SpannableString(it)
            // A hashtag is # followed by letters, digits or underscores that include at least one
            // letter, so "#sale_24" matches and "#2024" does not. Each match gets a click span and
            // a color span over the same range.
            val matcher = Pattern.compile("(#[\\p{L}\\d_]*\\p{L}[\\p{L}\\d_]*)").matcher(spannable)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // start + 1 drops the leading #, so "#sale_24" reports "sale_24".
                            listener.onHashtagClick(
                                spannable.subSequence(
                                    start + 1,
                                    end
                                ).toString()
                            )
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // The underline is turned off so tags appear as colored text rather
                            // than styled links.
                            ds.isUnderlineText = false
                        }
                    }, start, end, 33
                )
                val colorWhite = ContextCompat.getColor(holder.itemView.context, R.color.lighter_salmon_dark)
                spannable.setSpan(ForegroundColorSpan(colorWhite), start, end, 33)
            }

            //Mentioned links
            postData.mentions.forEach {
                // Mention indexes come from the post data. One that does not lie inside postText,
                // where setSpan would throw, is skipped.
                val start = it.startIndex
                val end = it.endIndex
                if (start < 0 || end > spannable.length || start > end) return@forEach
                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val userId = it.userId
                            // Mentioned profiles always open with the blue_dodger background
                            // color, not the post's avatarBgColor.
                            listener.openUserProfile(userId, R.color.blue_dodger)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                        }
                    }, start, end, 33
                )
                val colorWhite = ContextCompat.getColor(holder.itemView.context, R.color.mention_highlight_color)
                spannable.setSpan(ForegroundColorSpan(colorWhite), start, end, 33)
            }
            with(holder.itemView) {
                tvFeedContent.text = spannable
                tvFeedContent.isClickable = true
                // LinkMovementMethod routes taps on the click spans to their onClick; without it,
                // hashtags and mentions would not respond.
                tvFeedContent.movementMethod = LinkMovementMethod.getInstance()
            }
        }
        // A tap anywhere else on the row opens the post detail.
        holder.itemView.setOnClickListener(showPostAndKeyboardClickListener)
        holder.itemView.findViewById<TextView>(R.id.tvFeedContent)!!
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // p0 is the view this listener is set on, which is the tvFeedContent TextView.
                    val tvFeedContent = p0 as TextView
                    // Open the post only when the tap was not on a hashtag or mention span
                    if (tvFeedContent.selectionStart == -1 && tvFeedContent.selectionEnd == -1) {
                        listener.navigateToPostDetail(position, postData.postId)
                    }
                }

            })

        // Only non-video posts get the image tap. It opens ImageCarouselActivity with the first
        // image URL and an empty first argument.
        if (!postData.hasVideos) {
            holder.itemView.findViewById<ImageView>(R.id.iv_postimage)!!
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        holder.itemView.context?.apply {
                            startActivity(
                                ImageCarouselActivity.newIntent(
                                    holder.itemView.context,
                                    "",
                                    postData.firstImageUrl ?: ""
                                )
                            )
                        }
                    }

                })
        }
        // The action icon asks listener for the post menu once the navigateByPostType gate passes,
        // using the row's current position.
        holder.itemView.findViewById<ImageView>(R.id.ivAction)!!.setOnClickListener(
            object : Debounce() {
                override fun click(v: View) {
                    fragment.context?.let { context ->
                        CommunityFragment.navigateByPostType(object : CommunityFragment.Companion.ResultCallback {
                            override fun onSuccess() {
                                val currentPosition = holder.adapterPosition
                                if (currentPosition != RecyclerView.NO_POSITION) {
                                    listener.onPostActionClicked(currentPosition)
                                }
                            }

                            override fun onFailure() {
                            }
                        }, mPrefs, context, PostType.COMMUNITY)
                    }
                }
            }
        )

        // Posts whose socialUserId is "app" get no profile taps. The listeners are cleared
        // explicitly because a recycled row may still carry them from a user post.
        if (postData.socialUserId != "app") {
            holder.itemView.findViewById<ImageView>(R.id.ivAvatar)!!
                .setOnClickListener(showAvatarClickListener)
            holder.itemView.findViewById<TextView>(R.id.tvUserName)!!
                .setOnClickListener(showAvatarClickListener)
            holder.itemView.findViewById<TextView>(R.id.tvFeedPostedTime)!!
                .setOnClickListener(showAvatarClickListener)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivAvatar)!!.setOnClickListener(null)
            holder.itemView.findViewById<TextView>(R.id.tvUserName)!!.setOnClickListener(null)
            holder.itemView.findViewById<TextView>(R.id.tvFeedPostedTime)!!.setOnClickListener(null)
        }

        holder.itemView.findViewById<Button>(R.id.btn_feed_action)!!
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // buttonAction may be null; listener decides how to handle it.
                    listener.routeJsonObject(postData.buttonAction)
                }
            })

        holder.itemView.findViewById<TextView>(R.id.tvFeedLikes)!!.setOnClickListener(
            object : Debounce() {
                override fun click(v: View) {
                    // Tapping the like count only calls listener.onProgressState(true, false), and
                    // only when the count is above zero. A null or zero count is ignored.
                    postData.numberOfLikes?.let {
                        if (it > 0) {
                            listener.onProgressState(true, false)
                        }
                    }
                }
            }
        )
    }

    /**
     * Every row uses the item_social_feed binding wrapped in a FeedsViewHolder, which the casts in
     * onBindViewHolder rely on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: FeedPostDataBinding = DataBindingUtil.inflate<FeedPostDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_social_feed,
            parent,
            false
        )!!
        return FeedsViewHolder(v)
    }

    /**
     * Labels the screen by host type and the content by kind, then sends a community-like event.
     * Content starts as "text " when there is text, then gets "image " or "video " added, with
     * images taking priority. It is trimmed and its spaces become "+": text with an image gives
     * "text+image", a bare video gives "video", and a post with neither gives "".
     */
    private fun trackFeedShare(fragment: Fragment, postData: PostData) {
        val screenName =
            when (fragment) {
                is FeedFragment -> "community topics"
                is PostDetailFragment -> "community post"
                is CommunityUserPostsFragment -> "community profile"
                else -> ""
            }

        var content = if (!postData.postText.isNullOrEmpty()) "text " else ""
        content += when {
            postData.hasImages -> "image "
            postData.hasVideos -> "video "
            else -> ""
        }

        AdobeAnalytics.trackCommunityLike(
            screenName,
            content.trim().replace("\\s".toRegex(), "+"),
            postData.postId ?: ""
        )
    }

    fun setExoPlayer(exoPlayer: SimpleExoPlayer) {
        this.exoPlayer = exoPlayer
    }

    /**
     * Builds the same screen and content labels as trackFeedShare into a ShareData. productString
     * is the post id, or "" when it is null. The actual sharing is left to listener.sharePost.
     */
    private fun shareFeedPost(fragment: Fragment, postData: PostData) {
        val screenName =
            when (fragment) {
                is FeedFragment -> "community topics"
                is PostDetailFragment -> "community post"
                is CommunityUserPostsFragment -> "community profile"
                else -> ""
            }

        var content = if (!postData.postText.isNullOrEmpty()) "text " else ""
        content += when {
            postData.hasImages -> "image "
            postData.hasVideos -> "video "
            else -> ""
        }

        val shareData = ShareData(
            category = content.trim().replace("\\s".toRegex(), "+"),
            productString = postData.postId ?: "",
            widgetTitle = screenName,
            analytics = ANALYTICS.COMMUNITY
        )
        listener.sharePost(postData, shareData)
    }

    /**
     * Every outward action of the adapter goes through this interface. The adapter's own code
     * calls navigateToPostDetail with only a position and a postId, leaving the three flags at
     * false.
     */
    interface SocialFeedAdapterInteractor {
        fun onVideoStarted(uri: Uri, position: Int)
        fun onTopicsClicked(postData: PostData)
        fun navigateToPostDetail(
            position: Int,
            postId: String?,
            showKeyboard: Boolean = false,
            commentsCountStatus: Boolean = false,
            reactionStatus: Boolean = false
        )

        fun openUserProfile(userID: String, avatarBgColor: Int)
        fun onReactionToggled(position: Int, isLiked: Boolean)
        fun routeJsonObject(jsonObject: JSONObject?)
        fun onProductClicked(product: Product)
        fun onHashtagClick(tag: String)
        fun onPostActionClicked(position: Int)
        /**
         * The like-count tap passes isFromPostLike as false.
         */
        fun onProgressState(show: Boolean, isFromPostLike: Boolean)
        fun sharePost(postData: PostData, shareData: ShareData)
    }

    /**
     * Hands the new posts to submitList, then sends the notify call that changeType names. Any
     * other change type sends no notify call beyond submitList.
     */
    fun updatePosts(postsWrapper: PostsWrapper) {
        postsWrapper.posts
        submitList(postsWrapper.posts)
        when (postsWrapper.changeType) {
            RecyclerViewChangeType.DATASETCHANGED -> notifyDataSetChanged()
            RecyclerViewChangeType.ITEM_CHANGED -> notifyItemChanged(postsWrapper.itemChangedIndex)
            RecyclerViewChangeType.ITEM_REMOVED -> notifyItemRemoved(postsWrapper.itemChangedIndex)
            RecyclerViewChangeType.ITEM_RANGE_INSERTED -> notifyItemRangeInserted(
                postsWrapper.fromPos,
                postsWrapper.toPos
            )
            else -> {}
        }
    }

}
