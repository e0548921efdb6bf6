package com.g3.community_ui.screen.postdetail

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.analytics.QuestionAnalytics
import com.g3.community_core.data.model.comment.CommentResponse
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.image.MediaType
import com.g3.community_core.data.model.media.MediaResponse
import com.g3.community_core.data.model.meta.SourceVendorCode
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.PostStatus
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.post.Youtube
import com.g3.community_core.data.model.user.UserResponse
import com.g3.community_core.eventbus.LoginEvent
import com.g3.community_core.eventbus.LoginEventBus
import com.g3.community_core.eventbus.UserLoggedIn
import com.g3.community_core.navigation.CommentDestination
import com.g3.community_core.navigation.FeedTabsDestination
import com.g3.community_core.navigation.MediaDetailsDestination
import com.g3.community_core.navigation.UserProfileDestination
import com.g3.community_core.navigation.interactor.PostDetailInteractor
import com.g3.community_core.util.datetime.DateUtil
import com.g3.community_core.util.eventbus.EventbusFragmentObserver
import com.g3.community_core.util.extensions.capitalized
import com.g3.community_core.util.extensions.isInvalidDate
import com.g3.community_core.util.extensions.normalizeContent
import com.g3.community_core.util.extensions.toShareText
import com.g3.community_core.util.remoteconfig.RemoteConfig
import com.g3.community_core.util.ui.ReplaceFragment
import com.g3.community_core.viewmodel.PostDetailVM
import com.g3.community_ui.R
import com.g3.community_ui.databinding.FragmentG3PostDetailBinding
import com.g3.community_ui.databinding.LayoutPostBinding
import com.g3.community_ui.databinding.LayoutQuestionBinding
import com.g3.community_ui.screen.base.BaseImagePickerFragment
import com.g3.community_ui.screen.comment.CommentAdapter
import com.g3.community_ui.screen.comment.CommentInteractor
import com.g3.community_ui.screen.productbottomsheet.SelectedProductAdapter
import com.g3.community_ui.screen.videoplayer.G3YouTubePlayerController
import com.g3.community_ui.util.StringUtils
import com.g3.community_ui.util.ThemeUtil
import com.g3.community_ui.util.customview.imageslider.MediaInteractor
import com.g3.community_ui.util.deeplink.G3DeeplinkUtil
import com.g3.community_ui.util.exoplayer.ExoPlayerLifecycleObserver
import com.g3.community_ui.util.extension.focusAndShowKeyboard
import com.g3.community_ui.util.extension.hideKeyboard
import com.g3.community_ui.util.extension.isValidInput
import com.g3.community_ui.util.extension.loadImage
import com.g3.community_ui.util.extension.loadProfileImage
import com.g3.community_ui.util.extension.openInBrowser
import com.g3.community_ui.util.extension.replaceHashtagsWithSpans
import com.g3.community_ui.util.extension.replaceLinksWithSpans
import com.g3.community_ui.util.extension.replaceMentionsWithSpans
import com.g3.community_ui.util.extension.setupReadMore
import com.g3.community_ui.util.extension.showToast
import com.g3.community_ui.util.navigation.navigate
import com.g3.community_ui.util.share.G3ShareUtil
import com.g3.community_ui.util.share.ShareInfo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import java.io.File

/**
 * Post detail screen. The layout under the view stub depends on the post type read from arguments,
 * and all observers start only once that layout is inflated.
 */
class G3PostDetailFragment : BaseImagePickerFragment(), CommentInteractor, MediaInteractor {

    private var binding: FragmentG3PostDetailBinding? = null
    /**
     * Wraps whichever of the post or question bindings was inflated. It is null before inflation
     * and after the view is destroyed, so every use goes through a null check.
     */
    private var postGenericBinding: PostGenericBinding? = null
    private val viewModel: PostDetailVM by lazy {
        ViewModelProvider(this, viewModelFactory)[PostDetailVM::class.java]
    }
    private var postDetailInteractor: PostDetailInteractor? = null
    private val commentAdapter by lazy {
        CommentAdapter(this, false)
    }
    private var exoPlayerObserver: ExoPlayerLifecycleObserver? = null
    private var postType: PostType? = null
    private var scrollToComment = false
    private var openKeyboard = false
    private var youTubePlayer: YouTubePlayer? = null
    private var playbackSecond = 0f
    private var isFirstLoad: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment with the event bus through a lifecycle observer, so the
        // @Subscribe handler for UserLoggedIn receives events while the lifecycle allows it.
        lifecycle.a(EventbusFragmentObserver(this))
        // With no arguments, no slug is set and no fetch starts, so the screen stays in its
        // initial state.
        arguments?.let {
            // A missing slug becomes an empty string rather than null, and the fetch is still
            // started with it.
            val postSlug = it.getString(POST_SLUG) ?: ""
            scrollToComment = it.getBoolean(SCROLL_TO_COMMENT, false)
            openKeyboard = it.getBoolean(OPEN_KEYBOARD, false)
            // postType must be read here, before onCreateView, because the stub layout choice and
            // onPostLayoutInflated both depend on it.
            postType = it.getParcelable(POST_TYPE)
            viewModel.setPostSlug(postSlug)
            viewModel.fetchPostDetail()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentG3PostDetailBinding.inflate(inflater, container, false)

        // The stub holds either the question or the post layout
        binding?.viewStub?.apply {
            // Only QUESTION gets the question layout. POST, LIVE_VIDEO, null and any other type
            // all inflate the post layout.
            layoutResource = if (postType == PostType.QUESTION) R.layout.layout_question else R.layout.layout_post
            // The listener must be set before inflate(), since the bindings, click listeners and
            // observers are all created inside the callback.
            setOnInflateListener(::onPostLayoutInflated)
            inflate()
        }

        return binding?.root
    }

