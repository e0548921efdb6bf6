/*
 * Shows one post and its comments in a RecyclerView. Row 0 shows the post with its products,
 * media, like, comment, share and action controls, and clickable hashtags and mentions. Every
 * later row shows a comment with its own like and reply controls. allData holds the rows;
 * updatePosts replaces it whole and picks the notify call, and onBindViewHolder reads it by
 * position. Most taps pass through CommunityFragment.navigateByPostType, and only its onSuccess
 * callback reaches PostInteractor or the Communities reaction calls. One SimpleExoPlayer is passed
 * in and shared: showVideoPlayer attaches it to the tapped row, and detaching or recycling a video
 * row pauses it.
 */
package com.ixdaro.ecommerce.social

import android.net.Uri
import android.text.Spannable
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
import com.google.android.exoplayer2.ui.PlayerView
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.customview.ImageCarouselActivity
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.VideoPlayerActivity
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.social.profile.CommunityInfluencerProfileFragment
import com.ixdaro.ecommerce.social.profile.adapter.ProductsOnPostAdapter
import com.ixdaro.ecommerce.v2.product.models.Product
import com.orhanobut.logger.Logger
import im.getsocial.sdk.CompletionCallback
import im.getsocial.sdk.Communities
import im.getsocial.sdk.FailureCallback
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * viewModel may be null, and then hashtag, mention and user-name taps do nothing. calledFrom only
 * matters for the post's user-name tap, which does nothing when it is PROFILE. player may be null,
 * and then the inline PlayerView gets no player.
 */
