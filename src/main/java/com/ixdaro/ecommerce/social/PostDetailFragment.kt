/*
 * Shows one social post and its comments in a RecyclerView, plays the post's video in a single
 * shared ExoPlayer, and posts new comments with @-mentions. onCreate reads the arguments and
 * observes the activity-scoped SocialViewModel's router, post-detail and scroll LiveData.
 * onViewCreated builds the player, waits until the GetSocial SDK is initialized, then fetches the
 * post by id, binds the adapter and loads comments. The adapter calls back through the
 * PostInteractor methods for likes, actions, shares, products and video starts, and
 * playingPosition records which row owns the player so every other row can fall back to its
 * thumbnail.
 */
package com.ixdaro.ecommerce.social

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.UpdateAnonymousUserBottomsheet
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.request.RequestSocialShareGlammPoints
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.ViewUtils
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.social.bottomSheetList.BottomSheetListFragment
import com.ixdaro.ecommerce.social.createpost.UsersListAdapter
import com.ixdaro.ecommerce.social.createpost.mention.MentionedValue
import com.ixdaro.ecommerce.social.createpost.mention.Mentions
import com.ixdaro.ecommerce.social.createpost.mention.QueryListener
import com.ixdaro.ecommerce.social.createpost.mention.SuggestionsListener
import com.ixdaro.ecommerce.social.profile.CommunityInfluencerProfileFragment
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.xowall.SocialPostInteractor
import com.orhanobut.logger.Logger
import im.getsocial.sdk.Callback
import im.getsocial.sdk.CompletionCallback
import im.getsocial.sdk.Communities
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocial
import im.getsocial.sdk.communities.ActivityContent
import im.getsocial.sdk.communities.GetSocialActivity
import im.getsocial.sdk.communities.PostActivityTarget
import im.getsocial.sdk.communities.UserUpdate
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_post_detail.*
import org.json.JSONObject

/**
 * Serves as both the adapter's callback target and the interactor of the product bottom sheet
 * opened from onProductClicked, so that sheet's close lands in onFreeGiftSheetClosed.
 */