    override fun onDestroyView() {
        // Both bindings are cleared so the fragment holds no views after destruction. The
        // observers run in viewScope, and every UI write is null-safe against this.
        binding = null
        postGenericBinding = null
        super.onDestroyView()
    }

    private fun initYouTubePlayer(videoId: String) {

        // Returns quietly if the layout or the link preview has no player view.
        val postGeneric = postGenericBinding ?: return
        val postPreview = postGeneric.linkPreview
        val playerView = postPreview?.youtubePlayerView ?: return

        // Adds the player view as a lifecycle observer of the fragment, so its lifecycle follows
        // the fragment's.
        lifecycle.a(playerView)
        val iFramePlayerOptions = IFramePlayerOptions.Builder().d(0).build()

        playerView.initialize(
            object : AbstractYouTubePlayerListener() {
                // Player-ready callback. It stores the player instance, which also turns off the
                // link-open click on the preview, then attaches the custom controls and cues the
                // video.
                override fun d(youTubePlayer: YouTubePlayer) {
                    this@G3PostDetailFragment.youTubePlayer = youTubePlayer
                    this@G3PostDetailFragment.youTubePlayer?.apply {
                        // Inflate the custom controller
                        val controller = playerView.inflateCustomPlayerUi(R.layout.g3_youtube_player_controller)
                        val customControlsListener = object : G3YouTubePlayerController.ActionListener {}
                        val customControls = G3YouTubePlayerController(controller, this, customControlsListener)
                        h(customControls)

                        cueVideo(videoId)

                    }
                }

                // Keeps the last reported playback position in seconds.
                override fun g(youTubePlayer: YouTubePlayer, second: Float) {
                    playbackSecond = second
                }
            }, iFramePlayerOptions)
    }

    /**
     * Shows the player view and cues the video from 0 seconds. The call does nothing until the
     * player-ready callback has stored youTubePlayer.
     */
    private fun cueVideo(videoId: String) {

        val postGeneric = postGenericBinding ?: return
        val postPreview = postGeneric.linkPreview
        val playerView = postPreview?.youtubePlayerView ?: return

        playerView.isVisible = true
        youTubePlayer?.f(videoId, 0f)
    }

    /**
     * Builds the wrapper binding from the container. It is null for a post or question binding
     * that does not match postType. A null postType leaves both null, even though the post layout
     * was inflated.
     */
    private fun onPostLayoutInflated(stub: ViewStub, view: View) {
        val postBinding = if ((postType == PostType.POST || postType == PostType.LIVE_VIDEO) && binding != null) {
            LayoutPostBinding.bind(binding!!.postContainer)
        } else {
            null
        }
        val questionBinding = if (postType == PostType.QUESTION && binding != null) {
            LayoutQuestionBinding.bind(binding!!.postContainer)
        } else {
            null
        }
        postGenericBinding = PostGenericBinding(postBinding = postBinding, questionBinding = questionBinding)

        // Labels and listeners are bound before observers start, so the first emissions find the
        // views ready.
        setupClickListeners()
        observeAll()
    }

    /**
     * If an image is picked and the text is valid, it sends an image comment. If only the text is
     * valid, it sends a text comment. Otherwise it turns the send button back on, because the
     * click handler turned it off before calling here.
     */
    private fun submitComment() {
        val selectedImagePath = viewModel.selectedImage.value
        // isValidInput takes the error label to show when the input is rejected.
        if (selectedImagePath != null && binding?.layoutWriteComment?.etComment?.isValidInput(
                RemoteConfig.getLabel(RemoteConfig.labels.pleaseEnterValidInput, R.string.please_enter_valid_input)
            ) == true
        ) {
            val textVal = binding?.layoutWriteComment?.etComment?.text
            viewModel.postCommentWithImage(selectedImagePath, textVal.toString())
            requireContext().hideKeyboard(requireView())
            binding?.layoutWriteComment?.etComment?.clearFocus()
        } else if (binding?.layoutWriteComment?.etComment?.isValidInput(
                RemoteConfig.getLabel(RemoteConfig.labels.pleaseEnterValidInput, R.string.please_enter_valid_input)
            ) == true
        ) {
            val textVal = binding?.layoutWriteComment?.etComment?.text
            viewModel.postComment(textVal.toString())
            requireContext().hideKeyboard(requireView())
            binding?.layoutWriteComment?.etComment?.clearFocus()
        } else {
            binding?.layoutWriteComment?.ivSend?.isClickable = true
        }
    }