class PostDetailAdapter(val postInteractor: PostInteractor, val viewModel: SocialViewModel?, val fragment: Fragment,
                        private val imageLoaderGlide: ImageLoaderGlide, val calledFrom: SocialObjectType,
                        val mPrefs: SharedPreferencesManager, private val player: SimpleExoPlayer?): RecyclerView.Adapter<AbstractSocialViewHolder>() {

    /**
     * Index 0 is the post and each later index is one comment, matching getItemViewType. The post
     * row's listeners capture the position from bind time and read this list when tapped, so a tap
     * acts on whatever sits at that index by then.
     */
    val allData = ArrayList<PostData>()
    /**
     * These two view-type ids only need to differ from each other. onCreateViewHolder compares
     * against them, and onBindViewHolder branches on the holder class instead.
     */
    private val feedViewType = 8908
    private val commentViewType = 8909
    private var playerEventListener: Player.Listener? = null

    override fun getItemCount() = allData.size

    // the first item is the post itself, all following items are its comments
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            feedViewType
        } else {
            commentViewType
        }
    }

    /**
     * Any view type other than feedViewType, known or not, gets the comment layout, so only
     * position 0 ever inflates item_social_feed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractSocialViewHolder {
        if (viewType == feedViewType) {
            return FeedsViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_social_feed,
                    parent,
                    false
                )
            )
        } else if (viewType == commentViewType) {
            return CommentsViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_comment,
                    parent,
                    false
                )
            )
        } else return CommentsViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.layout_comment,
                parent,
                false
            )
        )
    }

    /**
     * Every listener is set again on each bind because views are reused. The user-name tap is
     * cleared explicitly for "app" posts so that a recycled row does not keep another post's
     * handler.
     */
    override fun onBindViewHolder(holder: AbstractSocialViewHolder, position: Int) {
        when (holder) {
            is FeedsViewHolder -> {
                // Labels are looked up through mPrefs by a key plus a string resource id on every
                // bind, rather than being fixed in the layout.
                holder.itemView.findViewById<TextView>(R.id.tv_is_featured_badge)!!.text = mPrefs.getLocalizedString("featuredPost", R.string.is_featured_badge)
                holder.itemView.findViewById<TextView>(R.id.txtCommentPost)!!.text = mPrefs.getLocalizedString("comments", R.string.comments)
                holder.itemView.findViewById<TextView>(R.id.txtSharePost)!!.text = mPrefs.getLocalizedString("share", R.string.share)



                // bindPost runs first. The media visibility and listeners below then override what
                // it left on the shared views.
                holder.bindPost(allData[position], imageLoaderGlide)

                allData[position].apply {
                    // The horizontal product strip is only set up when the post has at least one
                    // product. ProductsOnPostAdapter gets postInteractor so that product taps
                    // reach the host.
                    if (products.isNullOrEmpty().not()) {
                        holder.itemView.findViewById<RecyclerView>(R.id.rvProductsAddedToPost).layoutManager =
                            LinearLayoutManager(
                                holder.itemView.context,
                                LinearLayoutManager.HORIZONTAL,
                                false
                            )
                        Logger.d("Number of Products --> ${products!!.size}")
                        holder.itemView.findViewById<RecyclerView>(R.id.rvProductsAddedToPost).adapter = ProductsOnPostAdapter(
                            imageLoaderGlide,
                            products!!,
                            postInteractor
                        )
                    }

                    with(holder.itemView) {
                        // hasVideos is checked before hasImages, so a post with both is shown as a
                        // video. Its thumbnail comes from firstImageUrl, or an empty string when
                        // that is null, with the play button on top and the PlayerView hidden
                        // until play starts.
                        when {
                            hasVideos -> {
                                this.findViewById<PlayerView>(R.id.iv_post_video).visibility = View.GONE
                                this.findViewById<ImageView>(R.id.iv_postimage).visibility = View.VISIBLE
                                this.findViewById<ImageView>(R.id.playButton).visibility = View.VISIBLE
                                imageLoaderGlide.loadImage(firstImageUrl ?: "", this.findViewById<ImageView>(R.id.iv_postimage))
                                // During binding, bindingAdapterPosition normally equals position.
                                // That value reaches onVideoStarted when the video is later played
                                // inline.
                                setVideoClickListeners(this,this@apply,player,holder.bindingAdapterPosition)
                            }
                            hasImages -> { this.findViewById<ImageView>(R.id.iv_postimage).visibility = View.VISIBLE; this.findViewById<PlayerView>(R.id.iv_post_video).visibility = View.GONE }
                            else -> { this.findViewById<ImageView>(R.id.iv_postimage).visibility = View.GONE; this.findViewById<PlayerView>(R.id.iv_post_video).visibility = View.GONE }
                        }
                    }
                    with(holder.itemView) {
                        // The like button has no Debounce, unlike the other controls. A logged-in
                        // guest is sent to onGuestUserAction and nothing else happens. With no
                        // user at all, the flow goes on to navigateByPostType, whose onSuccess
                        // does the real work.
                        findViewById<LinearLayout>(R.id.likeLayout).setOnClickListener {
                            if (mPrefs.getUser() != null && IxdaRoUtility.isGuestUser(mPrefs.getUser()?.memberTypeResponse?.memberType, mPrefs)) {
                                postInteractor.onGuestUserAction()
                                return@setOnClickListener
                            }

                            fragment.context?.let {
                                CommunityFragment.navigateByPostType(object :
                                    CommunityFragment.Companion.ResultCallback {
                                    override fun onSuccess() {
                                        // Analytics fires before the null check below, so a tap is
                                        // tracked even when isLikedByMe is null and nothing else
                                        // happens.
                                        trackLike(allData[position])
                                        // With isLikedByMe null nothing happens. Otherwise the UI is
                                        // told the new state at once and the server call follows,
                                        // so the shown state does not wait for the network.
                                        allData[position].isLikedByMe?.let { liked ->
                                            postInteractor.onLikeToggled(!liked, position, false)
                                            // Trace: isLikedByMe false at row 0 gives
                                            // onLikeToggled(true, 0, false) and then
                                            // addReaction("like", postId). isLikedByMe true gives
                                            // onLikeToggled(false, 0, false) and removeReaction.
                                            // The post row passes false as the third argument, and
                                            // comment rows pass true.
                                            if (!liked) {
                                                Communities.addReaction("like", allData[position].postId,
                                                    CompletionCallback {
                                                        Logger.d("${allData[position].postId} liked ${!liked} successfully")
                                                        // Runs only when the reaction call succeeds: true
                                                        // after a like, false after an unlike. On failure
                                                        // only an error is logged, and the UI state already
                                                        // sent to onLikeToggled stays.
                                                        SocialFeedsAdapter.incrementLike(!liked)
                                                    },
                                                    FailureCallback {
                                                        Logger.e("${allData[position].postId} liked ${!liked} failure")
                                                    })
                                            } else {
                                                Communities.removeReaction("like", allData[position].postId,
                                                    CompletionCallback {
                                                        Logger.d("${allData[position].postId} unliked ${!liked} successfully")
                                                        SocialFeedsAdapter.incrementLike(!liked)
                                                    },
                                                    FailureCallback {
                                                        Logger.e("${allData[position].postId} unliked ${!liked} failure")
                                                    })
                                            }
                                        }
                                    }

                                    // A failed check gives no feedback and changes nothing.
                                    override fun onFailure() {

                                    }

                                }, mPrefs, it, PostType.COMMUNITY)
                            }
                        }
                        // Opens comment entry with no preset text or tagged user. The reply on a
                        // comment row passes both instead.
                        findViewById<LinearLayout>(R.id.commentLayout).setOnClickListener(object: Debounce(){
                            override fun click(v: View) {
                                if (mPrefs.getUser() != null && IxdaRoUtility.isGuestUser(mPrefs.getUser()?.memberTypeResponse?.memberType, mPrefs)) {
                                    postInteractor.onGuestUserAction()
                                    return
                                }
                                fragment.context?.let {
                                    CommunityFragment.navigateByPostType(object :
                                        CommunityFragment.Companion.ResultCallback {
                                        override fun onSuccess() {
                                            postInteractor.commentLayoutClicked()
                                        }

                                        override fun onFailure() {

                                        }

                                    }, mPrefs, it, PostType.COMMUNITY)
                                }
                            }

                        })

                        // Only opens the likes list when the count is above zero; a null count
                        // does nothing. The argument is a fixed constant, not taken from the post.
                        findViewById<TextView>(R.id.tvFeedLikes).setOnClickListener(object : Debounce() {
                            override fun click(v: View) {
                                allData[position].numberOfLikes?.apply {
                                    if (this > 0) {
                                        postInteractor.onLikesClicked(1012)
                                    }
                                }
                            }
                        })

                        // Posts whose socialUserId is "app" get no user-name tap.
                        if (socialUserId != "app") {
                            findViewById<TextView>(R.id.tvUserName).setOnClickListener(object : Debounce() {
                                override fun click(v: View) {
                                    viewModel?.let { vm ->
                                        if (calledFrom != SocialObjectType.PROFILE) {
                                            vm.clearUserProfile()
                                            vm.clearUserPosts()
                                            vm.checkUserProfileType((allData[position].socialUserId),
                                                    { resource ->
                                                        if (resource != null && resource.isInfluencer) {
                                                            vm.setRouterState(RouterState(CommunityInfluencerProfileFragment::class.java.name,
                                                                    allData[position].socialUserId,
                                                                    resource,
                                                                    allData[position].avatarBgColor))
                                                        } else {
                                                            vm.setRouterState(RouterState(CommunityInfluencerProfileFragment::class.java.name,
                                                                    allData[position].socialUserId,
                                                                    userBgColor = allData[position].avatarBgColor))
                                                        }
                                                    })
                                        }
                                    }
                                }
                            })
                        } else {
                            findViewById<TextView>(R.id.tvUserName).setOnClickListener(null)
                        }
                        // The action icon has no guest check, unlike like, comment and share. It
                        // still passes through navigateByPostType before onActionClicked gets the
                        // bound position.
                        findViewById<ImageView>(R.id.ivAction).setOnClickListener(object : Debounce() {
                            override fun click(v: View) {
                                fragment.context?.let {
                                    CommunityFragment.navigateByPostType(object :
                                        CommunityFragment.Companion.ResultCallback {
                                        override fun onSuccess() {
                                            postInteractor.onActionClicked(position)
                                        }

                                        override fun onFailure() {

                                        }

                                    }, mPrefs, it, PostType.COMMUNITY)
                                }
                            }
                        })
                        // Video posts already got their thumbnail listener from
                        // setVideoClickListeners, so this is only set for other posts. A non-null
                        // but empty videoUrl opens the image carousel with firstImageUrl. A null
                        // or non-empty videoUrl opens VideoPlayerActivity with firstVideoUrl, or
                        // an empty string when that is null.
                        if (!this@apply.hasVideos) findViewById<ImageView>(R.id.iv_postimage).setOnClickListener(object: Debounce() {
                            override fun click(v: View) {
                                if(this@apply.videoUrl != null && this@apply.videoUrl!!.isEmpty()) {
                                    holder.itemView.context?.startActivity(ImageCarouselActivity.newIntent(holder.itemView.context, "",this@apply.firstImageUrl ?: ""))
                                } else {
                                    holder.itemView.context?.startActivity(VideoPlayerActivity.newIntent(holder.itemView.context, this@apply.firstVideoUrl ?: ""))
                                }
                            }
                        })
                        // Without postText, the content text, topics tag and action button keep
                        // what they had and get no new listeners here.
                        if (allData[position].postText != null) {
                            val postText: String? = allData[position].postText
                            val spannable = SpannableString(postText)
                            // A hashtag is '#' followed by letters, digits or underscores that
                            // contain at least one letter. In "#sale2024 #2024 #_x", "#sale2024"
                            // and "#_x" match but "#2024" does not. Each match gets a click span
                            // and a colour span over the same range.
                            val matcher = Pattern
                                .compile("(#[\\p{L}\\d_]*\\p{L}[\\p{L}\\d_]*)")
                                .matcher(spannable)

                            while (matcher.find()) {
                                val start = matcher.start()
                                val end = matcher.end()
                                spannable
                                    .setSpan(
                                        object : ClickableSpan() {
                                            override fun onClick(p0: View) {
                                                // The '#' is dropped for the route: a match over
                                                // "#shoes" at 4..10 gives subSequence(5, 10), which
                                                // is "shoes". No user id is passed, only the post's
                                                // avatar colour.
                                                viewModel?.setRouterState(
                                                    RouterState(HashtagPostsFragment::class.java.name,
                                                        null,
                                                        userBgColor = allData[position].avatarBgColor,
                                                        hashTag = spannable
                                                            .subSequence(
                                                                start + 1,
                                                                end
                                                            ).toString())
                                                )
                                            }

                                            // Removes the underline that ClickableSpan's default
                                            // drawing adds.
                                            override fun updateDrawState(ds: TextPaint) {
                                                super.updateDrawState(ds)
                                                ds.isUnderlineText = false
                                            }
                                        },
                                        start,
                                        end,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                spannable.setSpan(
                                    ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            holder.itemView.context,
                                            R.color.lighter_salmon_dark
                                        )
                                    ),
                                    start,
                                    end,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }


                            // Mention ranges come from the data, not from the text. A mention whose
                            // startIndex and endIndex do not lie inside postText is skipped, because
                            // setSpan rejects ranges past the end.
                            allData[position].mentions.forEach {
                                if (it.startIndex < 0 || it.endIndex > spannable.length || it.startIndex > it.endIndex) return@forEach
                                spannable
                                    .setSpan(
                                        object : ClickableSpan() {
                                            override fun onClick(p0: View) {

                                                // A mention of "app" still gets both spans and is
                                                // coloured, but tapping it does nothing.
                                                if (it.userId != "app") {
                                                    // Same routing as the user-name tap, but with no
                                                    // check of calledFrom, so it also works from a
                                                    // profile screen.
                                                    viewModel?.let { vm ->
                                                        vm.clearUserProfile()
                                                        vm.clearUserPosts()
                                                        vm.checkUserProfileType(
                                                            it.userId,
                                                            { resource ->
                                                                if (resource != null && resource.isInfluencer) {
                                                                    vm.setRouterState(
                                                                        RouterState(
                                                                            CommunityInfluencerProfileFragment::class.java.name,
                                                                            it.userId,
                                                                            resource,
                                                                            allData[position].avatarBgColor
                                                                        )
                                                                    )
                                                                } else {
                                                                    vm.setRouterState(
                                                                        RouterState(
                                                                            CommunityInfluencerProfileFragment::class.java.name,
                                                                            it.userId,
                                                                            userBgColor = allData[position].avatarBgColor
                                                                        )
                                                                    )
                                                                }
                                                            })

                                                    }
                                                }

                                            }

                                            override fun updateDrawState(ds: TextPaint) {
                                                super.updateDrawState(ds)
                                                ds.isUnderlineText = false
                                            }
                                        },
                                        it.startIndex,
                                        it.endIndex,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                spannable.setSpan(
                                    ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            holder.itemView.context,
                                            R.color.mention_highlight_color
                                        )
                                    ),
                                    it.startIndex,
                                    it.endIndex,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }

                            // LinkMovementMethod is what sends touches to the ClickableSpans.
                            // Without it the hashtags and mentions would be coloured but not
                            // tappable.
                            findViewById<TextView>(R.id.tvFeedContent).text = spannable
                            findViewById<TextView>(R.id.tvFeedContent).isClickable = true
                            findViewById<TextView>(R.id.tvFeedContent).movementMethod = LinkMovementMethod.getInstance()

                            // for topics
                            holder.itemView.findViewById<TextView>(R.id.tv_topics_tag)
                                .setOnClickListener(object : Debounce() {
                                    override fun click(v: View) {
                                        // Passes the whole PostData, not just an id, to the host.
                                        postInteractor.onTopicsClicked(this@apply)
                                    }
                                })

                            // Not debounced. buttonAction goes to onJsonResult as is, null
                            // included.
                            holder.itemView.findViewById<Button>(R.id.btn_feed_action)
                                .setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(p0: View?) {
                                        postInteractor.onJsonResult(allData[position].buttonAction)

                                    }
                                })

                        }
                        // A logged-in guest is diverted first. The share only goes ahead when
                        // postId is non-null, and sharePost then builds the share payload.
                        findViewById<LinearLayout>(R.id.shareLayout).setOnClickListener(object : Debounce() {
                            override fun click(v: View) {
                                if (mPrefs.getUser() != null && IxdaRoUtility.isGuestUser(mPrefs.getUser()?.memberTypeResponse?.memberType, mPrefs)) {
                                    postInteractor.onGuestUserAction()
                                    return
                                }

                                allData[position].postId?.let {
                                    sharePost(allData[position])
                                }

                            }
                        })
                    }
                }
            }
            is CommentsViewHolder -> {
                // Comment rows read bindingAdapterPosition when the callback runs, not the
                // bind-time position. A row that moved or was removed between the tap and
                // onSuccess therefore acts on its current index, or stops.
                holder.bindComment(allData[position], imageLoaderGlide)
                holder.itemView.findViewById<TextView>(R.id.txtLikeComment).setOnClickListener(object : Debounce() {
                    override fun click(v: View) {
                        if (mPrefs.getUser() != null && IxdaRoUtility.isGuestUser(mPrefs.getUser()?.memberTypeResponse?.memberType, mPrefs)) {
                            postInteractor.onGuestUserAction()
                            return
                        }
                        fragment.context?.let {
                            CommunityFragment.navigateByPostType(object :
                                CommunityFragment.Companion.ResultCallback {
                                override fun onSuccess() {
                                    // NO_POSITION is -1, and indexing allData with it would throw,
                                    // so the callback stops there.
                                    val position = holder.bindingAdapterPosition
                                    if (position == RecyclerView.NO_POSITION) return
                                    // Same toggle as the post, but onLikeToggled gets true as its
                                    // third argument. SocialFeedsAdapter.incrementLike is not
                                    // called here after success.
                                    allData[position].isLikedByMe?.let { liked ->
                                        postInteractor.onLikeToggled(!liked, position, true)
                                        if (!liked) {
                                            Communities.addReaction("like", allData[position].postId,
                                                CompletionCallback {
                                                    Logger.d("${allData[position].postId} liked ${!liked} successfully")
                                                },
                                                FailureCallback {
                                                    Logger.e("${allData[position].postId} liked ${!liked} failure")
                                                })
                                        } else {
                                            Communities.removeReaction("like", allData[position].postId,
                                                CompletionCallback {
                                                    Logger.d("${allData[position].postId} unliked ${!liked} successfully")
                                                },
                                                FailureCallback {
                                                    Logger.e("${allData[position].postId} unliked ${!liked} failure")
                                                })
                                        }
                                    }
                                }

                                override fun onFailure() {

                                }

                            }, mPrefs, it, PostType.COMMUNITY)
                        }
                    }
                })
                holder.itemView.findViewById<TextView>(R.id.txtComment)!!.text = mPrefs.getLocalizedString("comment", R.string.comment)
                holder.itemView.findViewById<TextView>(R.id.txtComment).setOnClickListener(object : Debounce() {
                    override fun click(v: View) {
                        if (mPrefs.getUser() != null && IxdaRoUtility.isGuestUser(mPrefs.getUser()?.memberTypeResponse?.memberType, mPrefs)) {
                            postInteractor.onGuestUserAction()
                            return
                        }
                        fragment.context?.let {
                            CommunityFragment.navigateByPostType(object :
                                CommunityFragment.Companion.ResultCallback {
                                override fun onSuccess() {
                                    val position = holder.bindingAdapterPosition
                                    if (position == RecyclerView.NO_POSITION) return
                                    // The reply is prefilled with the comment author's handle and
                                    // a trailing space, e.g. username "user1" gives "@user1 ".
                                    // socialUserId is passed as the tagged user.
                                    postInteractor.commentLayoutClicked("@" + allData[position].username + " ", allData[position].socialUserId)
                                }

                                override fun onFailure() {

                                }

                            }, mPrefs, it, PostType.COMMUNITY)
                        }

                    }
                })

                // Hashtags and mentions are styled as in the post. The difference is in mention
                // taps: they do not clear the stored profile and posts first, and they do not
                // check calledFrom.
                if (allData[position].postText != null) {
                    val postText: String? = allData[position].postText
                    val spannable = SpannableString(postText)
                    val matcher = Pattern
                        .compile("(#[\\p{L}\\d_]*\\p{L}[\\p{L}\\d_]*)")
                        .matcher(spannable)

                    while (matcher.find()) {
                        val start = matcher.start()
                        val end = matcher.end()

                        spannable
                            .setSpan(
                                object : ClickableSpan() {
                                    override fun onClick(p0: View) {

                                        viewModel?.setRouterState(
                                            RouterState(HashtagPostsFragment::class.java.name,
                                                null,
                                                userBgColor = allData[position].avatarBgColor,
                                                hashTag = spannable.subSequence(start + 1, end).toString())
                                        )

                                    }

                                    override fun updateDrawState(ds: TextPaint) {
                                        super.updateDrawState(ds)
                                        ds.isUnderlineText = false
                                    }
                                },
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                        spannable.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    holder.itemView.context,
                                    R.color.lighter_salmon_dark
                                )
                            ),
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                    }

                    allData[position].mentions.forEach {
                        if (it.startIndex < 0 || it.endIndex > spannable.length || it.startIndex > it.endIndex) return@forEach
                        spannable
                            .setSpan(
                                object : ClickableSpan() {
                                    override fun onClick(p0: View) {

                                        if (it.userId != "app") {
                                            viewModel?.let { vm ->
                                                vm.checkUserProfileType(
                                                    it.userId,
                                                    { resource ->
                                                        if (resource != null && resource.isInfluencer) {
                                                            vm.setRouterState(
                                                                RouterState(
                                                                    CommunityInfluencerProfileFragment::class.java.name,
                                                                    it.userId,
                                                                    resource,
                                                                    allData[position].avatarBgColor
                                                                )
                                                            )
                                                        } else {
                                                            vm.setRouterState(
                                                                RouterState(
                                                                    CommunityInfluencerProfileFragment::class.java.name,
                                                                    it.userId,
                                                                    userBgColor = allData[position].avatarBgColor
                                                                )
                                                            )
                                                        }

                                                    })

                                            }
                                        }


                                    }

                                    override fun updateDrawState(ds: TextPaint) {
                                        super.updateDrawState(ds)
                                        ds.isUnderlineText = false
                                    }
                                },
                                it.startIndex,
                                it.endIndex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                        spannable.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    holder.itemView.context,
                                    R.color.mention_highlight_color
                                )
                            ),
                            it.startIndex,
                            it.endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    // Again, the movement method on txtCommentText is what makes the spans respond
                    // to taps.
                    holder.itemView.findViewById<TextView>(R.id.txtCommentText).text = spannable
                    holder.itemView.findViewById<TextView>(R.id.txtCommentText).isClickable = true
                    holder.itemView.findViewById<TextView>(R.id.txtCommentText).movementMethod = LinkMovementMethod.getInstance()
                }

            }
        }
    }

    /**
     * Only post rows with a video do anything here. At recycle time bindingAdapterPosition can be
     * NO_POSITION, and getOrNull(-1) is null, so then nothing runs, not even the pause.
     */
    override fun onViewRecycled(holder: AbstractSocialViewHolder) {
        when (holder) {
            is FeedsViewHolder -> {
                val post = allData.getOrNull(holder.bindingAdapterPosition)

                post?.let {
                    if (it.hasVideos) {
                        // The stored listener, when one is set, is removed from the shared player
                        // so it does not outlive the row.
                        playerEventListener?.let { listener ->
                            player?.removeListener(listener)
                        }
                        // Setting playWhenReady to false only pauses. The player stays alive and
                        // attached, since it comes from outside this adapter and the other rows
                        // use it too.
                        if (player != null && player?.isPlaying == true) {
                            player?.playWhenReady = false
                        }
                        Logger.d("releasing exoplayer for position ${holder.bindingAdapterPosition}")
                    }
                }
            }
        }
    }

    /**
     * Builds the analytics content label from what the post has. Trace: text plus images gives
     * "text image ", which is trimmed, turned into "text+image" and wrapped as "{text+image}".
     * Text only gives "{text}", and neither gives "{}". Images outrank videos, so a post with both
     * reports "image".
     */
    private fun trackLike(data: PostData) {
        var postContentString = ""
        val postText = if (data.postText?.isNotEmpty() == true) "text " else ""
        val image = if (data.hasImages) "image " else if (data.hasVideos) "video " else ""
        postContentString += postText
        postContentString += image

        val postContent = "{${postContentString.trim().replace("\\s".toRegex(), "+")}}"
        val productName = "community post"

        AdobeAnalytics.trackAction(productName, postContent, data.postId ?: "")
    }

    /**
     * Uses the same content label as trackLike, without the braces: text plus a video gives
     * "text+video". The post id, or an empty string, goes into widgetTitle. The adapter builds the
     * payload only; postInteractor.sharePost does the sharing.
     */
    private fun sharePost(data: PostData) {
        var postContentString = ""
        val postText = if (data.postText?.isNotEmpty() == true) "text " else ""
        val image = if (data.hasImages) "image " else if (data.hasVideos) "video " else ""
        postContentString += postText
        postContentString += image

        val postContent = postContentString.trim().replace("\\s".toRegex(), "+")
        val productName = "community post"
        val shareData = ShareData(
            category = postContent,
            analytics = ANALYTICS.COMMUNITY,
            widgetTitle = data.postId ?: "",
            productString = productName
        )
        postInteractor.sharePost(data, shareData)
    }

    /**
     * Host callbacks. Apart from the viewModel router and the activities it starts directly, the
     * adapter reaches the rest of the app only through these.
     */
    interface PostInteractor {
        fun sharePost(post: PostData, shareData: ShareData)
        /**
         * isLikeButton is false when the post is liked and true when a comment is liked.
         * adapterPosition is the row index in allData.
         */
        fun onLikeToggled(isChecked: Boolean, adapterPosition: Int, isLikeButton: Boolean)
        fun commentLayoutClicked(preselectedText: String? = null, taggedInfluencer: String? = null)
        fun onActionClicked(adapterPosition: Int)
        fun onJsonResult(json: JSONObject?)
        fun onTopicsClicked(postData: PostData)
        fun onLikesClicked(postID: Int)
        fun onGuestUserAction()
        fun onProductClicked(product: Product)
        fun onVideoStarted(videoUri: Uri, pos: Int)
    }

    /**
     * The URI is parsed once per bind. The play button and the thumbnail act alike: inline
     * playback when playInline is set, otherwise VideoPlayerActivity with firstVideoUrl or an
     * empty string. This replaces any earlier thumbnail listener on the recycled view.
     */
    private fun setVideoClickListeners(itemView: View, post: PostData, player: SimpleExoPlayer?, position: Int) {
        val videoUri: Uri = Uri.parse(post.firstVideoUrl)
        itemView.findViewById<ImageView>(R.id.playButton)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (post.playInline) {
                        showVideoPlayer(videoUri, player, itemView, position)
                    } else {
                        itemView.context?.startActivity(
                            VideoPlayerActivity.newIntent(
                                itemView.context,
                                post.firstVideoUrl ?: ""
                            )
                        )
                    }
                }
            })

        itemView.findViewById<ImageView>(R.id.iv_postimage)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (post.playInline) {
                        showVideoPlayer(videoUri, player, itemView, position)
                    } else {
                        itemView.context?.startActivity(
                            VideoPlayerActivity.newIntent(
                                itemView.context,
                                post.firstVideoUrl ?: ""
                            )
                        )
                    }
                }
            })
    }

    /**
     * The host is told first, with the URI and position. The view then swaps thumbnail and play
     * button for the PlayerView and attaches the shared player, so whichever row was tapped last
     * holds it.
     */
    private fun showVideoPlayer(uri: Uri, player: SimpleExoPlayer?, view: View, position:Int) {
        postInteractor.onVideoStarted(uri, position)
        val playerView = view.findViewById<PlayerView>(R.id.iv_post_video)
        playerView?.visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.iv_postimage).visibility = View.GONE
        view.findViewById<ImageView>(R.id.playButton).visibility = View.GONE

        playerView?.player = player
    }

    /**
     * The list is replaced before any notify call because RecyclerView reads getItemCount and
     * binds during the update. Any other change type replaces the data without notifying.
     */
    fun updatePosts(postsWrapper: PostsWrapper) {
        allData.clear()
        allData.addAll(postsWrapper.posts)
        when (postsWrapper.changeType) {
            RecyclerViewChangeType.DATASETCHANGED -> {
                notifyDataSetChanged()
            }
            RecyclerViewChangeType.ITEM_CHANGED -> {
                notifyItemChanged(postsWrapper.itemChangedIndex)
            }
            RecyclerViewChangeType.ITEM_RANGE_INSERTED -> {
                // The second argument of notifyItemRangeInserted is a count, so toPos is read as
                // the number of rows inserted from fromPos.
                notifyItemRangeInserted(postsWrapper.fromPos, postsWrapper.toPos)
            }
            RecyclerViewChangeType.ITEM_INSERTED -> {
                // Row 0, the post, is rebound as well as the new row at itemChangedIndex being
                // inserted.
                notifyItemChanged(0)
                notifyItemInserted(postsWrapper.itemChangedIndex)
            }
            else -> {}
        }
    }

    /**
     * Scrolling a video post off screen pauses the shared player. Unlike onViewRecycled, no
     * listener is removed here, and a NO_POSITION index again skips everything through getOrNull.
     */
    override fun onViewDetachedFromWindow(holder: AbstractSocialViewHolder) {
        when (holder) {
            is FeedsViewHolder -> {
                val post = allData.getOrNull(holder.bindingAdapterPosition)

                post?.let {
                    if (it.hasVideos) {
                        if (player != null && player?.isPlaying == true) {
                            Logger.d("holder : exoplayer is playing, pausing now")
                            player?.playWhenReady = false
                        }
                    }
                }
            }
        }
    }
}
