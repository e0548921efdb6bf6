/*
 * Shows a paginated social feed in a RecyclerView, with inline video playback through one shared
 * ExoPlayer, a horizontal topic filter row and an expandable add-post menu. onCreate reads the
 * arguments into the activity-scoped SocialViewModel and observes its LiveData streams once
 * GetSocial is initialized. These streams carry posts or hashtag posts, topics, progress codes and
 * loading state. onViewCreated then wires the player, adapter, scroll listeners and the first
 * fetch. The feed adapter calls back through the interactor methods to start videos, react, share,
 * filter by topic or open other screens, and these either change view-model state and refetch or
 * push fragments. playingPosition ties the player to one row: onVideoStarted sets it, scrolling
 * that row out of view clears it, and onDestroyView releases the player along with it.
 */
package com.ixdaro.ecommerce.social

import android.Manifest
import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.ixdaro.android.shared.utility.longToast
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.UpdateAnonymousUserBottomsheet
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.PaginationScrollListener
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.convertToFileSizeAsMb
import com.ixdaro.ecommerce.common.utility.showOrHide
import com.ixdaro.ecommerce.newwidget.photoslurpgridtwo.PhotoSlurpGridTwoChildAdapter
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.offers.OffersActivity
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.common.utility.DividerItemDecoration
import com.ixdaro.ecommerce.social.communityxo.CommunityXoHostFragment
import com.ixdaro.ecommerce.social.createpost.CreatePostFragment
import com.ixdaro.ecommerce.social.createpost.CreatePostViewModel
import com.ixdaro.ecommerce.social.createpost.TopicData
import com.ixdaro.ecommerce.social.createpost.TopicsListAdapter
import com.ixdaro.ecommerce.social.createpost.TopicsListingInteractor
import com.ixdaro.ecommerce.social.profile.CommunityInfluencerProfileFragment
import com.ixdaro.ecommerce.social.profile.model.InfluencerData
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment
import com.orhanobut.logger.Logger
import im.getsocial.sdk.GetSocial
import kotlinx.android.synthetic.main.fragment_feed.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.IOException
import javax.inject.Inject
import kotlin.math.hypot
import kotlin.math.max

/**
 * Implements three interactor interfaces, so the topic chip adapter, the mini product bottom sheet
 * and the feed adapter all call back into this fragment.
 */