    private fun bindAuthor(userInfo: UserResponse?) {

        val postGeneric = postGenericBinding ?: return
        val postDetails = postGeneric.postProfileView ?: return

        // An anonymous post shows the anonymous label and the default avatar even when user data
        // exists. No profile click listener is set in that case.
        if (userInfo == null || viewModel.postDetail.value.data?.isAnonymous == true) {
            postDetails.tvAuthorName.text = RemoteConfig.getLabel(
                RemoteConfig.labels.anonymous, com.g3.community_core.R.string.anonymous
            ).capitalized()
            postDetails.ivAuthorProfileImage.loadProfileImage(R.drawable.ic_default_profile)
            return
        }

        val onProfileClick = View.OnClickListener {
            // Anonymity is checked again at click time against the latest post detail, not the
            // value captured when binding.
            if (viewModel.postDetail.value.data?.isAnonymous != true) {
                val identifier = userInfo.id
                if (!identifier.isNullOrBlank()) {
                    openUserProfile(identifier)
                }
            }
        }
        postDetails.ivAuthorProfileImage.setOnClickListener(onProfileClick)
        postDetails.tvAuthorName.setOnClickListener(onProfileClick)

        // A missing image URL is passed as an empty string.
        postDetails.ivAuthorProfileImage.loadProfileImage(userInfo.profileImage ?: "")
        postDetails.tvAuthorName.text = userInfo.name

        userInfo.memberTag?.let { tag ->
            val badge = postDetails.layoutUserRole.tvUserRole
            badge.text = tag.name ?: ""
            badge.isVisible = true
            // The badge uses the user's tag color and falls back to the theme's primary color.
            badge.background.setTint(userInfo.tagColor ?: ThemeUtil.getPrimaryColor(badge.context))
        } ?: run {
            postDetails.layoutUserRole.tvUserRole.isGone = true
        }
    }

    private fun observeBlockPost() {
        viewModel.blockPostResult.onEach {
            when (it) {
                is NetworkResult.InitialState -> {}

                is NetworkResult.Loading -> {
                    showLoading()
                }

                is NetworkResult.Error -> {
                    hideLoading()
                    requireContext().showToast(it.message ?: "")
                }

                is NetworkResult.Success -> {
                    hideLoading()
                    // After a block succeeds, the activity's fragment back stack is popped,
                    // leaving this screen.
                    activity?.supportFragmentManager?.j1()
                }
            }
        }.launchIn(viewScope)
    }

    private fun observeComments() {
        viewModel.comments.onEach { comments ->
            if (!comments.isNullOrEmpty()) {
                updateComments()
            }
        }.launchIn(viewScope)
    }

    private fun updateComments() {
        val comments = viewModel.comments.value ?: emptyList()

        binding?.rvComments?.isVisible = comments.isNotEmpty()
        // Only the first 5 comments show inline. For example, 12 comments show 5, with view-all
        // visible.
        commentAdapter.submitList(comments.take(5))

        val totalComments = viewModel.postDetail.value.data?.commentCount ?: 0
        // The view-all link depends on the server's commentCount, not the loaded list size. With a
        // count of 5 or fewer it stays hidden.
        val hasMoreComments = totalComments > 5
        binding?.tvViewAllComments?.isVisible = hasMoreComments

        // It scrolls to the first comment when the screen was opened with scrollToComment. This
        // runs on every comment update that has items.
        if (scrollToComment && commentAdapter.currentList.isNotEmpty()) {
            binding?.rvComments?.requestFocus()
            binding?.rvComments?.smoothScrollToPosition(0)
        }
    }

    private fun observeFollow() {
        // Every follow result emission refreshes the follow button from the current value.
        viewScope.d {
            viewModel.followResult.collect {
                updateFollowButton()
            }
        }
    }

    private fun observeImagePath() {
        viewScope.d {
            viewModel.selectedImage.collect { imageFile ->
                binding?.layoutWriteComment?.ivRemoveImage?.isVisible = imageFile != null
            }
        }
    }

    private fun observeImageUpload() {
        viewModel.imageUploadResult.onEach {
            when (it) {
                is NetworkResult.Loading -> {
                    // Send is turned off while the upload runs and back on when it ends or fails,
                    // to prevent duplicate submissions.
                    binding?.layoutWriteComment?.ivSend?.isClickable = false
                    showProgress()
                }

                is NetworkResult.InitialState -> {
                }

                is NetworkResult.Error -> {
                    hideProgress()
                    binding?.layoutWriteComment?.ivSend?.isClickable = true
                    // Retry calls submitComment again with the current input and selected image.
                    showRetry(
                        it.message, RemoteConfig.getLabel(RemoteConfig.labels.retry, R.string.retry)
                    ) {
                        submitComment()
                    }
                }

                is NetworkResult.Success -> {
                    binding?.layoutWriteComment?.ivSend?.isClickable = true
                    hideProgress()
                }
            }
        }.launchIn(viewScope)
    }

    private fun observePostComment() {
        viewModel.postCommentResult.onEach {
            when (it) {
                is NetworkResult.Loading -> {
                    binding?.layoutWriteComment?.ivSend?.isClickable = false
                    showProgress()
                }

                is NetworkResult.InitialState -> {}

                is NetworkResult.Error -> {
                    hideProgress()
                    binding?.layoutWriteComment?.ivSend?.isClickable = true
                    showRetry(
                        it.message, RemoteConfig.getLabel(RemoteConfig.labels.retry, R.string.retry)
                    ) {
                        submitComment()
                    }
                }

                is NetworkResult.Success -> {
                    hideProgress()
                    binding?.layoutWriteComment?.ivSend?.isClickable = true
                    // The input is cleared only on success. The text is kept on error so retry can
                    // send it again.
                    binding?.layoutWriteComment?.etComment?.setText("")
                    // Analytics are sent only for POST and QUESTION. LIVE_VIDEO comments are not
                    // logged.
                    if (postType == PostType.POST) {
                        viewModel.logPostComment("post", viewModel.postDetail.value.data?.topicName ?: "")
                    } else if (postType == PostType.QUESTION) {
                        viewModel.logQuestionAnswer(
                            "question detail",
                            viewModel.postDetail.value.data?.topicName ?: "",
                            it.data?.content ?: ""
                        )
                    }
                }
            }
        }.launchIn(viewScope)
    }

