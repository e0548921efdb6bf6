/*
 * Shows one community user's posts in a RecyclerView whose rows come from the user-posts LiveData
 * of a SocialViewModel scoped to the host activity. onCreate reads the user id from the arguments,
 * gets the view model and runs injection. onViewCreated then builds a single ExoPlayer, hands it
 * to the adapter, requests the first page and observes the results. The adapter calls back into
 * this fragment for navigation, reactions, post actions, sharing and video start. playingPosition
 * records which row owns the shared player, and the scroll listener uses it to page and to stop
 * video that leaves the screen. onDestroyView removes the share observers, clears the view model's
 * user posts and releases the player.
 */
package com.ixdaro.ecommerce.social.profile

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.social.FeedFragment
import com.ixdaro.ecommerce.social.HashtagPostsFragment
import com.ixdaro.ecommerce.social.OpenedFrom
import com.ixdaro.ecommerce.social.PostActions
import com.ixdaro.ecommerce.social.PostData
import com.ixdaro.ecommerce.social.PostDetailFragment
import com.ixdaro.ecommerce.social.PostsWrapper
import com.ixdaro.ecommerce.social.SocialFeedActivity
import com.ixdaro.ecommerce.social.SocialFeedsAdapter
import com.ixdaro.ecommerce.social.SocialObjectType
import com.ixdaro.ecommerce.social.SocialViewModel
import com.ixdaro.ecommerce.social.WebEngageScreenName
import com.ixdaro.ecommerce.social.bottomSheetList.BottomSheetListFragment
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger
import im.getsocial.sdk.GetSocial
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_community_user_posts.*
import org.json.JSONObject

/**
 * Acts as the feed adapter's callback target and as the free-gift sheet's interactor, so the
 * adapter and the sheets opened here call back into the methods below.
 */