class PostDetailFragment : BaseFragmentCustomer(),
    PostDetailAdapter.PostInteractor, FreeGiftBottomSheetInteractor{
    companion object {
        /**
         * Packs every argument into a Bundle under string keys that onCreate reads back. onCreate
         * reads them only when "POST_POSITION" is present, which this method always puts, even
         * with the default -1. postInteractor travels through putParcelable, so it must be
         * Parcelable.
         */
        fun newInstance(
            currentIndex: Int = -1,
            calledFrom: SocialObjectType,
            shouldOpenKeyboard: Boolean = false,
            forceFetch: Boolean = false,
            postId: String?,
            playVideo: Boolean = false,
            postInteractor: SocialPostInteractor? = null
        ) = PostDetailFragment().apply {
            arguments = Bundle().apply {
                putInt("POST_POSITION", currentIndex)
                putSerializable("CALLED_FROM", calledFrom)
                putBoolean("SHOULD_OPEN_KEYBOARD", shouldOpenKeyboard)
                putBoolean("FORCE_FETCH", forceFetch)
                // A null postId is stored as null. onCreate's getString(key, "") turns it into "",
                // and setupVMObservers then pops the back stack.
                putString(Constants.POST_ID, postId)
                putParcelable("SOCIAL_INTERACTOR", postInteractor)
                putBoolean("play_video", playVideo)
            }
        }

        /**
         * A feed's post as the feed opens it: the feed hands the post's id as [feedName] (its title argument); opened
         * for its comments, the comment box takes the keyboard.
         */
        fun newInstance(
            currentIndex: Int,
            calledFrom: SocialObjectType,
            isForInfluencers: Boolean,
            feedName: String?,
            isForComments: Boolean
        ) = newInstance(currentIndex, calledFrom, shouldOpenKeyboard = isForComments, postId = feedName).apply {
            arguments?.putBoolean("IS_FOR_INFLUENCERS", isForInfluencers)
            arguments?.putString("FEED_NAME", feedName)
        }
    }

    /**
     * Scoped to the host activity, so its state is shared with other fragments in the same
     * activity. It stays null when onCreate runs without an activity, and every use below is
     * guarded by a null check.
     */
    var viewModel : SocialViewModel? = null
        private set
    /**
     * Assigned only inside the fetchPostIdFromSocial callback when a post comes back. The comment
     * button's listener is attached in that same callback, so its reads of this field come after
     * the assignment.
     */
    lateinit var postData: PostData
    /**
     * Set in onCreate only when the arguments hold "POST_POSITION". The lazy adapter reads it, so
     * any adapter access before that assignment throws.
     */
    lateinit var calledFrom : SocialObjectType
    /**
     * Latest list from the post-detail LiveData. resetVisiblePlayers uses the same row index to
     * look up whether a post has videos, so this must stay in step with the adapter.
     */
    private var posts : List<PostData> = mutableListOf()
    private var postInteractor: SocialPostInteractor? = null
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide
    var shouldOpenKeyboard:Boolean = false
    /**
     * Empty when no id was passed. setupVMObservers then closes the screen instead of fetching.
     */
    lateinit var postId: String
    /**
     * One player for the whole screen. It is built in initPlayer, handed to the adapter when the
     * adapter is first created, and released only in onDestroy.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Each pair is (display name, user id), as the mention insertion in usersList shows.
     */
    private var users: ArrayList<Pair<String, String>> = arrayListOf()
    var usersListAdapter : UsersListAdapter? = null
    lateinit var mentions: Mentions
    private var shareLink:String? = null
    /**
     * Adapter position of the row the player is bound to, or null when no row is playing.
     */
    private var playingPosition: Int? = null

    /**
     * Built on first access, so it captures viewModel, calledFrom, the player and imageLoaderGlide
     * as they are at that moment. Later reassignment of those fields is not seen by it.
     */
    private val adapter by lazy {
        PostDetailAdapter(this, viewModel, this, imageLoaderGlide, calledFrom, mPrefs,player)
    }

    /**
     * Walks every adapter position and, for each row other than playingPosition whose post has
     * videos, detaches the player from the row's PlayerView and shows the thumbnail and play icon
     * again. Rows that are not laid out give a null holder, and the safe calls skip them. For
     * example, with five rows and playingPosition 2, rows 0, 1, 3 and 4 are reset if they hold
     * videos.
     */
    private fun resetVisiblePlayers() {
        for (i in 0 until adapter.itemCount) {
            // With no playing position, every video row is reset.
            if (playingPosition == null || i != playingPosition) {
                val currentHolder =
                    rvPostDetail.findViewHolderForLayoutPosition(i)
                val playerView = currentHolder?.itemView?.findViewById<PlayerView>(R.id.videoPlayer)
                val imageThumbnail = currentHolder?.itemView?.findViewById<ImageView>(R.id.imageThumbnail)
                val imagePlay = currentHolder?.itemView?.findViewById<ImageView>(R.id.imagePlay)
                val currentPost = posts.getOrNull(i)
                if(currentPost?.hasVideos == true) {
                    playerView?.player = null
                    playerView?.visibility = View.GONE
                    playerView?.hideController()
                    imageThumbnail?.visibility = View.VISIBLE
                    imagePlay?.visibility = View.VISIBLE
                    imageThumbnail?.let {
                        // A post with no image url binds an empty string.
                        imageLoaderGlide.bindImageUrl(currentPost.firstImageUrl ?:"",it)
                    }
                }
            }
        }
    }

    /**
     * Pauses only when playingPosition lies inside 0 until itemCount. With playingPosition null,
     * or 5 when there are three items, nothing happens.
     */
    private fun pausePlayer(){
        for(i in 0 until adapter.itemCount) {
            if (playingPosition != null && i == playingPosition) {
                player?.playWhenReady = false
            }
        }
    }

    /**
     * Clears the position first, so no row is treated as playing once the player is gone.
     * initPlayer builds a new player if it is called again later.
     */
    private fun releasePlayer(){
        playingPosition = null
        player?.release()
        player = null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before the lazy adapter reads imageLoaderGlide.
        App.component.inject(this)
        activity?.let {
            // Using the activity as the ViewModelStoreOwner gives this fragment the same
            // SocialViewModel instance as the other screens in that activity.
            viewModel = ViewModelProvider(it).get(SocialViewModel::class.java)
        }
        viewModel?.let {
            arguments?.let { bundle ->
                if (bundle.containsKey("POST_POSITION")) {
                    calledFrom = bundle.getSerializable("CALLED_FROM") as SocialObjectType
                    shouldOpenKeyboard = bundle.getBoolean("SHOULD_OPEN_KEYBOARD")
                    bundle.getBoolean("FORCE_FETCH")
                    // A missing key or a null value both yield "".
                    postId = bundle.getString(Constants.POST_ID, "")
                    bundle.getBoolean("play_video")
                    postInteractor = bundle.getParcelable("SOCIAL_INTERACTOR")
                }
            }
            // Navigation requests from the view model are read through getContentIfNotHandled, and
            // a null result is ignored. Only the two fragment names below lead anywhere.
            it.getRouterLive().observe(this, Observer { event ->
                event?.getContentIfNotHandled()?.let { routerState ->
                    if (routerState.fragmentName == CommunityInfluencerProfileFragment::class.java.name) {
                        // A profile is opened only for a non-null, non-empty social user id.
                        routerState.socialUserId?.let { value ->
                            if (value.isNotEmpty()) {
                                // showFragment with true and four animations opens the influencer
                                // profile over this screen.
                                showFragment(
                                    CommunityInfluencerProfileFragment.newInstance(
                                        routerState.socialUserId,
                                        routerState.influencerData, routerState.userBgColor
                                    )
                                    , true, R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right
                                )
                            }
                        }
                    } else if(routerState.fragmentName == HashtagPostsFragment::class.java.name) {
                        // Hashtag results use addFragment with the same slide animations.
                        addFragment(
                            HashtagPostsFragment.newInstance(routerState.hashTag),
                            R.anim.enter_from_right,
                            R.anim.exit_to_left,
                            R.anim.enter_from_left,
                            R.anim.exit_to_right
                        )
                    }
                }
            })
            // Observed with the fragment as lifecycle owner, yet it touches view widgets, so it
            // relies on emissions arriving while the view exists. Each emission first dismisses
            // the progress dialog shown by setupRecyclerAdapter or a comment post.
            it.getPostDetailLive().observe(this, Observer { postWrapper ->
                postWrapper?.let { wrapper ->
                    hideProgressDialog()
                    hideProgressDialog()
                    // Reveals the comment box once the first data arrives.
                    if (post_comment_group.visibility == View.GONE || post_comment_group.visibility == View.INVISIBLE) {
                        post_comment_group.visibility = View.VISIBLE
                    }
                    // Opening the keyboard is one-shot. Clearing the flag and removing the
                    // argument key means later emissions, and a recreated fragment whose
                    // getBoolean then defaults to false, leave the keyboard alone.
                    if (shouldOpenKeyboard) {
                        etxtComment.requestFocus()
                        showKeyboard()
                        shouldOpenKeyboard = false
                        arguments?.remove("SHOULD_OPEN_KEYBOARD")
                    }
                    // A removal closes the screen instead of re-rendering.
                    if(wrapper.changeType == RecyclerViewChangeType.ITEM_REMOVED) {
                        Logger.d("itemremoved callback inside detail fragment")
                        fragmentManager?.popBackStack()
                    } else {
                        // posts is updated before the adapter so both share the same indices.
                        posts = wrapper.posts
                        adapter.updatePosts(wrapper)
                    }
                }
            })
            // A true event scrolls smoothly to the last row. With five items the target is
            // position 4; with none, nothing scrolls.
            it.getOptionsLive().observe(this, Observer { event ->
                val shouldScroll = event.getContentIfNotHandled()
                if(shouldScroll == true) {
                    if(adapter.itemCount - 1 >= 0) {
                        rvPostDetail?.layoutManager?.let { layoutManager ->
                            val smoothScroller =
                                ViewUtils.createSmoothScroller(context).apply {
                                    targetPosition = adapter.itemCount - 1
                                }
                            layoutManager.startSmoothScroll(smoothScroller)
                        }
                    }
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_post_detail, container, false)
    }

    /**
     * The share observer is removed here because setShareLink registers one only when none exists.
     * Without this, the next view would keep the old observer bound to this fragment.
     */
    override fun onDestroyView() {
        viewModel?.clearMyPosts()
        pausePlayer()
        playingPosition = null
        if(viewModel?.getShareLive()?.hasObservers() == true) {
            viewModel?.getShareLive()?.removeObservers(this)
        }
        viewModel?.clearShareData()
        super.onDestroyView()
    }

    /**
     * The player outlives view recreation on the back stack, and initPlayer reuses it. Only
     * destroying the fragment releases it.
     */
    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    /**
     * The video is paused both here and in onStop.
     */
    override fun onPause() {
        super.onPause()
        pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        (activity as? ContainerActivity)?.updateToolbar()
        Util.SDK_INT
        // For a user who is not logged in, a transparent view over the comment box catches taps
        // and runs the login flow. Success hides the overlay; failure leaves it in place. A
        // logged-in user has the overlay hidden on every resume.
        if(!mPrefs.isLoggedIn()) {
            transparentViewOverWriteAComment.visibility = View.VISIBLE
            transparentViewOverWriteAComment.setOnClickListener(object : Debounce() {
                override fun click(v: View) {
                    context?.let { context ->
                        val resultCallback = object : CommunityFragment.Companion.ResultCallback {
                            override fun onSuccess() {
                                transparentViewOverWriteAComment.visibility = View.GONE
                            }

                            override fun onFailure() {
                                //do nothing
                            }

                        }
                        CommunityFragment.navigateByPostType(
                            resultCallback,
                            mPrefs,
                            context,
                            PostType.COMMUNITY
                        )
                    }

                }
            })
        } else {
            // Runs on every resume, so an overlay shown earlier disappears once the user has
            // logged in.
            transparentViewOverWriteAComment.visibility = View.GONE
        }
    }

    override fun onStop() {
        super.onStop()
        pausePlayer()
    }

    /**
     * initPlayer must run before setupVMObservers, because the adapter created in
     * setupRecyclerAdapter captures the player at creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPlayer()
        // Turning off change animations makes item-change notifications rebind in place instead of
        // cross-fading the row.
        if(rvPostDetail.itemAnimator is SimpleItemAnimator) {
            (rvPostDetail.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // When the SDK is not ready, fetching is deferred to the initialize listener. Otherwise it
        // starts at once.
        if(!GetSocial.isInitialized()) {
            GetSocial.init()
            GetSocial.addOnInitializeListener(Runnable {
                setupVMObservers()
            })
        }else {
            setupVMObservers()
        }
        // Mentions are wired up immediately, independent of SDK readiness.
        setupMentions()
    }

    /**
     * Status 1010 or 1012 shows the progress dialog. 1011, 1013 and any other value hide it.
     */
    override fun onLikesClicked(status: Int) {
        when (status) {
            1010 -> showProgressDialog()
            1011 -> hideProgressDialog()
            1012 -> showProgressDialog()
            1013 -> hideProgressDialog()
            else -> hideProgressDialog()
        }
    }

    /**
     * Pre-fills the comment box with userName, moves the caret to the end and registers a mention
     * carrying userId, or "" when that is null. With a null userName, only focus and the keyboard
     * change.
     */
    override fun commentLayoutClicked(userName: String?, userId: String?) {
        etxtComment.requestFocus()
        if (userName != null) {
            etxtComment.setText(userName)
            etxtComment.setSelection(etxtComment.text.length)
            val mentionedValue = MentionedValue()
            mentionedValue.setMentionName(userName)
            mentionedValue.setMentionId(userId ?: "")
            mentions.insertMention(mentionedValue)
        }
        showKeyboard()
    }

    override fun onTopicsClicked(postData: PostData) {
        addFragment(FeedFragment.newInstance(postData.topicName), R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
    }

    /**
     * The product sheet receives this fragment as its interactor, so closing it calls
     * onFreeGiftSheetClosed.
     */
    override fun onProductClicked(product: Product) {
        activity?.let {
            val bottomSheet = FrequentlyBoughtProductBottomSheetFragment.newInstance(listOf(product.productId),
                interactor = this, miniPDPCalledFrom = MiniPDPCalledFrom.COMMUNITY)
            bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
        }
    }

    /**
     * Asks the view model for the single action allowed on the post at index for the current
     * GetSocial user. The sheet lists that action, if it is report or delete, plus cancel. An
     * ERROR result shows no sheet.
     */
    override fun onActionClicked(index: Int) {
        activity?.let { activity ->
            viewModel?.let { viewModel ->
                val post = viewModel.getPostActions(index, SocialObjectType.DETAIL, GetSocial.getCurrentUser().id)
                if (post != PostActions.ERROR) {
                    // Assigned after the listener is built. The listener runs only on a tap in the
                    // already-created sheet, so the variable is set by then.
                    lateinit var sheet: BottomSheetListFragment
                    val list = arrayListOf<SocialFeedActivity.BottomSheetData>()
                    if(post.actionName == PostActions.MARK_AS_INAPPROPRIATE.actionName) {
                        list.add(SocialFeedActivity.BottomSheetData(
                            post.actionName
                            , imageRes = R.drawable.report_post)
                        )
                    } else if(post.actionName == PostActions.DELETE.actionName) {
                        list.add(SocialFeedActivity.BottomSheetData(
                            post.actionName
                            , imageRes = R.drawable.delete_post)
                        )
                    }
                    list.add(SocialFeedActivity.BottomSheetData(
                        PostActions.CANCEL.actionName
                        , imageRes = R.drawable.ic_cross)
                    )
                    val bottomSheetAction = object : SocialFeedActivity.BottomSheetAction {
                        override fun onItemClick(position: Int) {
                            // The position maps straight into the list built above, and the chosen
                            // action is matched by its title.
                            val action = list[position]
                            when (action.title) {
                                PostActions.MARK_AS_INAPPROPRIATE.actionName -> {
                                    SocialFeedActivity.showDialog(SocialFeedActivity.DialogTypes.MARK_AS_INAPPROPRIATE
                                        , viewModel, activity, viewModel.getPostAt(index, SocialObjectType.DETAIL).postId)
                                }
                                PostActions.DELETE.actionName -> {
                                    // Delete also passes postInteractor to the dialog, which
                                    // report does not.
                                    SocialFeedActivity.showDialog(SocialFeedActivity.DialogTypes.DELETE
                                        , viewModel, activity, viewModel.getPostAt(index, SocialObjectType.DETAIL).postId
                                        , postInteractor)
                                }
                                PostActions.CANCEL.actionName -> {
                                    // cancel only closes the sheet
                                }
                            }
                            // Every choice, cancel included, dismisses the sheet.
                            if (sheet != null) {
                                sheet.dismiss()
                            }
                        }
                    }
                    sheet = SocialFeedActivity.createBottomSheet(list, bottomSheetAction, activity.supportFragmentManager, false)
                }
            }
        }
    }

    /**
     * Pauses video, tells postInteractor about the post at index, and then, only when update is
     * false, updates the view model's local like state before calling likePost with the same flag.
     */
    override fun onLikeToggled(isLiked: Boolean, index: Int, update: Boolean) {
        pausePlayer()
        viewModel?.let { viewModel ->
            val post = viewModel.getPostAt(index, SocialObjectType.DETAIL)
            post?.let {
                postInteractor?.onPostLiked(it, isLiked)
            }
        }
        viewModel?.let { viewModel ->
            if (!update) {
                viewModel.updateDetailLikeState(isLiked, index)
            }
            viewModel.likePost(index, SocialObjectType.DETAIL, isLiked, update)
        }
    }

    /**
     * Stores the first image url as the share link and makes sure the share observer exists, then
     * asks the view model for the share url. A null postId hides the dialog, and the return inside
     * run exits sharePost itself, since the enclosing let blocks are inline.
     */
    override fun sharePost(postData: PostData, explicitShareData: ShareData) {
        pausePlayer()
        showProgressDialog()
        setShareLink(postData.firstImageUrl)

        context?.let {nnContext ->
            viewModel?.let { vm ->
                vm.getShareUrl(nnContext, postData.postId?: run { hideProgressDialog(); return }, postData.firstImageUrl, postData.postText, explicitShareData, viewModel?.getOpenedFrom() ?: OpenedFrom.XO_COMMUNITY)
            }
        }
    }

    /**
     * Fetches the post for postId and, once it arrives, binds the adapter, loads comments, records
     * the view and enables the comment button. A null post leaves the screen as it is.
     */
    private fun setupVMObservers() {
        viewModel?.let { viewModel ->
            if(postId.isEmpty()) {
                // An empty id means there is nothing to show, so the screen closes.
                fragmentManager?.popBackStack()
            } else {
                viewModel.fetchPostIdFromSocial(postId) { post ->
                    if (post != null) {
                        postData = post
                        // setupRecyclerAdapter shows a progress dialog that the post-detail
                        // observer later dismisses.
                        setupRecyclerAdapter()
                        viewModel.fetchComments(postData)
                        WebEngageAnalytics.trackPostDetailViewed(viewModel.getOpenedFrom()?.name ?: "", postData.postId ?: "")
                        // The comment button is wired only here, after postData is set, because
                        // the post flow reads postData.postId.
                        txtPostComment?.setOnClickListener(object : Debounce() {
                            override fun click(v: View) {
                                // A stored user with a guest phone number gets the anonymous-user
                                // sheet instead of posting.
                                if (mPrefs.getUser() != null &&
                                    IxdaRoUtility.isGuestUser(mPrefs.getUser()?.phoneNumber, mPrefs)) {
                                    onGuestUserAction()
                                    return
                                }
                                handleTxtPostCommentOnClick(viewModel)
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Rewrites each inserted mention in the comment as "@" plus its name. Any exception turns the
     * whole result into "".
     */
    private fun replaceMentions(text: String): String {
        return try {
            var res = text
            // replaced from the last mention backwards so earlier offsets stay valid
            mentions.insertedMentions().reversed().forEach {
                // Each range covers exactly the mention's characters: offset 4 with length 5
                // replaces indices 4..8 with "@" plus the mention name without any leading "@". Replacing the last mention
                // first means a longer replacement never shifts the offsets of mentions still
                // waiting to be replaced.
                res = res.replaceRange(it.mentionOffset()..it.mentionOffset() + it.mentionLength() - 1, "@${it.mentionName()?.removePrefix("@")}")
            }
            Logger.d("mentioned data $res")
            res
        }catch (e: Exception){
            e.printStackTrace()
            ""
        }
    }

    fun getShareLink(): String? {
        return shareLink
    }

    /**
     * Stores the link that the share observer reads via getShareLink.
     */
    fun setShareLink(shareLink: String?) {
        this.shareLink = shareLink
        viewModel?.let {
            val isReference = it.getShareLive()
            // Registers the share observer only when none exists, so repeated shares do not stack
            // observers. onDestroyView removes it.
            if (isReference != null && !isReference.hasObservers()) {
                viewModel?.let {nnLoginManager ->
                    nnLoginManager.getShareLive().observe(this, Observer {
                        // Dismisses the dialog shown by sharePost.
                        hideProgressDialog()
                        it?.let { shareData ->

                            if (activity is ContainerActivity) {
                                // A ContainerActivity also receives shareData.second, which the
                                // DrawerActivity call does not take.
                                Logger.d("Activity is containeractivity")
                                (activity as ContainerActivity).share(
                                    getShareLink(),
                                    shareData.first ?: "",
                                    postId,
                                    WebEngageScreenName.POST_DETAIL.screenName,
                                    shareData.second
                                )
                            } else {
                                if (activity is DrawerActivity) {
                                    Logger.d("Activity is draweractivity")
                                    (activity as DrawerActivity).share(
                                        getShareLink(),
                                        shareData.first ?: "",
                                        postId,
                                        WebEngageScreenName.POST_DETAIL.screenName
                                    )
                                } else {
                                    if (activity is DrawerActivity) {
                                        Logger.d("Activity is draweractivity")
                                        (activity as DrawerActivity).share(
                                            getShareLink(),
                                            shareData.first ?: "",
                                            postId,
                                            WebEngageScreenName.POST_DETAIL.screenName
                                        )
                                    } else {
                                        // Reached only when the host activity supports neither
                                        // share call.
                                        showSnackbarBase(
                                            localizedString(
                                                "plsTryAgainLater",
                                                R.string.try_again_later
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    })
                }

            }
        }

    }

    /**
     * Reads the current user's "user_comments" public property, adds one and writes it back. "7"
     * becomes "8"; a missing key or a non-number such as "abc" counts as 0 and becomes "1". Both
     * callbacks only log.
     */
    fun incrementComment() {
        val currentComments =
            if(GetSocial.getCurrentUser().publicProperties.containsKey("user_comments"))
                GetSocial.getCurrentUser().publicProperties["user_comments"]?.toIntOrNull() ?: 0
            else 0
        val totalComments = currentComments + 1
        GetSocial.getCurrentUser().updateDetails(
            UserUpdate().setPublicProperty("user_comments", totalComments.toString()),
            CompletionCallback {
                Logger.d("Community Total Comments $totalComments")
            },
            FailureCallback {
                Logger.e("Community Exception ${it.message}")
            })
    }

    /**
     * Assigning the adapter is what first creates the lazy adapter. Without a view model, nothing
     * is bound and no dialog is shown.
     */
    fun setupRecyclerAdapter() {
        viewModel?.let {
            showProgressDialog()
            rvPostDetail?.adapter =  adapter
        }
    }

    override fun onGuestUserAction() {
        val updateAnonymousUserSheet = UpdateAnonymousUserBottomsheet.newInstance()
        fragmentManager?.run {
            updateAnonymousUserSheet.show(this, "AnonymousUser")
        }
    }

    /**
     * A null result is ignored, and routing happens only when the host is a BaseActivityCustomer.
     */
    override fun onJsonResult(result: JSONObject?) {
        result ?:return
        activity?.let {
            if (it is BaseActivityCustomer)
                Router.openFromJson(baseActivityCustomer = it, jsonObject = result)
        }
    }

    /**
     * Opens the cart whenever the sheet closes, whatever the parameters hold.
     */
    override fun onFreeGiftSheetClosed(
        productResponse: ProductResponse?,
        isGuestUser: Boolean,
        cartMasterResponse: CartMasterResponse?,
        addItemOnly: Boolean,
        error: Throwable?
    ) {
        if(activity is BaseActivityCustomer) {
            (activity as BaseActivityCustomer).addFragment(CartFragment.newInstance())
        }
    }

    /**
     * mentions is assigned only when an activity is present. Typed queries go to usersList, and
     * the suggestions callback shows or hides the user list card.
     */
    private fun setupMentions() {
        activity?.let {
            val mentionsBuilder = Mentions.Builder(it, etxtComment)
            mentionsBuilder.queryListener(object : QueryListener {
                override fun onQueryReceived(query: String) {
                    usersList(query)
                }
            })
            mentionsBuilder.suggestionsListener(object : SuggestionsListener {
                override fun displaySuggestions(isShowing: Boolean) {
                    cv_users_list.visibility = if(isShowing) View.VISIBLE else View.GONE
                }
            })
            mentions = mentionsBuilder.build()
        }
    }

    /**
     * Trims the query, fetches matching users and builds a new adapter and layout manager for
     * every result. Choosing a name inserts a mention of "@" plus the name, with the user id. A
     * null query does nothing.
     */
    private fun usersList(searchText: String?) {
        if (searchText != null) {
            viewModel?.let {
                it.fetchUsersBasedOnName(searchText.trim()) { usersList ->
                    users = ArrayList(usersList)
                    usersListAdapter = UsersListAdapter(users) { selectedName ->
                        val mentionedValue = MentionedValue()
                        mentionedValue.setMentionName("@" + selectedName.first)
                        mentionedValue.setMentionId(selectedName.second)
                        mentions.insertMention(mentionedValue)
                    }
                    val recyclerView = rv_users_list
                    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                    recyclerView.adapter = usersListAdapter
                }
            }
        }
    }

    /**
     * Requires an attached activity, since activity!! throws otherwise.
     */
    private fun showKeyboard() {
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(etxtComment, 0)
    }

    /**
     * Pauses video and runs the login gate. Only its success callback posts. An empty comment box
     * does nothing, with no dialog.
     */
    private fun handleTxtPostCommentOnClick(viewModel: SocialViewModel) {
        pausePlayer()
        context?.let {
            val resultCallback = object : CommunityFragment.Companion.ResultCallback {
                override fun onSuccess() {
                    if (etxtComment.text.isNotEmpty()) {
                        hideKeyboard()
                        showProgressDialog()
                        // Mention spans are replaced before trimming, so their offsets still match
                        // the untrimmed text.
                        var commentText = etxtComment.text.toString()
                        if (mentions.insertedMentions().isNotEmpty()) {
                            commentText = replaceMentions(commentText)
                        }
                        val content = ActivityContent.createWithText(commentText.trim())
                        // The box is cleared as soon as the request is sent, before its result
                        // arrives.
                        etxtComment.setText("")
                        // Posted as a comment on postData.postId. A null activity or a failure
                        // only hides the dialog.
                        Communities.postActivity(content, PostActivityTarget.comment(postData.postId),
                            Callback<GetSocialActivity> { postedActivity ->
                                if (postedActivity != null) {
                                    // On success, the user's comment counter is raised, points are
                                    // credited with the comment platform and the new activity id
                                    // as slug, the view model records the comment, and comments
                                    // are fetched again.
                                    incrementComment()
                                    Logger.d("Comment posted successfully : " + PostData.fromSocialActivity(postedActivity).postId)
                                    val points = RequestSocialShareGlammPoints()
                                    points.setPlatform(Constants.PLATFORM_COMMUNITY_GLAMMPOINTS.COMMENT_COMMUNITY_POST.value)
                                    points.setSlug(postedActivity.id ?: "")
                                    viewModel.creditSocialGlammPoints(points)
                                    viewModel.onCommentAdded(postData.postId, SocialObjectType.DETAIL, 0)
                                    viewModel.fetchComments(postData, true)
                                } else {
                                    hideProgressDialog()
                                }
                            },
                            FailureCallback {
                                hideProgressDialog()
                            })
                    }
                }

                override fun onFailure() {}
            }
            CommunityFragment.navigateByPostType(resultCallback, mPrefs, it, PostType.COMMUNITY)
        }
    }

    /**
     * Creates the player once per fragment instance, with adaptive track selection. playWhenReady
     * false keeps it from starting until onVideoStarted. Requires an attached context.
     */
    private fun initPlayer() {
        if (player == null) {
            val trackSelectionFactory = AdaptiveTrackSelection.Factory()
            val trackSelector = DefaultTrackSelector(context!!, trackSelectionFactory)
            player = SimpleExoPlayer.Builder(context!!).setTrackSelector(trackSelector).build()
        }
        player?.playWhenReady = false
    }

    /**
     * Builds a progressive media source for videoUri. playingPosition is set before
     * resetVisiblePlayers, so the tapped row is kept while every other video row reverts to its
     * thumbnail. Only then is the player prepared and started.
     */
    override fun onVideoStarted(videoUri: Uri, position: Int) {
        val mediaItem = MediaItem.Builder().setUri(videoUri).build()
        // Create a data source factory.
        val dataSourceFactory = DefaultDataSourceFactory(requireActivity(), "okhttp/4.9.0")
        // Create a progressive media source pointing to a stream uri.
        val mediaSource = ProgressiveMediaSource.Factory(
            dataSourceFactory,
            DefaultExtractorsFactory()
        ).createMediaSource(mediaItem)
        playingPosition = position
        resetVisiblePlayers()
        player?.setMediaSource(mediaSource)
        player?.prepare()
        player?.playWhenReady = true
    }
}