    private fun bindPostDetail() {
        val post = viewModel.postDetail.value.data
        // The author is bound before the binding null check, which is safe because bindAuthor
        // returns early when the wrapper binding is null.
        bindAuthor(viewModel.postDetail.value.data?.user)
        val content = binding ?: return

        if (post != null) {
            content.ivError.isGone = true
            content.layoutRetry.root.isGone = true

            content.scrollView.isVisible = true
            content.layoutWriteComment.root.isVisible = true

            val button = postGenericBinding?.btnFeatured
            button?.text = RemoteConfig.getLabel(RemoteConfig.labels.featuredPost, R.string.featured_post)
            button?.isVisible = post.isFeatured == true

            postGenericBinding?.tvContent?.movementMethod = LinkMovementMethod.getInstance()
            postGenericBinding?.tvContent?.text =
                SpannableStringBuilder(post.content?.normalizeContent() ?: "")
                    .replaceMentionsWithSpans(
                        requireContext(), post.mentions.orEmpty().filterNotNull()
                    ) { identifier ->
                        navigate(UserProfileDestination(identifier), ReplaceFragment(true))
                    }
                    .replaceHashtagsWithSpans(
                        requireContext(), post.hashtags.orEmpty().filterNotNull()
                    ) { hashTagId ->
                        navigate(
                            FeedTabsDestination(
                                topicId = null, hashtagId = hashTagId, search = null, sortType = null
                            ),
                            ReplaceFragment(true)
                        )
                    }
                    .replaceLinksWithSpans(requireContext())
            postGenericBinding?.tvContent?.setupReadMore()

            postGenericBinding?.postReactionView?.tvCommentCount?.text = (post.commentCount ?: 0).toString()
            postGenericBinding?.postReactionView?.tvShareCount?.text = (post.shareCount ?: 0).toString()

            postGenericBinding?.postDetailsView?.tvBeFirstToComment?.apply {
                // The first-comment prompt shows when commentCount is null or 0.
                isVisible = post.commentCount == null || post.commentCount == 0
            }

            postGenericBinding?.postDetailsView?.tvBeFirstToComment?.text =
                RemoteConfig.getLabel(RemoteConfig.labels.beTheFirstToComment, R.string.be_the_first_to_comment)

            content.tvViewAllComments.text = RemoteConfig.format(
                RemoteConfig.getLabel(
                    RemoteConfig.labels.viewAllCommentsPlaceholder, R.string.view_all_comments_placeholder
                ),
                "commentCount" to (post.commentCount ?: 0)
            )

            postGenericBinding?.postReactionView?.tvLike?.text =
                RemoteConfig.getLabel(RemoteConfig.labels.like, R.string.like)

            // This expression's result is not used.
            post.media?.filterNotNull() ?: emptyList<MediaResponse>()

            DateUtil.formatDate(
                post.createdAt ?: "",
                "yyyy-MM-dd'T'HH:mm:ss.SSSX"
            ).apply {
                // A blank or invalid date makes the view INVISIBLE rather than GONE, so the layout
                // keeps its space.
                if (this.isNotBlank() && !this.isInvalidDate()) {
                    postGenericBinding?.postDetailsView?.tvPostDate?.text = this
                    postGenericBinding?.postDetailsView?.tvPostDate?.visibility = View.VISIBLE
                } else {
                    postGenericBinding?.postDetailsView?.tvPostDate?.visibility = View.INVISIBLE
                }
            }
            postGenericBinding?.tvTopic?.isVisible = !post.topicName.isNullOrBlank()
            postGenericBinding?.tvTopic?.text = post.topicName ?: ""
            postGenericBinding?.tvTopic?.setOnClickListener {
                val topicId = post.topicId
                if (!topicId.isNullOrBlank()) {
                    navigate(
                        FeedTabsDestination(post.topicName, topicId, null, null, null),
                        ReplaceFragment(true)
                    )
                }
            }

            postGenericBinding?.rvProducts?.isVisible = !post.products.isNullOrEmpty()

            // The horizontal product list and its adapter are rebuilt each time the post is bound.
            if (!post.products.isNullOrEmpty()) {
                postGenericBinding?.rvProducts?.let { productList ->
                    productList.layoutManager =
                        LinearLayoutManager(productList.context, RecyclerView.HORIZONTAL, false)
                    val adapter = SelectedProductAdapter(null, true) { slug ->
                        lifecycleScope.launch {
                            // The product click goes to the core singleton inside lifecycleScope,
                            // not viewScope.
                            G3CommunityCore.getInstance().onProductClicked(slug, post)
                        }
                    }
                    productList.adapter = adapter
                    adapter.submitList(post.products ?: emptyList())
                }
            }

            // This interactor is passed to the comment screen so new comments are added back into
            // this view model. Its parcel methods write nothing.
            postDetailInteractor = object : PostDetailInteractor {
                override fun onCommentAdded(commentResponse: CommentResponse) {
                    viewModel.addComment(commentResponse)
                }

                override fun describeContents(): Int = -1

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            }

            content.tvViewAllComments.setOnClickListener {
                val currentPost = viewModel.postDetail.value.data
                navigate(
                    CommentDestination(
                        currentPost?.id ?: "", EntityType.POST, null, postDetailInteractor, "",
                        viewModel.postDetail.value.data
                    ),
                    ReplaceFragment(true)
                )
            }


            // Follow is only offered on other users' posts that are explicitly not anonymous
            val isSelf = post.authorId == G3CommunityCore.getInstance().currentUser?.id
            // Follow is hidden for your own post, and also when isAnonymous is null or true.
            postGenericBinding?.postProfileView?.tvFollow?.isGone = isSelf || post.isAnonymous != false

            // Comments are fetched only when none are loaded, so a rebind does not fetch them
            // again.
            if (viewModel.comments.value.isNullOrEmpty()) {
                viewModel.fetchComments()
            }

            viewModel.refreshPostMeta()

            // isFirstLoad forces follow and reaction fetches on the first bind, and again after
            // login resets it.
            if (viewModel.followState() == null || isFirstLoad) {
                viewModel.fetchFollowState()
            }

            if (viewModel.postReaction.value.data == null || isFirstLoad) {
                viewModel.fetchPostReaction()
            }

            isFirstLoad = false
            setupReactionClicks()
            updateMediaVisibility(post)
        }

        // Focuses the comment field when opened with openKeyboard. This happens on every bind,
        // even when the post is null.
        if (openKeyboard && binding != null) {
            binding?.layoutWriteComment?.etComment?.focusAndShowKeyboard()
        }
    }

