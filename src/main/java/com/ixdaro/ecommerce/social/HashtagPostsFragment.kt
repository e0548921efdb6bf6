/*
 * Shows a paged list of social posts for one hashtag, or the general feed when no hashtag is
 * given, and plays inline videos through one shared ExoPlayer. onCreate reads the arguments, takes
 * the activity-scoped SocialViewModel, starts the fetch and observes its posts, progress-code and
 * pagination LiveData. Adapter callbacks come back through the interactor methods further down.
 * Only one row plays at a time: playingPosition marks it, refreshVisibleItems turns other video
 * rows back into thumbnails, and scrolling that row out of view stops playback. The player is
 * built in onViewCreated before the adapter gets it, and it is released in onDestroyView.
 */
package com.ixdaro.ecommerce.social

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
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
import com.ixdaro.ecommerce.common.customview.PaginationScrollListener
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.common.utility.DividerItemDecoration
import com.ixdaro.ecommerce.social.bottomSheetList.BottomSheetListFragment
import com.ixdaro.ecommerce.social.profile.CommunityInfluencerProfileFragment
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.xowall.SocialPostInteractor
import com.orhanobut.logger.Logger
import im.getsocial.sdk.GetSocial
import kotlinx.android.synthetic.main.fragment_hashtag_posts.*
import org.json.JSONObject
import javax.inject.Inject

class HashtagPostsFragment:BaseFragmentCustomer(),SocialFeedsAdapter.SocialFeedAdapterInteractor, FreeGiftBottomSheetInteractor {

    /**
     * Scoped to the host activity, so other fragments in that activity share this instance; stays
     * null if onCreate runs with no activity attached.
     */
    private var viewModel: SocialViewModel? = null
    /**
     * Null means the general feed is shown; onHashtagClick replaces it when the user opens another
     * tag.
     */
    private var hashtag: String? = null
    /**
     * Assigned only inside activity?.apply in onCreate, so any later access throws if no activity
     * was attached at that point.
     */
    lateinit var socialFeedsAdapter: SocialFeedsAdapter
    private var lastPage = false
    /**
     * True while a page request is pending; PaginationScrollListener reads it so that it does not
     * request the same page twice.
     */
    private var paginationLoading = false
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * Adapter position whose row the shared player is rendering into; null when nothing is
     * playing.
     */
    private var playingPosition: Int? = null
    private var socialPostInteractor: SocialPostInteractor? = null


    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private var sourceId: String? = null
    private var sourceName: String? = null
    /**
     * Last list delivered by the hashtag LiveData, indexed by adapter position in
     * refreshVisibleItems.
     */
    private var posts: List<PostData> = mutableListOf()

    /**
     * Uses context!!, so it must only run while the fragment is attached; REPEAT_MODE_OFF plays
     * each video once.
     */
    private fun initExoPlayer() {
        exoPlayer = SimpleExoPlayer.Builder(context!!).build()
        exoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
    }

    /**
     * Checks every adapter position except the playing one. findViewHolderForLayoutPosition
     * returns null for rows not laid out, and the null-safe calls then skip them. Example: playing
     * at 3, video posts at 1 and 5 on screen: rows 1 and 5 revert to thumbnail and play icon, and
     * row 3 keeps its player.
     */
    private fun refreshVisibleItems(){
        for (i in 0 until socialFeedsAdapter.itemCount){
            if(playingPosition == i){
                continue
            }
            val vh = rvHashtagPosts.findViewHolderForLayoutPosition(i)
            val videoPreview = vh?.itemView?.findViewById<PlayerView>(R.id.videoViewPreview)
            val ivVideoThumbnail = vh?.itemView?.findViewById<ImageView>(R.id.ivVideoThumbnail)
            val ivPlay = vh?.itemView?.findViewById<ImageView>(R.id.ivPlayVideo)

            val post = posts.getOrNull(i)
            if (post != null && post.hasVideos){
                // Detaching the player first keeps the shared instance rendering only into the
                // active row.
                videoPreview?.player = null
                videoPreview?.visibility = View.GONE
                videoPreview?.hideController()
                ivVideoThumbnail?.visibility = View.VISIBLE
                ivPlay?.visibility = View.VISIBLE

                ivVideoThumbnail?.let {
                    // An empty string is passed when the post has no first image URL.
                    imageLoaderGlide.loadImage(post.firstImageUrl ?: "", it)
                }
            }
        }
    }