class CommunityUserPostsFragment : BaseFragmentCustomer(), SocialFeedsAdapter.SocialFeedAdapterInteractor,
    FreeGiftBottomSheetInteractor {
    override fun onProductClicked(product: Product) {
        // Opens the mini PDP sheet with a one-item list, converted by toMiniPdpProduct so that the
        // id falls back to productId, and passes this fragment as its interactor.
        val frequentlyBoughtProductBottomSheetFragment =
            FrequentlyBoughtProductBottomSheetFragment.newInstance(product = listOf(product.toMiniPdpProduct()), interactor = this@CommunityUserPostsFragment, calledFrom = MiniPDPCalledFrom.COMMUNITY)
        // Added to the child fragment manager, tagged with the sheet's class name.
        frequentlyBoughtProductBottomSheetFragment.show(
            childFragmentManager,
            frequentlyBoughtProductBottomSheetFragment::class.java.name
        )
    }

    /**
     * Like the other navigation callbacks below, it first removes the parent profile's
     * backPressedCallback; nothing is removed when the parent is not a
     * CommunityInfluencerProfileFragment or has no callback.
     */
    override fun onTopicsClicked(postData: PostData) {
        (parentFragment as? CommunityInfluencerProfileFragment)?.backPressedCallback?.let {
            it.remove()
        }
        replaceFragment(FeedFragment.newInstance(postData.topicName))
    }

    override fun onFreeGiftSheetClosed(
        cart: ProductResponse?,
        isLoading: Boolean,
        cartResponse: CartMasterResponse?,
        animate: Boolean,
        throwable: Throwable?
    ) {
        // The callback's arguments are not read; the cart opens only when the host activity is a
        // BaseActivityCustomer.
        if(activity is BaseActivityCustomer)
            (activity as BaseActivityCustomer).addFragment(CartFragment.newInstance())
    }

    /**
     * Only show decides the outcome: true shows the progress dialog and false hides it.
     */
    override fun onProgressState(show: Boolean, blockUI: Boolean) {
        if (show) {
            if (blockUI)
                showProgressDialog()
            else
                showProgressDialog()
        } else {
            if (blockUI)
                hideProgressDialog()
            else
                hideProgressDialog()
        }
    }

    override fun navigateToPostDetail(
        position: Int,
        sharePostLink: String?,
        isPoll: Boolean,
        isMyReaction: Boolean,
        resetComments:Boolean
    ) {

        (parentFragment as? CommunityInfluencerProfileFragment)?.backPressedCallback?.let {
            it.remove()
        }

        // Nothing opens when sharePostLink is null; the link is passed as the postId, and the
        // index is one less than the adapter position (position 3 gives currentIndex 2).
        sharePostLink?.let { postId ->
            addFragmentWithAnimation(
                PostDetailFragment.newInstance(
                    currentIndex = position.minus(1),
                    calledFrom = SocialObjectType.PROFILE,
                    postId = postId
                ),
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
        }
    }

    /**
     * Asks the view model which single action the current GetSocial user may take on the post at
     * pos. It then offers that action plus Cancel in a bottom sheet on the activity's fragment
     * manager.
     */
    override fun onPostActionClicked(pos: Int) {
        activity?.let { activityInner ->

            socialViewModel?.let { socialViewModelInner ->
                Logger.d(socialViewModelInner.getPostActions(pos, SocialObjectType.PROFILE, GetSocial.getCurrentUser().id).actionName)


                val actions = socialViewModelInner.getPostActions(pos, SocialObjectType.PROFILE, GetSocial.getCurrentUser().id)
                // An ERROR result opens no sheet at all.
                if (actions == PostActions.ERROR) {
                    return
                }

                // Declared lateinit because the callback below refers to the sheet before
                // createBottomSheet returns it; a row can only be clicked after that assignment.
                lateinit var bottomSheet: BottomSheetListFragment
                val postActionItems = ArrayList<SocialFeedActivity.BottomSheetData>()
                // Matching is by actionName, so any action other than report or delete leaves a
                // list that holds only Cancel.
                if (actions.actionName == PostActions.MARK_AS_INAPPROPRIATE.actionName) {
                    postActionItems.add(SocialFeedActivity.BottomSheetData(
                        title = actions.actionName,
                        imageRes = R.drawable.report_post
                    ))
                } else if (actions.actionName == PostActions.DELETE.actionName) {
                    postActionItems.add(SocialFeedActivity.BottomSheetData(
                        title = actions.actionName,
                        imageRes = R.drawable.delete_post
                    ))
                }

                postActionItems.add(SocialFeedActivity.BottomSheetData(title = PostActions.CANCEL.actionName, imageRes = R.drawable.ic_cross))

                val callback = object : SocialFeedActivity.BottomSheetAction {
                    override fun onItemClick(position: Int) {
                        // Dispatch uses the tapped row's title, so the titles added above must
                        // equal the PostActions names; the post id is looked up again from pos at
                        // click time.
                        when (postActionItems[position].title) {
                            PostActions.MARK_AS_INAPPROPRIATE.actionName -> {
                                SocialFeedActivity.showDialog(
                                    SocialFeedActivity.DialogTypes.MARK_AS_INAPPROPRIATE,
                                    socialViewModelInner, activityInner, socialViewModelInner.getPostAt(pos, SocialObjectType.PROFILE).postId)
                            }
                            PostActions.DELETE.actionName -> {
                                SocialFeedActivity.showDialog(
                                    SocialFeedActivity.DialogTypes.DELETE,
                                    socialViewModelInner, activityInner, socialViewModelInner.getPostAt(pos, SocialObjectType.PROFILE).postId)
                            }
                            PostActions.CANCEL.actionName -> {
                            }
                        }
                        // The sheet closes after every choice, Cancel included.
                        bottomSheet.dismiss()
                    }
                }

                bottomSheet = SocialFeedActivity.createBottomSheet(
                    postActionItems,
                    callback,
                    activityInner.supportFragmentManager,
                    isForReaction = false
                )
            }
        }
    }

    override fun routeJsonObject(jsonObject: JSONObject?) {
        (parentFragment as? CommunityInfluencerProfileFragment)?.backPressedCallback?.let {
            it.remove()
        }
        // With a null JSON or a host that is not a BaseActivityCustomer, nothing is routed, but
        // the back-press callback has already been removed.
        jsonObject?.let {
            activity?.let { activity ->
                if (activity is BaseActivityCustomer)
                    Router.openFromJson(baseActivityCustomer = activity, jsonObject = it)
            }
        }
    }

    override fun sharePost(postData: PostData, shareData: ShareData) {
        showProgressDialog()
        // The observer is registered before the request so the share link is caught when it
        // arrives. firstImageUrl and postId are stored as the share user id and feed name that the
        // share sheet later receives.
        observeShareResult(postData.firstImageUrl, postData.postId)
        // A missing context or postId sends no request; the opened-from value falls back to
        // XO_COMMUNITY when the view model reports none.
        context?.let { context ->
            postData.postId?.let { postId ->
                socialViewModel?.getShareUrl(
                    context, postId,  postData.firstImageUrl, postData.postText, shareData,
                    socialViewModel?.getOpenedFrom() ?: OpenedFrom.XO_COMMUNITY
                )
            }
        }
    }

    /**
     * Scoped to the activity, so other fragments of the same activity share its state; it stays
     * null if there is no activity in onCreate.
     */
    private var socialViewModel: SocialViewModel? = null

    lateinit var socialFeedsAdapter: SocialFeedsAdapter

    /**
     * Id of the user whose posts are listed, read from the arguments with "" as default; it is
     * also compared to the current user to tell self from other.
     */
    private lateinit var socialUserId: String

    /**
     * Allows one fetchMoreUserProfileFeeds per end-of-list reach; the posts observer clears it on
     * the next emission.
     */
    private var paginationLoading = false

    /**
     * Written by observeShareResult and read by its observer only when the link arrives, so a
     * later share overwrites what an earlier pending one would use.
     */
    var shareUserId: String? = null
        private set
    var shareFeedName: String? = null
        private set

    /**
     * Adapter position of the row whose video the shared player is playing; null when no row owns
     * it.
     */
    private var playingPosition: Int? = null
    /**
     * The one player shared by all rows; created in onViewCreated and released in onDestroyView.
     */
    private var player: SimpleExoPlayer? = null

    @Inject lateinit var imageLoaderGlide: ImageLoaderGlide

    init {
        ColorGenerator.MATERIAL.randomColor
    }

    /**
     * Snapshot of the latest emitted posts, used for the empty check, the paging guard and the
     * video lookups by position.
     */
    private var posts: List<PostData> = listOf()
    companion object {

        // Both values are stored under the argument keys that onCreate reads; bgColor defaults to
        // a random material colour.
        fun newInstance(
            socialUserId: String,
            bgColor: Int = ColorGenerator.MATERIAL.randomColor
        ) = CommunityUserPostsFragment().apply {
            arguments = Bundle().apply {
                putString("get_social_user_id", socialUserId)
                putInt("USER_BG_COLOR", bgColor)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let { activityInner ->
            socialViewModel = ViewModelProviders.of(activityInner).get(SocialViewModel::class.java)
        }

        arguments?.apply {
            socialUserId = getString("get_social_user_id", "")
            val bgColor = getInt("USER_BG_COLOR")
        }

        // Fills imageLoaderGlide, which onViewCreated passes to the adapter.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_community_user_posts, container, false)
    }

    /**
     * The share observers are owned by the fragment rather than by the view lifecycle, so they are
     * removed here along with the shared view model's user posts. The player is released last.
     */
    override fun onDestroyView() {
        socialViewModel?.let {
            if (it.getShareLive().hasObservers()) {
                it.getShareLive().removeObservers(this)
            }
            it.clearUserPosts()
        }
        releasePlayer()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter, the player and the posts observer are set up only when the view model
        // exists.
        socialViewModel?.also { socialViewModelInner ->
            socialFeedsAdapter = SocialFeedsAdapter(
                this,
                this,
                socialUserId,
                imageLoaderGlide,
                mPrefs
            )

            // Must run before setExoPlayer, which asserts the player is non-null.
            initExoPlayer()
            socialFeedsAdapter.setExoPlayer(player!!)
            rvFeeds?.adapter = socialFeedsAdapter
            socialViewModelInner.fetchUserProfileFeeds(socialUserId)
            tv_no_post?.text = mPrefs.getLocalizedString("noPostCreatedTitle", R.string.no_post_created)
            socialViewModelInner.getUserPostsLive().observe(viewLifecycleOwner,
                Observer<PostsWrapper>
                { postsWrapper ->

                    postsWrapper?.also { postsWrapperInner ->
                        paginationLoading = false
                        hideProgressDialog()

                        // toList copies the list, so later changes to the wrapper's list do not
                        // alter this snapshot.
                        posts = postsWrapperInner.posts.toList()

                        if (posts.isNotEmpty()) {
                            tv_no_post?.visibility = View.GONE
                            rvFeeds?.visibility = View.VISIBLE
                        // The adapter is only updated for a non-empty result, so an empty one
                        // leaves the old rows in the adapter while the list is hidden.
                        socialFeedsAdapter.updatePosts(postsWrapperInner)
                        } else{
                            // The list is hidden here until a later non-empty result in this
                            // observer shows it again.
                            rvFeeds?.visibility = View.GONE
                            tv_no_post?.visibility = View.VISIBLE
                        }


                    }
                })
        }

        val layoutManager =  LinearLayoutManager(context)
        rvFeeds.layoutManager = layoutManager


        rvFeeds?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // Only downward scrolls can request the next page.
                if (dy > 0) {

                    val visibleItemCount = layoutManager.childCount

                    val totalItemCount = layoutManager.itemCount

                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                    // Example: 5 visible rows, first visible at 15 and 20 items in total gives 20
                    // >= 20, so the next page is requested. The flag is set even when posts is
                    // empty, and then no request is sent.
                    if (!paginationLoading && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        paginationLoading = true
                        if (posts.isNotEmpty()) {
                            socialViewModel?.fetchMoreUserProfileFeeds(socialUserId)
                        }
                    }

                }

                // Runs for scrolls in any direction. When no row owns the player, or the owning
                // row leaves the visible range (playing 7 while 2..5 are visible), playback stops
                // and every video row returns to its thumbnail.
                val layoutManager = rvFeeds.layoutManager as LinearLayoutManager
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

                if (playingPosition == null || (playingPosition != null && playingPosition!! !in firstVisiblePosition..lastVisiblePosition)) {
                    player?.playWhenReady = false
                    player?.stop()
                    playingPosition = null
                    resetNonPlayingItems()
                }
            }
        })

        // The 1 s delayed scroll to the top reads rvFeeds with a null check, because the view may
        // be gone by then.
        socialViewModel?.let {
            if (it.shouldScrollToTop()) {
                rvFeeds?.postDelayed({
                    rvFeeds?.smoothScrollToPosition(0)
                }, 1000)
            }
        }
    }


    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    override fun onStop() {
        super.onStop()
        pausePlayback()
    }

    /**
     * Only pauses, and only when playingPosition lies within the adapter's item range. The media
     * and playingPosition are kept, unlike the stop in the scroll listener.
     */
    private fun pausePlayback() {
        for( i in 0 until socialFeedsAdapter.itemCount) {
            if(playingPosition != null && i == playingPosition) {
                player?.playWhenReady = false
            }
        }
    }

    private fun initExoPlayer() {
        // Needs the fragment to be attached, since the context is asserted non-null.
        player = SimpleExoPlayer.Builder(context!!).build()
        player?.repeatMode = Player.REPEAT_MODE_OFF
    }

    /**
     * Rows without a bound view holder (off screen) are skipped. For the rest, a video post gets
     * its PlayerView detached and hidden, and its thumbnail and play button shown again.
     * posts.getOrNull treats an index past the end as no video.
     */
    private fun resetNonPlayingItems() {
        for (i in 0 until socialFeedsAdapter.itemCount) {
            if (playingPosition == null || i != playingPosition) {
                val viewHolder = rvFeeds.findViewHolderForLayoutPosition(i)
                val post_attached_video_view = viewHolder?.itemView?.findViewById<PlayerView>(R.id.post_attached_video_view)
                val image_post_sec = viewHolder?.itemView?.findViewById<ImageView>(R.id.image_post_sec)
                val play_pause_btn = viewHolder?.itemView?.findViewById<ImageView>(R.id.play_pause_btn)
                val postData = posts.getOrNull(i)
                if (postData?.hasVideos == true) {
                    post_attached_video_view?.player = null
                    post_attached_video_view?.visibility = View.GONE
                    post_attached_video_view?.hideController()
                    image_post_sec?.visibility = View.VISIBLE
                    play_pause_btn?.visibility = View.VISIBLE
                    image_post_sec?.let {
                        // A null firstImageUrl is passed as an empty string.
                        imageLoaderGlide.loadImage(postData.firstImageUrl ?: "", it)
                    }
                }
            }
        }
    }

    private fun releasePlayer() {
        // Cleared before release so no row is left recorded as the owner of a player that no
        // longer exists.
        playingPosition = null
        player?.release()
        player = null // Release the player when the fragment is destroyed
    }
    /**
     * Because the one player is shared, starting a video here replaces whatever another row was
     * playing.
     */
    override fun onVideoStarted(videoUri: Uri,position: Int)
    {
        val mediaItem = MediaItem.Builder().setUri(videoUri).build()
        val dataSourceFactory = DefaultDataSourceFactory(requireActivity(),"okhttp/4.9.0")
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory,
            DefaultExtractorsFactory() // Optional: Specify extractors factory
        ).createMediaSource(mediaItem)
        // Set before resetNonPlayingItems so that the reset skips the new row and restores the
        // previous one.
        playingPosition = position

        resetNonPlayingItems()

        player?.setMediaSource(mediaSource)
        player?.prepare()
        player?.playWhenReady = true
    }

    override fun onHashtagClick(hashTag: String) {
        addFragmentWithAnimation(
            HashtagPostsFragment.newInstance(hashTag),
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
        )
    }

    /**
     * The like is addressed by adapter position within the PROFILE list.
     */
    override fun onReactionToggled(position: Int, like: Boolean) {
        socialViewModel?.likePost(position, SocialObjectType.PROFILE, like)
    }

    /**
     * Tapping the user already shown does nothing. For another user, this list's posts and paging
     * are reset, the general feed is fetched and the adapter is detached. The new profile screen
     * opens once checkUserProfileType reports the user's influencer data.
     */
    override fun openUserProfile(userId: String, userBgColor: Int) {
        if(userId != socialUserId) {
            (parentFragment as? CommunityInfluencerProfileFragment)?.backPressedCallback?.let {
                it.remove()
            }
            socialViewModel?.clearUserPosts()
            socialViewModel?.resetPagination()
            socialViewModel?.fetchFeed()
            if (rvFeeds?.adapter != null) {
                rvFeeds?.adapter?.notifyDataSetChanged()
                rvFeeds?.adapter = null
            }

            socialFeedsAdapter?.notifyDataSetChanged()

            socialViewModel?.checkUserProfileType(userId){ influencerData ->
                replaceFragmentWithAnimation(
                    CommunityInfluencerProfileFragment.newInstance(userId,influencerData,userBgColor),
                    true,
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
                )
            }
        }
    }

    /**
     * The stored ids are updated on every call, but the observer is added only when the share
     * LiveData has none. That check counts any observer on the shared view model, not only this
     * fragment's.
     */
    fun observeShareResult(userId: String?, feedName: String?) {

        shareUserId = userId
        shareFeedName = feedName
        socialViewModel?.let { socialViewModel ->
            if (socialViewModel.getShareLive().hasObservers())
                return
            socialViewModel.getShareLive().observe(this,
                Observer<Pair<String, ShareData>>
                { shareLink ->
                    hideProgressDialog()
                    // ContainerActivity also gets the ShareData, DrawerActivity gets only the
                    // link, and any other host shows a try-again snackbar. The screen name is
                    // USER_FEED_SELF when the listed user is the current GetSocial user.
                    shareLink?.let {
                        if (activity is ContainerActivity) {
                            Logger.d("Activity is containeractivity")
                            (activity as ContainerActivity).openShareSheet(shareUserId, it.first ?: "", shareFeedName, if (socialUserId == GetSocial.getCurrentUser().id) WebEngageScreenName.USER_FEED_SELF.screenName else WebEngageScreenName.USER_FEED_OTHER.screenName, it.second)
                        } else if (activity is DrawerActivity) {
                            Logger.d("Activity is draweractivity")
                            (activity as DrawerActivity).openShareSheet(shareUserId, it.first ?: "", shareFeedName, if (socialUserId == GetSocial.getCurrentUser().id) WebEngageScreenName.USER_FEED_SELF.screenName else WebEngageScreenName.USER_FEED_OTHER.screenName)
                        } else if (activity is DrawerActivity) {
                            Logger.d("Activity is draweractivity")
                            (activity as DrawerActivity).openShareSheet(shareUserId, it.first ?: "", shareFeedName, if (socialUserId == GetSocial.getCurrentUser().id) WebEngageScreenName.USER_FEED_SELF.screenName else WebEngageScreenName.USER_FEED_OTHER.screenName)
                        } else {
                            showSnackbarBase(mPrefs.getLocalizedString("plsTryAgainLater",R.string.try_again_later))
                        }
                    }
                })

        }
    }
}

/** The product a post tags, as the mini PDP sheet opens it: by its id (a tagged product may carry only its productId). */
fun Product.toMiniPdpProduct(): Product = copy(id = id ?: productId)