    private fun observePostDetail() {
        viewModel.postDetail.onEach { post ->
            when (post) {
                is NetworkResult.Loading -> {
                    // The progress indicator uses white.
                    showProgress(R.color.white)
                }

                is NetworkResult.Error -> {
                    hideProgress()
                    val retryLayout = binding?.layoutRetry?.root
                    retryLayout?.isVisible = true
                }

                is NetworkResult.Success -> {
                    hideProgress()
                    val postResponse = post.data
                    // Only ACTIVE posts are shown. A post with no status is shown as
                    // NOT_AVAILABLE, and other statuses show their matching error image.
                    if (postResponse != null && postResponse.status == PostStatus.ACTIVE.statusId) {
                        bindPostDetail()
                        if (postType == PostType.POST) {
                            // topicName.toString() turns a null topic into the text "null".
                            viewModel.logPostView(postResponse.topicName.toString())
                        } else if (postType == PostType.QUESTION) {
                            QuestionAnalytics.trackQuestionView(postResponse.topicName)
                        }
                    } else if (postResponse?.status == null) {
                        updatePostStatus(PostStatus.NOT_AVAILABLE.statusId)
                    } else {
                        updatePostStatus(postResponse.status)
                    }
                }

                is NetworkResult.InitialState -> {

                }
            }
        }.launchIn(viewScope)
    }

    private fun observePostReaction() {
        viewModel.postReaction.onEach {
            when (it) {
                is NetworkResult.Loading -> {
                    // The like controls are disabled while a reaction request runs and turned back
                    // on when it finishes or fails.
                    val contentToUpdate = postGenericBinding?.postReactionView
                    contentToUpdate?.ivLike?.isClickable = false
                    contentToUpdate?.tvLikeCount?.isClickable = false
                    contentToUpdate?.tvLike?.isClickable = false
                }

                is NetworkResult.Error -> {
                    val contentToUpdate = postGenericBinding?.postReactionView
                    contentToUpdate?.ivLike?.isClickable = true
                    contentToUpdate?.tvLikeCount?.isClickable = true
                    contentToUpdate?.tvLike?.isClickable = true
                    requireContext().showToast(
                        RemoteConfig.getLabel(RemoteConfig.labels.somethingWentWrong, R.string.something_went_wrong)
                    )
                }

                is NetworkResult.Success -> {
                    val contentToUpdate = postGenericBinding?.postReactionView
                    // A missing count shows 0.
                    contentToUpdate?.tvLikeCount?.text = (it.data?.reaction?.count ?: 0).toString()

                    val likeIcon = if (it.data?.isLiked == true) {
                        R.drawable.ic_like_filled
                    } else {
                        R.drawable.ic_like_unfilled
                    }

                    contentToUpdate?.ivLike?.isClickable = true
                    contentToUpdate?.tvLikeCount?.isClickable = true
                    contentToUpdate?.tvLike?.isClickable = true
                    postGenericBinding?.postReactionView?.root?.context?.let { context ->
                        postGenericBinding?.postReactionView?.ivLike?.setImageDrawable(
                            ContextCompat.getDrawable(context, likeIcon)
                        )
                    }
                }

                is NetworkResult.InitialState -> {}
            }
        }.launchIn(viewScope)
    }

    private fun setupReactionClicks() {
        postGenericBinding?.postReactionView?.tvShareCount?.setOnClickListener { sharePost(false) }
        postGenericBinding?.postReactionView?.tvShare?.setOnClickListener { sharePost(false) }
        postGenericBinding?.postReactionView?.ivShare?.setOnClickListener { sharePost(false) }
    }

    private fun bindLabels() {
        val binding = postGenericBinding ?: return

        binding.postProfileView?.tvFollow?.text = RemoteConfig.getLabel(RemoteConfig.labels.follow, R.string.follow)
        // Questions label their comments as answers.
        binding.postReactionView?.tvCommentsLabel?.text = if (postType == PostType.QUESTION) {
            RemoteConfig.getLabel(RemoteConfig.labels.answers, R.string.answers)
        } else {
            RemoteConfig.getLabel(RemoteConfig.labels.comments, R.string.comments)
        }
        binding.postReactionView?.tvShare?.text = RemoteConfig.getLabel(RemoteConfig.labels.share, R.string.share)
    }