class FeedFragment : BaseInteractorFragment(), TopicsListingInteractor,
    FreeGiftBottomSheetInteractor, SocialFeedsAdapter.SocialFeedAdapterInteractor {

    /**
     * Filled by App.appComponent().inject(this) in onCreate before the feed adapter is built with
     * it; updateVisibleItemPlayers also uses it to reload thumbnails.
     */
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide
    /**
     * When set, this hides the add-post button and is handed to the adapter.
     * applyPendingUserFilter opens it once as a profile and then sets it to null.
     */
    private var userId: String? = null
    /**
     * Becomes the initial selected topic in observeViewModel.
     */
    private var feedName: String? = null
    /**
     * Read from the arguments and consumed once in onCreate by navigateToPostDetail, then cleared.
     */
    private var pendingPostId: String? = null
    /**
     * This and destinationTab are copied into the view model only while its navigationSlug is
     * still empty.
     */
    private var navigationSlug: String? = null
    private var destinationTab: String? = null
    /**
     * Assigned in onCreate only when an activity is present; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var socialFeedsAdapter: SocialFeedsAdapter
    /**
     * Non-null from onViewCreated until releasePlayer in onDestroyView; a new instance is built
     * for each view.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Adapter position of the row whose video is playing, or null when none is. Other rows are
     * reset to thumbnails around this value.
     */
    private var playingPosition: Int? = null
    private var viewModel: SocialViewModel? = null
    /**
     * Flipped only inside the FAB click listener. Other code closes the menu with
     * fabAddPost.performClick() so that this flag stays in step with what is on screen.
     */
    private var addPostOpen = false
    /**
     * This and shareFeedName are stored by observeShareData and read back through their getters
     * when the share result arrives.
     */
    private var shareUserId: String? = null
    private var shareFeedName: String? = null
    /**
     * When non-null, observeViewModel observes the hashtag stream instead of the main posts feed.
     */
    private var hashtag: String? = null
    /**
     * Scoped to this fragment rather than the activity, so its selectedTopic, the topic title
     * currently chosen, lives only as long as this fragment.
     */
    private val createPostViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(CreatePostViewModel::class.java)
    }
    /**
     * This fragment receives the chip taps through onTopicSelected.
     */
    private val topicsListAdapter by lazy { TopicsListAdapter(false, this) }
    /**
     * Mutated in place. The adapter receives either a copy through submitList(topics.toList()) or
     * a notifyDataSetChanged after in-place flag changes.
     */
    private val topics = arrayListOf<TopicData>()
    private val animationDuration = 300L
    /**
     * Latest posts from the observed stream, looked up with the same index as the adapter position
     * when rows are reset.
     */
    private var posts: List<PostData> = arrayListOf()
    private var hasNextPage = false
    /**
     * Read by the PaginationScrollListener through isPaginationLoading. It is set true when a page
     * is requested and updated from the view model's loading state.
     */
    private var paginationLoading = false

    /**
     * REPEAT_MODE_OFF makes each clip play through once and stop.
     */
    private fun initPlayer() {
        // context!! requires the fragment to be attached; the only call is from onViewCreated.
        player = SimpleExoPlayer.Builder(context!!).build()
        player?.repeatMode = Player.REPEAT_MODE_OFF
    }

    fun openImagePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES,
            arrayOf("image/*", "video/*")
        )
        startActivityForResult(
            Intent.createChooser(intent, "Select Picture"),
            200
        )
    }

    /**
     * For each adapter position other than playingPosition, a row whose post has videos gets its
     * shared player detached, its PlayerView hidden, and its thumbnail and play button shown. Rows
     * that are not laid out yield a null holder, so the safe calls skip them. For example, with
     * ten items and playingPosition 3, rows 0–2 and 4–9 are reset and row 3 keeps the player; with
     * playingPosition null, every video row is reset.
     */
    private fun updateVisibleItemPlayers() {
        for (i in 0 until socialFeedsAdapter.itemCount) {
            if (playingPosition == null || i != playingPosition) {
                val currentViewHolder =
                    rvFeeds.findViewHolderForLayoutPosition(i)
                val playerView = currentViewHolder?.itemView?.findViewById<PlayerView>(R.id.video)
                val ivThumbnail =
                    currentViewHolder?.itemView?.findViewById<ImageView>(R.id.iv_thumbnail)
                val ivPlayButton =
                    currentViewHolder?.itemView?.findViewById<ImageView>(R.id.videoPlayBtn)

                // getOrNull covers a posts list shorter than the adapter's itemCount.
                val post = posts.getOrNull(i)
                if (post != null && post.hasVideos) {
                    // Detaching the shared player from this view leaves only the playing row
                    // rendering it.
                    playerView?.player = null
                    playerView?.visibility = View.GONE
                    playerView?.hideController()
                    ivThumbnail?.visibility = View.VISIBLE
                    ivPlayButton?.visibility = View.VISIBLE
                    ivThumbnail?.let {
                        // An empty string is passed when the post has no first image URL.
                        imageLoaderGlide.loadImage(post.firstImageUrl ?: "", it)
                    }
                }
            }
        }
    }

    /**
     * playingPosition is cleared first, so no row is treated as playing once the player is gone.
     */
    private fun releasePlayer() {
        playingPosition = null
        player?.release()
        player = null
    }

    /**
     * The view is made INVISIBLE rather than GONE so it takes part in layout and has a measured
     * width and height when the coroutine reads them after 10 ms. The reveal grows from the
     * bottom-right corner to the diagonal, so a 300×400 view ends at radius 500 and is fully
     * covered.
     */
    private fun showAddPostLayout() {
        addPostParent.visibility = View.INVISIBLE

        lifecycleScope.launch {
            delay(10)
            val hypotenuse = hypot(
                addPostParent.width.toDouble(),
                addPostParent.height.toDouble()
            )
            ViewAnimationUtils.createCircularReveal(
                addPostParent,
                addPostParent.right,
                addPostParent.bottom,
                0F,
                hypotenuse.toFloat()
            ).apply {
                // The view is made visible before start so the growing circle is drawn from its
                // first frame.
                addPostParent.visibility = View.VISIBLE
                start()
            }
        }
    }

    /**
     * Runs the reveal in reverse from the bottom-right corner, starting at the larger side (400
     * for a 300×400 view) and shrinking to 0.
     */
    private fun hideAddPostLayout() {
        ViewAnimationUtils.createCircularReveal(
            addPostParent,
            addPostParent.right,
            addPostParent.bottom,
            max(addPostParent.width, addPostParent.height).toFloat(),
            0F
        ).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The view becomes GONE only when the animation ends, so the shrink stays
                    // visible. The safe call covers a synthetic view lookup that returns null once
                    // the fragment view is gone.
                    addPostParent?.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            start()
        }
    }

    /**
     * Called with -45 when opening the menu and 0 when closing it; each call takes
     * animationDuration.
     */
    private fun rotateAddButton(rotateTo: Float) {
        fabAddPost.animate().rotation(rotateTo).apply {
            duration = animationDuration
            start()
        }
    }

    /**
     * Starts with the menu hidden and labels the three entries through mPrefs.getLocalizedString
     * with a key and a string resource.
     */
    private fun setupFabAndMenu() {
        addPostParent.visibility = View.GONE
        addLookText.text = mPrefs.getLocalizedString("addlook", R.string.add_a_look)
        writePostText.text = mPrefs.getLocalizedString("writePost", R.string.write_post)
        addYoutubeVideoText.text =
            mPrefs.getLocalizedString("addYoutubeVideo", R.string.add_youtube_video)
        // The animation is chosen from the current flag, and only then is the flag flipped.
        fabAddPost.setOnClickListener {
            if (addPostOpen) {
                rotateAddButton(0F)
                hideAddPostLayout()
            } else {
                rotateAddButton(-45F)
                showAddPostLayout()
            }
            addPostOpen = !addPostOpen
        }
        setupAddLookClick()
        setupWritePostClick()
        setupYoutubeVideoClick()
    }

    /**
     * Like the other two entries, it first clicks the FAB to close the menu. It then asks
     * CommunityFragment.navigateByPostType for the COMMUNITY type and continues only in onSuccess.
     */
    private fun setupAddLookClick() {
        addLookParent.setSafeOnClickListener {
            fabAddPost.performClick()
            context?.let {
                CommunityFragment.navigateByPostType(
                    object : CommunityFragment.Companion.ResultCallback {
                        override fun onSuccess() {
                            context?.let {
                                try {
                                    // If read access is missing, both read and write are requested
                                    // under code 201. Otherwise the picker opens at once.
                                    if (ContextCompat.checkSelfPermission(
                                            it,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                        ) != PackageManager.PERMISSION_GRANTED
                                    ) {
                                        requestPermissions(
                                            arrayOf(
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            ), 201
                                        )
                                    } else {
                                        openImagePicker()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        override fun onFailure() {
                            // Nothing to perform
                        }
                    },
                    mPrefs,
                    it,
                    PostType.COMMUNITY
                )
            }
        }
    }

    /**
     * On success this pushes a CreatePostFragment for a text post with the shared slide
     * animations.
     */
    private fun setupWritePostClick() {
        writePostParent.setSafeOnClickListener {
            fabAddPost.performClick()
            context?.let {
                CommunityFragment.navigateByPostType(
                    object : CommunityFragment.Companion.ResultCallback {
                        override fun onSuccess() {
                            addFragment(
                                CreatePostFragment.newInstance(CreatePostFragment.TypeOfAttachmentClass.IsTextPost()),
                                R.anim.enter_from_right,
                                R.anim.exit_to_left,
                                R.anim.enter_from_left,
                                R.anim.exit_to_right
                            )
                        }

                        override fun onFailure() {
                            // Nothing to perform
                        }
                    },
                    mPrefs,
                    it,
                    PostType.COMMUNITY
                )
            }
        }
    }

    /**
     * Same flow as the other entries, but the CreatePostFragment is opened for a YouTube URL
     * attachment.
     */
    private fun setupYoutubeVideoClick() {
        addYoutubeVideoParent.setSafeOnClickListener {
            fabAddPost.performClick()
            context?.let {
                CommunityFragment.navigateByPostType(
                    object : CommunityFragment.Companion.ResultCallback {
                        override fun onSuccess() {
                            addFragment(
                                CreatePostFragment.newInstance(CreatePostFragment.TypeOfAttachmentClass.IsYoutubeUrl()),
                                R.anim.enter_from_right,
                                R.anim.exit_to_left,
                                R.anim.enter_from_left,
                                R.anim.exit_to_right
                            )
                        }

                        override fun onFailure() {
                            // Nothing to perform
                        }
                    },
                    mPrefs,
                    it,
                    PostType.COMMUNITY
                )
            }
        }
    }

    /**
     * The chip row scrolls horizontally, and its title comes from the localized topicsFilterTitle
     * string.
     */
    private fun setupTopicsList() {
        rv_topics_list.adapter = topicsListAdapter
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        tv_topics_title.text = mPrefs.getLocalizedString("topicsFilterTitle", R.string.topics)
        rv_topics_list.layoutManager = linearLayoutManager
    }

    /**
     * Runs once from onCreate, either directly or after GetSocial initializes. Its observers use
     * the fragment itself as lifecycle owner, not viewLifecycleOwner, so they persist while the
     * view is recreated. It seeds the selected topic from feedName and pushes it to the view model
     * before observing, and it fetches topics only when none are held yet.
     */
    private fun observeViewModel() {
        viewModel?.let {
            createPostViewModel.selectedTopic = feedName
            it.setTopicName(createPostViewModel.selectedTopic)
            if (topics.isEmpty()) {
                viewModel?.fetchAllTopics()
            }
            (if (hashtag == null) it.getPostsFeedLive() else it.getHashTagLive()).observe(this, Observer { postsWrapper ->
                Logger.d("PostWrapper: $postsWrapper")
                // Stored so updateVisibleItemPlayers can find each row's post by position.
                posts = postsWrapper.posts
                socialFeedsAdapter.updatePosts(postsWrapper)
            })
            // LOADING shows the progress dialog. SUCCESS replaces the held topics and reapplies
            // the selection. Any other status only hides the dialog.
            viewModel?.getTopicsLive()?.observe(this, Observer { resource ->
                when (resource.status) {
                    Status.LOADING -> {
                        showProgressDialog()
                    }
                    Status.SUCCESS -> {
                        hideProgressDialog()
                        // Null data leaves the list empty after the clear.
                        if (topics.isNotEmpty()) {
                            topics.clear()
                        }
                        topics.addAll(
                            resource.data ?: listOf()
                        )
                        updateTopicsSelection()
                    }
                    else -> {
                        hideProgressDialog()
                    }
                }
            })
            // 1010/1011 show/hide the blocking loader, 1012/1013 the regular one
            it.getErrorLive().observe(this, Observer { event ->
                event.getContentIfNotHandled()?.let { code ->
                    when (code) {
                        // getContentIfNotHandled yields each code only once, so a redelivered
                        // event does nothing. Codes outside these four fall to else and hide the
                        // dialog.
                        1010 -> {
                            showProgressDialog()
                        }
                        1011 -> {
                            hideProgressDialog()
                        }
                        1012 -> {
                            showProgressDialog()
                        }
                        1013 -> {
                            hideProgressDialog()
                        }
                        else -> {
                            hideProgressDialog()
                        }
                    }
                }
            })
            // Only TRUE marks pagination as loading. A consumed event (null) or any other value
            // clears the flag and lets the next page be requested.
            it.getLoadingState().observe(this, Observer { event ->
                setIsLoading(event.getContentIfNotHandled() == SocialViewModel.RVPaginationLoading.TRUE)
            })
        }
    }

    /**
     * Marks as selected each topic whose title equals selectedTopic, or none when it is null. map
     * returns the same objects after mutating them, and the list is then refilled and submitted as
     * a copy. indexOfFirst returns -1 when nothing is selected, which equals
     * RecyclerView.NO_POSITION, so the scroll is skipped in that case.
     */
    private fun updateTopicsSelection() {
        tv_topics_title?.visibility = View.VISIBLE
        topics.map {
            it.isSelected = createPostViewModel.selectedTopic?.let { lastSelectedTopic -> it.title == lastSelectedTopic }
                ?: false
            it
        }.apply {
            topics.clear()
            topics.addAll(this)
            topicsListAdapter.submitList(topics.toList())
            val position = topics.indexOfFirst { it.isSelected }
            if (position != RecyclerView.NO_POSITION) {
                rv_topics_list.scrollToPosition(position)
            }
        }
    }

    companion object {
        /**
         * The key strings must match those read in onCreate. The hashtag is stored only when
         * non-empty, so for null or "" the containsKey check there finds it absent.
         */
        fun newInstance(
            feedName: String? = null,
            postId: String? = null,
            userId: String? = null,
            hashtag: String? = null,
            isForCommunityXO: Boolean = false,
            nagivationSlug: String? = null,
            destinationTabs: String? = null
        ): FeedFragment {
            return FeedFragment().apply {
                arguments = Bundle().apply {
                    putString("social_user_id", userId)
                    putString("social_feed_name", feedName)
                    putString("social_feed_post_id", postId)
                    putBoolean("is_for_community_xo", isForCommunityXO)
                    putString("navigationslug", nagivationSlug)
                    putString("destinationtab", destinationTabs)
                    if (hashtag != null && hashtag.isNotEmpty()) {
                        putString("HASHTAG", hashtag)
                    }
                }
            }
        }
    }

    /**
     * True when the host is a DrawerActivity and App.isBottomNavScreen accepts either this class's
     * simple name or, when the parent is CommunityXoHostFragment, the parent's class name.
     * onViewCreated uses it to add bottom padding and lift the FAB.
     */
    private fun isInDrawerFeed(): Boolean {

        if (activity is DrawerActivity &&
            App.isBottomNavScreen(FeedFragment::class.java.simpleName)
        )
            return true
        if (activity is DrawerActivity && parentFragment is CommunityXoHostFragment
            && App.isBottomNavScreen(CommunityXoHostFragment::class.java.simpleName)
        )
            return true

        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_feed, container, false)
    }

    /**
     * Order matters: the player is built and handed to the adapter before the adapter is attached.
     * onDestroyView released the previous player, so each new view gets a new one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPlayer()
        // player is non-null here because initPlayer has just assigned it.
        socialFeedsAdapter.setExoPlayer(player!!)

        setupFabAndMenu()

        // Turning off change animations makes notified item changes rebind in place without the
        // default crossfade.
        if (rvFeeds.itemAnimator is SimpleItemAnimator) {
            (rvFeeds.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        if (activity is ContainerActivity) (activity as ContainerActivity).onFeedViewCreated()

        // The app bar is shown only when the localized topicsVisibility value equals "true",
        // ignoring case.
        appbar?.showOrHide(mPrefs.getLocalizedString("topicsVisibility", R.string.visibility_boolean).equals("true", ignoreCase = true))

        // Topics already held from an earlier view are re-marked and resubmitted straight away.
        if (topics.isNotEmpty()) {
            updateTopicsSelection()
        }

        setupTopicsList()

        // When shouldRefresh is true, this fetches and may scroll to the top after one second. The
        // observer below then refetches whenever the refresh stream emits true. The call at the
        // end of this block fetches on every view creation, whatever shouldRefresh returned.
        viewModel?.run {
            if (shouldRefresh()) {
                /* Refresh the screen */
                fetchFeed()
                if (shouldScrollToTop()) {
                    rvFeeds?.postDelayed({ rvFeeds?.smoothScrollToPosition(0) }, 1000)
                }
            }

            // Tied to viewLifecycleOwner, so this observer is removed with the view and re-added
            // on the next one.
            feedRefreshLiveData().observe(
                viewLifecycleOwner,
                Observer { shouldRefresh ->
                    if (shouldRefresh == true) {
                        setTopicName(createPostViewModel.selectedTopic)
                        fetchFeed()
                    }
                }
            )
            setTopicName(createPostViewModel.selectedTopic)
            fetchFeed()
        }
        // A feed opened for a specific user gets no add-post button.
        if (!userId.isNullOrEmpty()) {
            fabAddPost.visibility = View.GONE
        }

        context?.let {
            // divider for recyclerview
            rvFeeds?.addItemDecoration(DividerItemDecoration(ContextCompat.getDrawable(it, R.drawable.divider_pale_grey_3dp)))
        }
        rvFeeds.adapter = socialFeedsAdapter
        val linearLayoutManager = LinearLayoutManager(context)
        rvFeeds.layoutManager = linearLayoutManager
        // On each scroll, if nothing is playing or the playing row is outside the first-to-last
        // visible range, the player is stopped and all rows are reset. For example, with playing
        // row 5, a visible range of 2..6 keeps it playing, while 6..9 stops it. With nothing
        // playing, the reset still runs on every scroll callback.
        rvFeeds.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = rvFeeds.layoutManager as LinearLayoutManager
                val currentPosition = layoutManager.findFirstVisibleItemPosition()
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                val playing = playingPosition
                // stop the video once its item is scrolled out of view
                if (playing == null || playing !in IntRange(currentPosition, lastPosition)) {
                    player?.playWhenReady = false
                    player?.stop()
                    playingPosition = null
                    updateVisibleItemPlayers()
                }
            }
        })
        rvFeeds?.addOnScrollListener(object :
            PaginationScrollListener(linearLayoutManager) {
            // The loading flag is set before the request, so the listener does not ask again until
            // the loading-state observer clears it. More feeds are requested only when posts are
            // already present.
            override fun loadMoreItems() {
                setIsLoading(true)
                if (!posts.isNullOrEmpty()) {
                    viewModel?.loadMoreFeeds()
                }
            }

            override fun isLastPage(): Boolean {
                return this@FeedFragment.isLastPage()
            }

            override fun isLoading(): Boolean {
                return isPaginationLoading()
            }

        })
        // Only the bottom padding is replaced; the left, top and right values are kept. With
        // clipToPadding off, items draw through that padded strip, and reassigning layoutParams
        // makes the FAB's new margin take effect.
        if (isInDrawerFeed()) {
            rvFeeds?.clipToPadding = false
            rvFeeds?.let {
                val l = it.paddingLeft
                val t = it.paddingTop
                val r = it.paddingRight
                val b = resources.getDimension(R.dimen._50sdp).toInt()
                it.setPadding(l, t, r, b)
            }
            val lp = fabAddPost.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomMargin = resources.getDimension(R.dimen._62sdp).toInt()
            fabAddPost.layoutParams = lp
        }
    }

    /**
     * Coupon requests from the sheet are ignored here.
     */
    override fun applyCoupon(couponCode: String, deepLink: String?) {}

    /**
     * Opens the mini product sheet for this one product with this fragment as interactor, so
     * closing it comes back to onFreeGiftSheetClosed.
     */
    override fun onProductClicked(product: Product) {
        val bottomSheet = FrequentlyBoughtProductBottomSheetFragment.newInstance(
            productIds = listOf(product.id),
            interactor = this,
            calledFrom = MiniPDPCalledFrom.COMMUNITY
        )
        bottomSheet.show(childFragmentManager, bottomSheet.javaClass.name)
    }

    override fun openOffers() {
        context?.let {
            startActivity(OffersActivity.createIntent(it))
        }
    }

    /**
     * Ignores every argument and opens the cart whenever the host is a BaseActivityCustomer.
     */
    override fun onFreeGiftSheetClosed(response: ProductResponse?, showCartEmptyView: Boolean, response1: CartMasterResponse?, isVerifyPincode: Boolean, e: Throwable?) {
        if (activity is BaseActivityCustomer) {
            (activity as BaseActivityCustomer).addFragment(CartFragment.newInstance())
        }
    }

    /**
     * Turns progress requests into codes on the view model, which come back through the error
     * stream observed in observeViewModel. For example, show=true with blocking=false sends 1012,
     * which shows the dialog.
     */
    override fun onProgressState(show: Boolean, blocking: Boolean) {
        viewModel?.let {
            if (blocking) {
                it.updateApiCallState(if (show) 1010 else 1011)
            } else {
                it.updateApiCallState(if (show) 1012 else 1013)
            }
        }
    }

    /**
     * Closes the menu, drops share observers and share data, and clears the cached profile and
     * posts before loading the new user. The profile fragment replaces this one from the callback
     * with the InfluencerData it gives, which may be null.
     */
    override fun openUserProfile(userId: String, userBgColor: Int) {
        if (addPostOpen) {
            fabAddPost.performClick()
        }
        if (viewModel?.getShareLive()?.hasObservers() == true) {
            viewModel?.getShareLive()?.removeObservers(this)
        }
        viewModel?.clearShareData()
        viewModel?.clearUserProfile()
        viewModel?.clearUserPosts()

        viewModel?.checkUserProfileType(userId) { influencerData: InfluencerData? ->
            replaceFragment(
                CommunityInfluencerProfileFragment.newInstance(
                    userId,
                    influencerData,
                    userBgColor
                ),
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
        }
    }

    override fun showAnonymousUserBottomSheet() {
        val bottomSheet = UpdateAnonymousUserBottomsheet.newInstance()
        fragmentManager?.let {
            bottomSheet.show(it, "AnonymousUser")
        }
    }

    /**
     * playingPosition is set before updateVisibleItemPlayers, so the started row is skipped while
     * every other row is reset. For example, tapping row 4 while row 1 plays moves the player to
     * row 4's source and returns row 1 to its thumbnail. The source is then set, prepared and
     * played, in that order.
     */
    override fun onVideoStarted(videoUri: Uri, position: Int) {
        val mediaItem = MediaItem.Builder().setUri(videoUri).build()
        val dataSourceFactory = DefaultDataSourceFactory(requireActivity(), "okhttp/4.9.0")
        val mediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                .createMediaSource(mediaItem)
        playingPosition = position
        updateVisibleItemPlayers()
        player?.setMediaSource(mediaSource)
        player?.prepare()
        player?.playWhenReady = true
    }

    /**
     * Pauses video and closes the menu, then does nothing more when title is null. The title is
     * passed on as feedName. When the parent is a BaseFragmentCustomer, the detail screen goes on
     * the parent's stack; otherwise it goes on this fragment's stack. Either path needs a
     * BaseActivityCustomer host.
     */
    override fun navigateToPostDetail(
        id: Int,
        title: String?,
        isForInfluencers: Boolean,
        isForComments: Boolean,
        isForInfluencerFollowersList: Boolean
    ) {
        pausePlayback()
        if (addPostOpen) {
            fabAddPost.performClick()
        }
        title?.let { feedName ->
            if (viewModel?.getShareLive()?.hasObservers() == true) {
                viewModel?.getShareLive()?.removeObservers(this)
            }
            viewModel?.clearShareData()

            if (activity is BaseActivityCustomer) {
                if (parentFragment != null && parentFragment is BaseFragmentCustomer) {
                    (parentFragment as? BaseFragmentCustomer)?.addFragment(
                        PostDetailFragment.newInstance(
                            id,
                            SocialObjectType.FEED,
                            isForInfluencers = isForInfluencers,
                            feedName = feedName,
                            isForComments = isForComments
                        ),
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )
                } else {
                    addFragment(
                        PostDetailFragment.newInstance(
                            id,
                            SocialObjectType.FEED,
                            isForInfluencers = isForInfluencers,
                            feedName = feedName,
                            isForComments = isForComments
                        ),
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )
                }

            }
        }
    }

    /**
     * The view model gives one action for this post and the current GetSocial user, and ERROR
     * shows no sheet. Report or delete is added by matching actionName, and Cancel is always last.
     * For example, DELETE yields [delete, cancel], and tapping position 0 passes the delete title
     * to performPostAction. Any other action leaves only Cancel.
     */
    override fun onPostActionClicked(postId: Int) {
        (activity)?.let { activity ->
            viewModel?.let { viewModel ->
                val action = viewModel.getPostActions(
                    postId,
                    SocialObjectType.FEED,
                    GetSocial.getCurrentUser().id
                )
                if (action != PostActions.ERROR) {
                    var bottomSheet: DialogFragment? = null
                    val actions = arrayListOf<SocialFeedActivity.BottomSheetData>()
                    when (action.actionName) {
                        PostActions.MARK_AS_INAPPROPRIATE.actionName -> {
                            actions.add(
                                SocialFeedActivity.BottomSheetData(
                                    action.actionName, imageRes = R.drawable.report_post
                                )
                            )
                        }
                        PostActions.DELETE.actionName -> {
                            actions.add(
                                SocialFeedActivity.BottomSheetData(
                                    action.actionName, imageRes = R.drawable.delete_post
                                )
                            )
                        }
                    }
                    actions.add(
                        SocialFeedActivity.BottomSheetData(
                            title = PostActions.CANCEL.actionName,
                            imageRes = R.drawable.ic_cross
                        )
                    )
                    // The lambda reads bottomSheet when clicked, after the assignment below, so
                    // dismiss reaches the shown sheet. Cancel's title is also passed to
                    // performPostAction.
                    val menuClickListener = { position: Int ->
                        bottomSheet?.dismiss()
                        viewModel.performPostAction(actions[position].title, postId, activity, this)
                    }
                    bottomSheet = SocialFeedActivity.newInstance(
                        actions,
                        menuClickListener,
                        activity.supportFragmentManager,
                        false
                    )
                }
            }
        }
    }

    /**
     * A null json is ignored. Routing happens only for a BaseActivityCustomer host, but the json
     * is logged for any host.
     */
    override fun routeJsonObject(json: JSONObject?) {
        json?.let {
            (activity as? BaseActivityCustomer)?.let {
                Router.openFromJson(it, json)
            }
            Logger.d("json object $json")
        }
    }

    /**
     * Drops share state like the other navigation paths, then pushes the hashtag feed onto the
     * parent's stack when it is a BaseFragmentCustomer, or onto this fragment's stack otherwise.
     */
    override fun onHashtagClick(hashTag: String) {
        if (viewModel?.getShareLive()?.hasObservers() == true) {
            viewModel?.getShareLive()?.removeObservers(this)
        }
        viewModel?.clearShareData()
        if (activity is BaseActivityCustomer) {
            if (parentFragment != null && parentFragment is BaseFragmentCustomer) {
                (parentFragment as? BaseFragmentCustomer)?.addFragment(
                    HashtagPostsFragment.newInstance(
                        hashTag
                    ),
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
                )
            } else {
                addFragment(
                    HashtagPostsFragment.newInstance(
                        hashTag
                    ),
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
                )
            }

        }

    }

    /**
     * Stores the two values for the getters and attaches an observer only when none exists, so
     * repeated shares do not stack observers. Because other paths remove observers, the next share
     * attaches a new one. sharePost passes the post's first image URL and post id here.
     */
    fun observeShareData(userId: String?, feedId: String?) {
        shareUserId = userId
        shareFeedName = feedId
        viewModel?.run {
            if (getShareLive()?.hasObservers() == false) {
                getShareLive()
                    ?.observe(this@FeedFragment, Observer { data ->
                        hideProgressDialog()
                        // Null data is skipped. A ContainerActivity host also gets the second
                        // value of the pair, a DrawerActivity host does not, and any other host
                        // sees a try-again snackbar.
                        data?.let {
                            if (activity is ContainerActivity) {
                                Logger.d("Activity is containeractivity")

                                (activity as ContainerActivity)
                                    .shareContent(
                                        getShareUserId(),
                                        it.first ?: "",
                                        getShareFeedName(),
                                        WebEngageScreenName.FEED.screenName,
                                        it.second
                                    )
                            } else if (activity is DrawerActivity) {
                                Logger.d("Activity is draweractivity")
                                (activity as DrawerActivity).shareContent(
                                    getShareUserId(),
                                    it.first ?: "",
                                    getShareFeedName(),
                                    WebEngageScreenName.FEED.screenName
                                )
                            } else {
                                showSnackbarBase(mPrefs.getLocalizedString("plsTryAgainLater", R.string.try_again_later))
                            }
                        }
                    })
            }
        }
    }

    /**
     * Runs only when the post's topic differs from the view model's current topic. The matching
     * chip is toggled and all others are cleared; with no match, the index is -1 and every chip is
     * cleared. The same condition still holds at the takeIf, so selectedTopic becomes the post's
     * topic name before the refetch and the scroll to the top after 1.5 s.
     */
    override fun onTopicsClicked(postData: PostData) {
        if (viewModel?.getTopicName() != postData.topicName) {
            val index = topics.indexOfFirst { postData.topicName == it.title }
            topics.forEachIndexed { i, topicData ->
                if (i == index) {
                    topicData.isSelected = !topicData.isSelected
                } else {
                    topicData.isSelected = false
                }
            }
            topicsListAdapter.notifyDataSetChanged()
            createPostViewModel.selectedTopic = postData.topicName.takeIf { viewModel?.getTopicName() != postData.topicName }
            viewModel?.setTopicName(createPostViewModel.selectedTopic)
            viewModel?.fetchFeed()
            rvFeeds?.postDelayed({ rvFeeds?.smoothScrollToPosition(0) }, 1500)
            rv_topics_list.scrollToPosition(topics.indexOfFirst { it.isSelected })
        }
    }

    /**
     * The tapped chip toggles and the others are cleared. If the view model already has this
     * topicId, selectedTopic and the view model topic become null and the feed is unfiltered. For
     * example, with current topic t1, tapping t1 clears the filter, while tapping t2 sets that
     * chip's title and t2.
     */
    override fun onTopicSelected(title: String, topicId: String, position: Int) {
        topics.forEachIndexed { i, topicData ->
            if (i == position) {
                topicData.isSelected = !topicData.isSelected
            } else {
                topicData.isSelected = false
            }
        }
        topicsListAdapter.notifyDataSetChanged()
        createPostViewModel.selectedTopic = title.takeIf { viewModel?.getTopicName() != topicId }
        viewModel?.setTopicName(topicId.takeIf { createPostViewModel.selectedTopic != null })
        viewModel?.fetchFeed()
        rvFeeds?.postDelayed({ rvFeeds?.smoothScrollToPosition(0) }, 1500)
    }

    /**
     * Opens the profile once with a random material colour, then clears userId so it does not open
     * again.
     */
    private fun applyPendingUserFilter() {
        userId?.let {
            openUserProfile(it, ColorGenerator.MATERIAL.randomColor)
            userId = null
        }
    }

    /**
     * Without a view model, nothing happens, not even the pause.
     */
    override fun onReactionToggled(id: Int, isFollowUnFollowClick: Boolean) {
        viewModel?.let {
            pausePlayback()
            it.likePost(
                id,
                SocialObjectType.FEED,
                isFollowUnFollowClick
            )
        }

    }

    /**
     * The progress dialog shown here is hidden by the share observer. The observer is attached
     * before the URL is requested so the result is caught. No request is made when postId is null,
     * and the opened-from value defaults to XO_COMMUNITY.
     */
    override fun sharePost(postData: PostData, shareData: ShareData) {
        showProgressDialog()
        pausePlayback()
        observeShareData(postData.firstImageUrl, postData.postId)
        postData.postId?.let { postId ->
            context?.let {
                viewModel?.getShareUrl(
                    it,
                    postId,
                    postData.firstImageUrl,
                    postData.postText,
                    shareData,
                    viewModel?.getOpenedFrom() ?: OpenedFrom.XO_COMMUNITY
                )
            }
        }
    }

    /**
     * Does nothing for this feed.
     */
    override fun fetchPhotoSlurChildItem(
        title: String?,
        adapter: PhotoSlurpGridTwoChildAdapter
    ) {

    }

    /**
     * Uses the view model's isLoadingMore whenever a view model exists; hasNextPage is used only
     * without one.
     */
    fun isLastPage() = viewModel?.isLoadingMore() ?: hasNextPage

    fun isPaginationLoading() = paginationLoading

    fun setIsLoading(isLoading: Boolean) {
        this.paginationLoading = isLoading
    }

    fun getShareUserId(): String? = shareUserId
    fun getShareFeedName(): String? = shareFeedName


    /**
     * Injection comes before the adapter is built because the adapter takes imageLoaderGlide. The
     * view model is scoped to the activity, so its slug and tab keep whatever an earlier opener
     * set. openedFrom depends on whether the parent is a CommunityXoHostFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userId = it.getString("social_user_id", null)
            feedName = it.getString("social_feed_name", null)
            navigationSlug = it.getString("navigationslug", null)
            destinationTab = it.getString("destinationtab", null)
            pendingPostId = it.getString("social_feed_post_id", null)
            it.getBoolean("is_for_community_xo")
            // The key exists only when newInstance got a non-empty hashtag.
            if (it.containsKey("HASHTAG"))
                hashtag = it.getString("HASHTAG", null)
        }
        App.appComponent().inject(this)
        activity?.let {
            viewModel = ViewModelProvider(it).get(SocialViewModel::class.java)
            socialFeedsAdapter = SocialFeedsAdapter(
                this,
                this,
                userId,
                imageLoaderGlide,
                mPrefs
            )
        }
        viewModel?.let {
            if (it.navigationSlug.isNullOrEmpty()) {
                it.navigationSlug = navigationSlug
                it.destinationTab = destinationTab
            }
            it.setOpenedFrom(if (parentFragment is CommunityXoHostFragment) OpenedFrom.XO_COMMUNITY else OpenedFrom.COMMUNITY)
            Logger.d("navigation ${it.navigationSlug} and destination tab ${it.destinationTab}")
        }

        // The post id is passed as the title, so it reaches PostDetailFragment as feedName, with
        // id -1 and isForInfluencers true.
        pendingPostId?.let {
            navigateToPostDetail(-1, it, true)
            pendingPostId = null
        }

        // Observing and the pending profile wait until GetSocial is initialized: they run from the
        // listener after init, or at once if it is already initialized.
        if (!GetSocial.isInitialized()) {
            GetSocial.init()
            GetSocial.addOnInitializeListener {
                observeViewModel()
                applyPendingUserFilter()
            }
        } else {
            observeViewModel()
            applyPendingUserFilter()
        }
    }

    /**
     * Share observers and data are cleared, and the player is released before super. The player
     * never outlives the view, and onViewCreated builds a new one.
     */
    override fun onDestroyView() {
        if (viewModel?.getShareLive()?.hasObservers() == true) {
            viewModel?.getShareLive()?.removeObservers(this)
        }
        viewModel?.clearShareData()
        releasePlayer()
        super.onDestroyView()
    }

    /**
     * Only logs the change; playback is not touched here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.d("on hidden changed $hidden")
    }

    /**
     * Pauses without stopping or clearing playingPosition, so the loaded clip and its row stay as
     * they are.
     */
    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    override fun onStop() {
        super.onStop()
        pausePlayback()
    }

    /**
     * Handles only picker code 200 with RESULT_OK and data. A file measuring over 20 MB by
     * convertToFileSizeAsMb (for example 25.3) gets a toast, while one of 4.1 opens
     * CreatePostFragment with the URI as an image attachment. An IOException is only printed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                val imageUri = data.data
                if (imageUri.convertToFileSizeAsMb(context) > 20f) {
                    context?.let {
                        it.longToast(mPrefs.getLocalizedString("fileSizeError", R.string.file_size_error))
                    }
                } else {
                    addFragment(
                        CreatePostFragment.newInstance(
                            CreatePostFragment.TypeOfAttachmentClass.IsImage(
                                imageUri
                            )
                        ),
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only code 201 is handled, and only the first result is checked; that is
     * READ_EXTERNAL_STORAGE, the first entry in the request array.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 201) {
            if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                openImagePicker()
            } else {
                Logger.d("couldn't get permission")
            }
        }
    }

    /**
     * The loop pauses the player only when playingPosition is set and lies below the adapter's
     * itemCount. For example, ten items with playingPosition 3 pauses it, while an empty adapter
     * does not. Position and source are kept.
     */
    fun pausePlayback() {
        for (i in 0 until socialFeedsAdapter.itemCount) {
            if (playingPosition != null && i == playingPosition) {
                player?.playWhenReady = false
            }
        }
    }

}