    /**
     * Only clears playWhenReady when playingPosition is inside 0 until itemCount; the player stays
     * prepared rather than stopped.
     */
    private fun pauseExoPlayer(){
        for (i in 0 until socialFeedsAdapter.itemCount){
            if(playingPosition == i){
                exoPlayer?.playWhenReady = false
                continue
            }
        }
    }

    /**
     * After this, every exoPlayer?. call does nothing until initExoPlayer runs again in a new
     * onViewCreated.
     */
    private fun releaseExoPlayer(){
        playingPosition = null
        exoPlayer?.release()
        exoPlayer = null
    }

    fun getHashtag() = hashtag
    fun getSourceName() = sourceName
    fun getSourceId() = sourceId
    fun isLastPage() = lastPage
    fun isPaginationLoading() = paginationLoading
    /**
     * Stores the ids that shareFeed receives later. It observes the share LiveData only when no
     * observer is active, so repeated shares don't pile up observers. The observer is tied to the
     * fragment lifecycle, and onDestroyView removes it.
     */
    fun setSource(sourceId: String?, sourceName: String?){
        this.sourceId = sourceId
        this.sourceName = sourceName
        // A null emission only hides the progress dialog; a value is routed to the host activity's
        // shareFeed, and only ContainerActivity also receives it.second.
        viewModel?.getShareLive()?.takeIf { !it.hasActiveObservers() }?.observe(this, Observer {
            hideProgressDialog()
            it?.let {
                // Branches are tested in order against the host's runtime type, and the first
                // match handles the share.
                when(activity){
                    is ContainerActivity -> {
                        Logger.d("Activity is containeractivity")
                        (activity as ContainerActivity).shareFeed(getSourceId(), it.first ?: "", getSourceName(), WebEngageScreenName.HASHTAG.screenName, it.second)
                    }
                    is DrawerActivity -> {
                        Logger.d("Activity is draweractivity")
                        (activity as DrawerActivity).shareFeed(getSourceId(), it.first ?: "", getSourceName(),
                            WebEngageScreenName.HASHTAG.screenName
                        )
                    }
                    is DrawerActivity -> {
                        Logger.d("Activity is draweractivity")
                        (activity as DrawerActivity).shareFeed(getSourceId(), it.first ?: "", getSourceName(),
                            WebEngageScreenName.HASHTAG.screenName
                        )
                    }
                    else -> {
                        // Hosts that are neither ContainerActivity nor DrawerActivity cannot
                        // share, so the user sees a retry message.
                        showSnackbarBase(mPrefs.getLocalizedString("plsTryAgainLater", R.string.try_again_later))
                    }
                }
            }
        })
    }
    fun setPaginationLoading(value: Boolean) {
        this.paginationLoading = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance always writes both keys, even with null values, so these checks pass for any
        // instance it creates.
        arguments?.takeIf { it.containsKey("HASHTAG") }?.apply {
            hashtag = arguments?.getString("HASHTAG", null)
        }



        arguments?.takeIf { it.containsKey("SOCIAL_INTERACTOR") }?.apply {
            socialPostInteractor = arguments?.getParcelable("SOCIAL_INTERACTOR")
        }
        // Injection has to come before the adapter is built, because imageLoaderGlide is passed
        // into its constructor.
        App.appComponent().inject(this)

        activity?.apply {
            viewModel = ViewModelProvider(this).get(SocialViewModel::class.java)
            socialFeedsAdapter = SocialFeedsAdapter(this@HashtagPostsFragment,
                this@HashtagPostsFragment, null, imageLoaderGlide = imageLoaderGlide, mPrefs = mPrefs)
        }

        //Load hashtag posts
        viewModel?.apply {
            // apply returns the non-null hashtag, so the elvis branch runs only when hashtag is
            // null.
            hashtag?.apply{
                fetchHashtagFeeds(this)
            }?: run{
                fetchFeed()
            }

            // These observers use the fragment, not its view, as owner, so they are registered
            // once and survive view recreation; each delivery replaces posts and hides the loading
            // dialog opened by onHashtagClick.
            getHashTagLive().observe(this@HashtagPostsFragment, Observer { postWrapper ->
                hideLoading()
                Logger.d("PostWrapper: $postWrapper")
                this@HashtagPostsFragment.posts = postWrapper.posts
                socialFeedsAdapter.updatePosts(postWrapper)
            })

            getErrorLive().observe(this@HashtagPostsFragment, Observer {
                // A null result from getContentIfNotHandled skips the when, leaving the dialog as
                // it is.
                val value = (it as Event<Int>).getContentIfNotHandled()
                // 1010/1011: blocking progress start/stop, 1012/1013: non-blocking progress start/stop
                value?.apply {
                    when(this){
                        1010 -> showProgressDialog()
                        1011 -> hideProgressDialog()
                        1012 -> showProgressDialog()
                        // Any other code also hides the dialog.
                        1013 -> hideProgressDialog()
                        else -> hideProgressDialog()
                    }
                }
            })

            getLoadingState().observe(this@HashtagPostsFragment, Observer {
                val value = (it as Event<SocialViewModel.RVPaginationLoading>).getContentIfNotHandled()
                // Any value other than TRUE, including null, clears the flag and lets the next
                // page load.
                setPaginationLoading(value == SocialViewModel.RVPaginationLoading.TRUE)
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hashtag_posts, container, false)
    }

    override fun onDestroy() {
        // The hashtag posts live in the activity-scoped view model, so they would outlive this
        // fragment without this call.
        viewModel?.clearHashTagPosts()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // removeObservers(this) drops only the observers owned by this fragment; clearShareData
        // and the player release follow because the view is going away.
        if(viewModel?.getShareLive()?.hasActiveObservers() == true){
            viewModel?.getShareLive()?.removeObservers(this)
        }
        viewModel?.clearShareData()
        releaseExoPlayer()
        super.onDestroyView()
    }
    override fun onPause() {
        super.onPause()
        // onPause and onStop both pause, so a prepared video never keeps playing in the
        // background.
        pauseExoPlayer()
    }
    override fun onResume() {
        super.onResume()
        // Sets the bare hashtag as the title, while onHashtagClick sets it with a leading "#".
        if(activity is ContainerActivity){
            (activity as ContainerActivity).setToolbarTitle(hashtag ?: "")
        }
    }

    override fun onStop() {
        super.onStop()
        pauseExoPlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With change animations off, rows that are rebound for updates such as reaction toggles
        // are redrawn without a cross-fade.
        if(rvHashtagPosts.itemAnimator is SimpleItemAnimator){
            (rvHashtagPosts.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        context?.apply {
            rvHashtagPosts.addItemDecoration(
                DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.divider_pale_grey_3dp))
            )
        }
        initExoPlayer()
        // exoPlayer!! relies on initExoPlayer having run on the line above.
        socialFeedsAdapter.setExoPlayer(exoPlayer!!)
        rvHashtagPosts.apply {
            adapter = socialFeedsAdapter
        }

        val layoutManager = LinearLayoutManager(context)
        rvHashtagPosts.apply {
            this.layoutManager = layoutManager
        }
        // Runs on every scroll event. Example: playing at 4, visible 6..9, so the player is
        // stopped and the rows reset. When nothing is playing, the rows are refreshed on each
        // event.
        rvHashtagPosts.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                (rvHashtagPosts?.layoutManager as LinearLayoutManager?)?.apply {
                    val listRange = findFirstVisibleItemPosition()..findLastVisibleItemPosition()
                    if(playingPosition == null || playingPosition !in listRange){
                        exoPlayer?.playWhenReady = false
                        exoPlayer?.stop()
                        playingPosition = null
                        refreshVisibleItems()
                    }
                }
            }
        })
        // Takes its stop conditions from the fragment's flags, which the view model's loading
        // state keeps up to date.
        rvHashtagPosts?.addOnScrollListener(object: PaginationScrollListener(layoutManager) {
            override fun isLastPage(): Boolean {
                return lastPage
            }

            override fun isPaginationLoading(): Boolean {
                return paginationLoading
            }

            override fun loadMoreItems() {
                // The flag is set before the request. With no posts yet, no request is sent, and
                // the flag stays set until the loading-state LiveData clears it.
                setPaginationLoading(true)
                if(posts.isNotEmpty()){
                    // Passes the current hashtag, which may be null when the general feed is
                    // shown.
                    viewModel?.fetchMoreHashtagFeeds(getHashtag())
                }
            }

        })
    }

    /**
     * Pauses playback, passes the post at index to the interactor with the new state, then sends
     * the like through the view model.
     */
    override fun onReactionToggled(index: Int, isActive: Boolean) {

        pauseExoPlayer()
        viewModel?.getPostAt(index, SocialObjectType.HASHTAG)?.let {
            socialPostInteractor?.onPostUpdated(it, isActive)
        }

        viewModel?.likePost(index, SocialObjectType.HASHTAG, isActive)
    }

    /**
     * Reopening the current tag only shows a toast. A new tag shows the loading dialog, clears the
     * old posts and fetches the new ones. The hashtag observer in onCreate hides the dialog when
     * they arrive.
     */
    override fun onHashtagClick(hashTag: String) {
        if(this.hashtag != hashTag){
            this.hashtag = hashTag
            this.viewModel?.apply {
                showLoading()
                clearHashTagPosts()
                fetchHashtagFeeds(hashTag)
                if(activity is ContainerActivity){
                    (activity as ContainerActivity).setTitle("#$hashTag")
                }
            }
        }else{
            context?.apply {
                Toast.makeText(this, "You are already watching posts for #$hashTag", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Builds a progressive source for the URI; requireActivity throws if the fragment is detached.
     */
    override fun onVideoStarted(videoUri: Uri, position: Int) {
        val mediaItem = MediaItem.Builder()
            .setUri(videoUri)
            .build()
        val mediaSource = ProgressiveMediaSource.Factory(
            DefaultDataSourceFactory(
                requireActivity() as Context, "okhttp/4.9.0"
            ),
            DefaultExtractorsFactory()
        )
            .createMediaSource(mediaItem)

        // Set before refreshVisibleItems so that the new row is skipped and every other video row
        // returns to its thumbnail.
        playingPosition = position
        refreshVisibleItems()
        exoPlayer?.setMediaSource(mediaSource)
        exoPlayer?.prepare()
        exoPlayer?.playWhenReady = true
    }

    /** The feed's loading state: the base screen's progress dialog. */
    private fun showLoading() = showProgressDialog()

    /**
     * Called by the hashtag observer when posts arrive.
     */
    private fun hideLoading() = hideProgressDialog()

    /**
     * Opens the mini product sheet for this product's SKU with this fragment as free-gift
     * interactor, so onFreeGiftSheetClosed is called back here.
     */
    override fun onProductClicked(product: Product) {
        FrequentlyBoughtProductBottomSheetFragment.newInstance(
            listOf(product.sku), null, null,
            false, this, false, null, null,
            miniPDPCalledFrom = MiniPDPCalledFrom.COMMUNITY).show(childFragmentManager, FrequentlyBoughtProductBottomSheetFragment::class.java.name)
    }

    /**
     * Cached profile and posts are cleared before the type check; the callback receives the
     * resolved type and pushes the profile screen.
     */
    override fun openUserProfile(userId: String, userBgColor: Int) {
        viewModel?.clearUserProfile()
        viewModel?.clearUserPosts()
        viewModel?.checkUserProfileType(userId){
            addFragment(
                CommunityInfluencerProfileFragment.newInstance(userId, it, userBgColor),
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
        }
    }

    /**
     * The codes are fed back through the view model into the observer in onCreate, which shows or
     * hides the dialog.
     */
    override fun onProgressState(start: Boolean, blockUI: Boolean) {
        viewModel?.apply {
            if(blockUI){
                updateApiCallState(if(start) 1010 else 1011)
            }else{
                updateApiCallState(if (start) 1012 else 1013)
            }
        }
    }

    /**
     * Navigates only when firstImageUrl is non-null; the free-gift, 3D and bundle flags are not
     * used here.
     */
    override fun navigateToPostDetail(id: Int, firstImageUrl: String?, isFreeGift: Boolean, is3DProduct:Boolean, isBundleProduct: Boolean) {
        firstImageUrl?.let {
            addFragmentWithAnimation(
                PostDetailFragment.newInstance(
                    id, SocialObjectType.HASHTAG, false, false,
                    it
                ),
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
        }
    }

    /**
     * The sheet shows the one action the view model allows for this user and post, followed by
     * Cancel; PostActions.ERROR shows nothing.
     */
    override fun onPostActionClicked(id: Int) {
        activity?.let { act ->
            viewModel?.let{ viewModel ->
                val postAction = viewModel.getPostActions(
                    id,
                    SocialObjectType.HASHTAG,
                    GetSocial.getCurrentUser().id
                )
                // Declared before the click handler that dismisses it and assigned by
                // createBottomSheet below, so a click can only arrive after that assignment.
                lateinit var sheet: BottomSheetListFragment
                if(postAction != PostActions.ERROR){
                    val items = arrayListOf<SocialFeedActivity.BottomSheetData>()
                    when(postAction.actionName){
                        PostActions.MARK_AS_INAPPROPRIATE.actionName -> {
                            items.add(
                                SocialFeedActivity.BottomSheetData(
                                    postAction.actionName,
                                    imageRes = R.drawable.report_post
                                )
                            )
                        }
                        PostActions.DELETE.actionName -> {
                            items.add(
                                SocialFeedActivity.BottomSheetData(
                                    postAction.actionName,
                                    imageRes = R.drawable.delete_post
                                )
                            )
                        }
                    }
                    items.add(
                        SocialFeedActivity.BottomSheetData(
                            PostActions.CANCEL.actionName,
                            imageRes = R.drawable.ic_cross
                        )
                    )
                    val action = object: SocialFeedActivity.BottomSheetAction{
                        override fun onItemClick(which: Int) {
                            // which indexes items, whose order is the order the sheet displays.
                            val title = items[which].title
                            when(title){
                                PostActions.MARK_AS_INAPPROPRIATE.actionName -> {
                                    SocialFeedActivity.showDialog(
                                        SocialFeedActivity.DialogTypes.MARK_AS_INAPPROPRIATE,
                                        viewModel,
                                        act,
                                        viewModel.getPostAt(id, SocialObjectType.HASHTAG).postId
                                    )
                                }
                                PostActions.DELETE.actionName -> {
                                    SocialFeedActivity.showDialog(
                                        SocialFeedActivity.DialogTypes.DELETE,
                                        viewModel,
                                        act,
                                        viewModel.getPostAt(id, SocialObjectType.HASHTAG).postId,
                                        socialPostInteractor
                                    )
                                }
                                PostActions.CANCEL.actionName -> {

                                }
                            }
                            // Every choice, Cancel included, closes the sheet after any dialog is
                            // shown.
                            sheet.dismiss()
                        }

                    }
                    sheet = SocialFeedActivity.createBottomSheet(
                        items,
                        action,
                        act.supportFragmentManager,
                        false
                    )
                }
            }
        }
    }

    /**
     * Only hosts that are BaseActivityCustomer can route; with other hosts, or a null json,
     * nothing happens.
     */
    override fun routeJsonObject(json: JSONObject?) {
        json?.let {
            (activity as? BaseActivityCustomer)?.also {
                Router.openFromJson(it, json)
            }
        }
    }

    override fun sharePost(postData: PostData, shareData: ShareData) {
        showProgressDialog()
        // firstImageUrl is passed as sourceId and postId as sourceName; the share result comes
        // back through the observer that setSource registers.
        setSource(postData.firstImageUrl, postData.postId)
        // The share URL is requested only when the post has an id and the fragment has a context.
        postData.postId?.takeIf { context != null }?.apply {
            viewModel?.getShareUrl(context!!,this,
                postData.firstImageUrl, postData.postText, shareData, viewModel?.getOpenedFrom() ?: OpenedFrom.XO_COMMUNITY
            )
        }
    }

    override fun onTopicsClicked(postData: PostData) {
        // Replaces this screen with the feed for the post's topic.
        replaceFragment(FeedFragment.newInstance(postData.topicName))
    }

    override fun onFreeGiftSheetClosed(
        response: ProductResponse?,
        isAddingProductInCart: Boolean,
        cartMasterResponse: CartMasterResponse?,
        fetchAllCartItems: Boolean,
        throwable: Throwable?
    ) {
        (activity as? BaseActivityCustomer)?.also {
            // Whatever the sheet returns, the cart is opened on BaseActivityCustomer hosts.
            it.addFragment(CartFragment.newInstance())
        }
    }

    companion object {
        /**
         * Both keys are written even when null; the interactor must be Parcelable so that onCreate
         * can read it back with getParcelable.
         */
        fun newInstance(hashtag: String? = null, socialPostInteractor: SocialPostInteractor? = null): HashtagPostsFragment {
            val fragment = HashtagPostsFragment()
            val bundle = Bundle()
            bundle.putString("HASHTAG", hashtag)
            bundle.putParcelable("SOCIAL_INTERACTOR", socialPostInteractor)
            fragment.arguments = bundle
            return fragment
        }
    }

}