    private fun observeReport() {
        viewModel.reportResult.onEach {
            when (it) {
                is NetworkResult.InitialState -> {}

                is NetworkResult.Loading -> {
                    showLoading()
                }

                is NetworkResult.Error -> {
                    // A failed report shows a toast without hiding the loading state.
                    requireContext().showToast(it.message ?: "")
                }

                is NetworkResult.Success -> {
                    hideLoading()
                    requireContext().showToast(
                        RemoteConfig.getLabel(RemoteConfig.labels.reportedSuccessfully, R.string.reported_successfully)
                    )
                }
            }
        }.launchIn(viewScope)
    }

    private fun setupClickListeners() {
        bindLabels()

        binding?.rvComments?.layoutManager = LinearLayoutManager(requireContext())
        binding?.rvComments?.adapter = commentAdapter

        binding?.layoutWriteComment?.ivSend?.setOnClickListener {
            // Logged-out users get a login event instead of the action. Send is turned off before
            // submitting to prevent double taps.
            if (G3CommunityCore.getInstance().isLoggedIn()) {
                binding?.layoutWriteComment?.ivSend?.isClickable = false
                submitComment()
            } else {
                viewScope.launch {
                    LoginEventBus.publish(LoginEvent)
                }
            }
        }
        binding?.layoutWriteComment?.ivGallery?.setOnClickListener {
            if (G3CommunityCore.getInstance().isLoggedIn()) {
                openGallery()
            } else {
                viewScope.launch {
                    LoginEventBus.publish(LoginEvent)
                }
            }
        }
        binding?.layoutWriteComment?.ivCamera?.setOnClickListener {
            if (G3CommunityCore.getInstance().isLoggedIn()) {
                openCamera()
            } else {
                viewScope.launch {
                    LoginEventBus.publish(LoginEvent)
                }
            }
        }
        binding?.layoutWriteComment?.ivRemoveImage?.setOnClickListener {
            viewModel.setSelectedImage(null)
        }

        postGenericBinding?.postProfileView?.tvFollow?.setOnClickListener { viewModel.toggleFollow() }
        postGenericBinding?.postReactionView?.ivLike?.setOnClickListener { viewModel.toggleLike() }
        postGenericBinding?.postReactionView?.tvLikeCount?.setOnClickListener { viewModel.toggleLike() }
        postGenericBinding?.postReactionView?.tvLike?.setOnClickListener { viewModel.toggleLike() }
        postGenericBinding?.postReactionView?.ivMore?.setOnClickListener {
            showMoreMenu(it)
        }
        binding?.layoutWriteComment?.writeCommentOverlay?.setOnClickListener {
            if (G3CommunityCore.getInstance().isLoggedIn()) {
                // Hides the overlay to reveal the real input only for logged-in users.
                it.isGone = true
                binding?.layoutWriteComment?.etComment?.focusAndShowKeyboard()
            } else {
                viewScope.launch {
                    LoginEventBus.publish(LoginEvent)
                }
            }
        }
        binding?.layoutRetry?.let {
            it.tvRetryMessage.text =
                RemoteConfig.getLabel(RemoteConfig.labels.failedToLoadData, R.string.failed_to_load_data)
            it.btnRetry.text = RemoteConfig.getLabel(RemoteConfig.labels.retry, R.string.retry)
            it.btnRetry.setOnClickListener {
                viewModel.fetchPostDetail()
                // Retry refetches the post and hides the retry layout right away. A Loading state
                // follows.
                binding?.layoutRetry?.root?.isGone = true
            }
        }
    }

    private fun observeAll() {
        observePostDetail()
        observeComments()
        observePostComment()
        observeImagePath()
        observeImageUpload()
        observeFollow()
        observePostReaction()
        observeReport()
        observeBlockPost()
    }

    private fun updateFollowButton() {
        // A missing follow state is treated as not following.
        val isFollowing = viewModel.followResult.value.data?.isFollowing
        postGenericBinding?.postProfileView?.tvFollow?.apply {
            if (isFollowing == true) {
                text = RemoteConfig.getLabel(RemoteConfig.labels.following, R.string.following)
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.ic_tick_accent), null, null, null
                )
            } else {
                text = RemoteConfig.getLabel(RemoteConfig.labels.follow, R.string.follow)
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    private fun sharePost(copyShareUrl: Boolean) {
        val post = viewModel.postDetail.value.data
        val postId = post?.id
        val postType = post?.type
        val postSlug = post?.slug
        // Share text comes from the displayed spans and falls back to the raw content.
        val text = postGenericBinding?.tvContent?.text.toShareText {
            post?.content ?: ""
        } ?: ""

        // Sharing does nothing unless the post has an id, a type and a slug.
        if (postId != null && postType != null && postSlug != null) {
            viewModel.trackShare()

            // A vendor code is sent only when the configured source vendor equals the MGP code.
            // Otherwise it is empty.
            val vendorCode = if (G3CommunityCore.getInstance().config?.sourceVendor.equals(
                    SourceVendorCode.MGP.value
                )
            ) post?.meta?.vendor?.mgp?.code else ""

            G3ShareUtil.share(
                context = requireContext(),
                shareInfo = ShareInfo(
                    id = postId,
                    type = postType,
                    vendorCod = vendorCode,
                    deeplinkUrls = G3DeeplinkUtil.buildDeeplinkParams(
                        type = postType,
                        deeplinkPostId = postSlug,
                        imageUrl = post?.media?.firstOrNull { it?.mediaType == MediaType.IMAGE }?.url
                            ?: "",
                        text = text,
                        redirectUrlId = post?.topicName ?: ""
                    )
                ),
                shouldCopyToClipboard = copyShareUrl,
                showProgressDialog = {
                    showProgress()
                },
                hideProgressDialog = {
                    hideProgress()
                },
                shortenUrlCallBack = { url ->
                    viewModel.saveShortUrl(postType, postId, url)
                },
            )
        }
    }

    /**
     * Replaces the content with an error image chosen by post type and status, and hides the
     * comment input.
     */
    private fun updatePostStatus(statusId: Int?) {
        binding?.ivError?.apply {
            visibility = View.VISIBLE
            loadImage(PostStatus.errorImage(postType, statusId))
        }
        binding?.scrollView?.visibility = View.GONE
        binding?.layoutWriteComment?.root?.visibility = View.GONE
    }

    private fun showMedia(listOfMedia: List<MediaResponse?>, position: Int) {
        postGenericBinding?.mediaSlider?.isVisible = true
        postGenericBinding?.linkPreview?.root?.isVisible = false
        // The start position is passed twice, as the position and as the following argument.
        postGenericBinding?.mediaSlider?.setMedia(
            listOfMedia,
            position,
            requireExoPlayerObserver(),
            position,
            mediaInteractor = this
        )
    }

    /**
     * Creates the player observer once per fragment and attaches it to the view lifecycle owner of
     * that moment.
     */
    private fun requireExoPlayerObserver(): ExoPlayerLifecycleObserver {
        if (exoPlayerObserver == null) {
            exoPlayerObserver = ExoPlayerLifecycleObserver(null)
            viewLifecycleOwner.lifecycle.a(exoPlayerObserver!!)
        }
        return exoPlayerObserver!!
    }

    private fun showMoreMenu(view: View) {
        requireContext().hideKeyboard(requireView())
        PopupMenu(view.context, view, Gravity.START, 0, R.style.Widget_App_PopupMenu).apply {
            menu.add(
                0, ITEM_COPY_SHARE_URL, 0,
                RemoteConfig.getLabel(RemoteConfig.labels.copyShareUrl, R.string.copy_share_url)
            )

            // Follow and unfollow is offered for other users' posts that are not anonymous. Here a
            // null isAnonymous counts as not anonymous, unlike the follow button.
            if (G3CommunityCore.getInstance().currentUser?.id != viewModel.postDetail.value.data?.authorId &&
                viewModel.postDetail.value.data?.isAnonymous != true
            ) {
                val isFollowing = viewModel.followResult.value.data?.isFollowing ?: false
                val btnFollowText = if (isFollowing) {
                    RemoteConfig.getLabel(RemoteConfig.labels.unfollowPlaceholder, R.string.unfollow_placeholder)
                } else {
                    RemoteConfig.getLabel(RemoteConfig.labels.followPlaceholder, R.string.follow_placeholder)
                }
                menu.add(
                    0, ITEM_FOLLOW_UNFOLLOW, 1, RemoteConfig.format(
                        btnFollowText, "userName" to (viewModel.postDetail.value.data?.user?.name ?: "")
                    )
                )
            }
            // Report is offered for any post that is not your own. Hide is also offered only when
            // logged in.
            if (G3CommunityCore.getInstance().currentUser?.id != viewModel.postDetail.value.data?.authorId) {
                menu.add(
                    0, ITEM_REPORT, 2,
                    RemoteConfig.getLabel(RemoteConfig.labels.reportThisPost, R.string.report_this_post)
                )
            }
            if (G3CommunityCore.getInstance().currentUser?.id != viewModel.postDetail.value.data?.authorId) {
                if (G3CommunityCore.getInstance().isLoggedIn()) {
                    menu.add(
                        0, ITEM_HIDE_POST, 3,
                        RemoteConfig.getLabel(RemoteConfig.labels.hideThisPost, R.string.hide_this_post)
                    )
                }
            }
            menu.add(
                0, ITEM_SHARE, 4, RemoteConfig.getLabel(RemoteConfig.labels.share, R.string.share)
            )
        }.apply {

            setOnMenuItemClickListener {
                onMoreMenuItemClick(it)
            }
            setOnDismissListener {
                onMoreMenuDismiss(it)
            }
            // Shows the menu.
            e()
        }
    }

    private fun onMoreMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            ITEM_COPY_SHARE_URL -> {
                sharePost(true)
            }

            ITEM_FOLLOW_UNFOLLOW -> {
                viewModel.toggleFollow()
            }

            ITEM_HIDE_POST -> {
                // A missing id is sent as an empty string.
                viewModel.hidePost(viewModel.postDetail.value.data?.id ?: "")
            }

            ITEM_REPORT -> {
                viewModel.reportPost()
            }

            ITEM_SHARE -> {
                // Share is triggered through the share label's click listener, so it runs
                // sharePost(false).
                postGenericBinding?.postReactionView?.tvShare?.performClick()
            }
        }

        // Returning false tells PopupMenu the item was not handled here.
        return false
    }

    private fun onMoreMenuDismiss(menu: PopupMenu) {

    }

    private fun showYoutubePreview(youtubeMetaData: Youtube?) {
        postGenericBinding?.mediaSlider?.isVisible = false
        postGenericBinding?.linkPreview?.root?.isVisible = true
        postGenericBinding?.linkPreview?.ivThumbnail?.loadImage(youtubeMetaData?.thumbnailUrl)
        postGenericBinding?.linkPreview?.tvTitle?.text = youtubeMetaData?.title ?: ""

        // Set video description
        postGenericBinding?.linkPreview?.tvDescription?.text = youtubeMetaData?.description ?: ""
        postGenericBinding?.linkPreview?.tvDescription?.isVisible = !youtubeMetaData?.description.isNullOrBlank()

        // The click opens the link only until a player exists. After that, the player gets the
        // touches.
        postGenericBinding?.linkPreview?.root?.setOnClickListener {
            if (youTubePlayer == null) {
                openLink(youtubeMetaData?.url)
            }
        }
    }

    private fun openLink(link: String?): Boolean {
        if (link != null) {
            val context = context
            if (context != null) {
                // YouTube links start the embedded player and other links open in the browser. A
                // YouTube link with no video id is only logged.
                if (StringUtils.isYoutubeUrl(link)) {
                    val videoId = StringUtils.getYoutubeVideoId(link)
                    if (!videoId.isNullOrBlank()) {
                        initYouTubePlayer(videoId)
                    } else {
                        G3CommunityCore.getInstance().logger.logError("Youtube video id is null or blank.")
                    }
                } else {
                    Uri.parse(link).openInBrowser(context)
                }
            }
        }
        return true
    }

    private fun updateMediaVisibility(post: PostResponse) {
        val hasMedia = post.media.orEmpty().isNotEmpty()
        val youtubeData = post.meta?.youtube
        val hasYoutube = post.meta?.youtube != null
        val isPostOrQuestion = post.type == PostType.POST || post.type == PostType.QUESTION
        val isLiveVideo = post.type == PostType.LIVE_VIDEO
        // Order matters. POST and QUESTION prefer media over YouTube, while LIVE_VIDEO prefers
        // YouTube over media. Other types hide both.
        when {
            isPostOrQuestion && hasMedia -> {
                showMedia(post.media.orEmpty(), 0)
            }

            isPostOrQuestion && hasYoutube -> {
                showYoutubePreview(youtubeData)
            }

            isLiveVideo && hasYoutube -> {
                showYoutubePreview(youtubeData)
            }

            isLiveVideo && hasMedia -> {
                showMedia(post.media.orEmpty(), 0)
            }

            else -> {
                postGenericBinding?.mediaSlider?.isVisible = false
                postGenericBinding?.linkPreview?.root?.isVisible = false
            }
        }
    }

    override fun onMediaClick(position: Int) {
        val post = viewModel.postDetail.value.data
        val list = post?.media?.filterNotNull() ?: emptyList()
        val user = post?.user
        // An empty media list does nothing.
        if (list.isNotEmpty()) {
            navigate(
                MediaDetailsDestination(list, position, user), ReplaceFragment(true)
            )
        }
    }

    override fun onCommentLikeClick(comment: CommentResponse) {

        viewModel.toggleCommentLike(comment)
    }

    override fun onCommentReplyClick(comment: CommentResponse) {
        val isQuestion = postType == PostType.QUESTION
        // This branch reads the content but does not use it.
        if (isQuestion) {
            viewModel.postDetail.value.data?.content
        }
        navigate(
            CommentDestination(
                comment.id,
                EntityType.COMMENT,
                comment,
                null,
                if (postType == PostType.QUESTION) viewModel.postDetail.value.data?.topicName
                    ?: "" else "",
                viewModel.postDetail.value.data
            ), ReplaceFragment(true)
        )
    }

    override fun openUserProfile(identifier: String) {
        navigate(
            UserProfileDestination(identifier), ReplaceFragment(true)
        )
    }

    companion object {
        fun newInstance(
            postSlug: String,
            shouldAddBottomPadding: Boolean,
            postType: PostType = PostType.POST,
            scrollToComment: Boolean,
            openKeyboard: Boolean,
        ): G3PostDetailFragment {
            return G3PostDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(POST_SLUG, postSlug)
                    // This flag is stored in arguments but never read by this class.
                    putBoolean(SHOULD_ADD_PADDING, shouldAddBottomPadding)
                    putParcelable(POST_TYPE, postType)
                    putBoolean(SCROLL_TO_COMMENT, scrollToComment)
                    putBoolean(OPEN_KEYBOARD, openKeyboard)
                }
            }
        }

        private const val POST_SLUG = "postSlug"
        private const val SHOULD_ADD_PADDING = "shouldAddBottomPadding"
        private const val POST_TYPE = "postType"
        private const val SCROLL_TO_COMMENT = "scrollToComment"
        private const val OPEN_KEYBOARD = "openKeyboard"
        /**
         * The menu item ids match the order in which the items are added, from 0 to 4.
         */
        private const val ITEM_FOLLOW_UNFOLLOW = 1
        private const val ITEM_COPY_SHARE_URL = 0
        private const val ITEM_REPORT = 2
        private const val ITEM_HIDE_POST = 3
        private const val ITEM_SHARE = 4
    }

    @Subscribe
    fun userLoggedIn(userLoggedIn: UserLoggedIn) {
        // After login, the post is refetched and isFirstLoad is reset, so follow and reaction
        // state are fetched again for the new user.
        isFirstLoad = true
        viewModel.fetchPostDetail()

    }

    fun getPostType(): PostType? = postType

    override fun onImagePicked(imageFile: File) {
        viewModel.setSelectedImage(imageFile)
    }
}
