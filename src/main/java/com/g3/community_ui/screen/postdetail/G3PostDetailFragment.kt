/*
 * Shows one community post or question in full, with its author, text, media, reactions and first
 * comments, and lets the user comment, react, follow, share, report or hide it. onCreate reads the
 * slug, post type and flags from the arguments and asks PostDetailVM to fetch the post.
 * onCreateView inflates the matching layout into the view stub, and the inflate callback builds
 * PostGenericBinding, wires the click listeners and starts one collector per view-model flow. Most
 * screen updates come back through those flows: a successful, active post triggers bindPostDetail,
 * which then requests comments, extras, follow status and reaction state. The fragment itself
 * keeps only view references, the argument flags and the YouTube player handle, while post,
 * comment, follow and reaction data are read back from the view model's current state values.
 */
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
import com.g3.community_core.util.eventbus.EventbusObserver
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
import com.g3.community_ui.util.extension.applyHashTagSpans
import com.g3.community_ui.util.extension.applyMentionSpans
import com.g3.community_ui.util.extension.makeLinks
import com.g3.community_ui.util.extension.minimizeText
import com.g3.community_ui.util.extension.openUri
import com.g3.community_ui.util.extension.show
import com.g3.community_ui.util.extension.showToast
import com.g3.community_ui.util.navigation.navigateTo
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

class G3PostDetailFragment : BaseImagePickerFragment(), CommentInteractor, MediaInteractor {

    /**
     * Non-null only between onCreateView and onDestroyView; every access goes through ?., so a
     * callback that arrives after the view is gone does nothing to the views.
     */
    private var binding: FragmentG3PostDetailBinding? = null
    /**
     * Wraps whichever of the post or question layout bindings matches postType; set in
     * onPostLayoutInflated and cleared in onDestroyView together with binding.
     */
    private var postGenericBinding: PostGenericBinding? = null
    /**
     * Created lazily with the factory from the base class and scoped to this fragment, so fetched
     * state outlives a recreated view; the first access is in onCreate.
     */
    private val viewModel: PostDetailVM by lazy {
        ViewModelProvider(this, getViewModelFactory())[PostDetailVM::class.java]
    }
    /**
     * Built on each bindPostDetail and handed to the comment screen, so a comment added there is
     * inserted at index 0 of this screen's comment list.
     */
    private var postDetailInteractor: PostDetailInteractor? = null
    /**
     * One adapter per fragment instance, with this fragment as its CommentInteractor;
     * setupClickListeners attaches it to the RecyclerView of each new view.
     */
    private val commentAdapter by lazy {
        CommentAdapter(this, false)
    }
    /**
     * Created on demand by requireExoPlayerObserver and cleared in onDestroyView, so the next view
     * registers a fresh observer on its own view lifecycle.
     */
    private var exoPlayerObserver: ExoPlayerLifecycleObserver? = null
    /**
     * Comes from the arguments and selects the layout, the labels, the error image and the
     * analytics event names. When it is null, layout_post is inflated but neither layout binding
     * is created, so PostGenericBinding holds two nulls.
     */
    private var postType: PostType? = null
    /**
     * When true, every updateComments that finds at least one comment focuses the list and scrolls
     * it to the top.
     */
    private var scrollToComment = false
    /**
     * When true, every bindPostDetail reveals the comment box and opens the keyboard.
     */
    private var openKeyboard = false
    /**
     * Set in the player's onReady; once it is non-null, taps on the link preview no longer call
     * openLink.
     */
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Last playback position in seconds reported by the player listener.
     */
    private var playbackSecond = 0f
    /**
     * Forces follow and reaction fetches on the first successful bind even if the view model
     * already holds data; it turns false after that bind and back to true on login.
     */
    private var isFirstLoad: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(EventbusObserver(this))
        // Without arguments nothing is fetched and postType stays null; a missing slug becomes an
        // empty string before it reaches the view model.
        arguments?.let {
            val postSlug = it.getString(POST_SLUG) ?: ""
            scrollToComment = it.getBoolean(SCROLL_TO_COMMENT, false)
            openKeyboard = it.getBoolean(OPEN_KEYBOARD, false)
            // The safe cast turns a missing or differently typed value into null instead of
            // throwing.
            postType = it.getSerializable(POST_TYPE) as? PostType
            // The slug has to be stored first because fetchPostDetail takes no arguments; the
            // fetch starts before any view exists, and observePostDetail picks up its result
            // later.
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
            // Only QUESTION picks the question layout; POST, LIVE_VIDEO and a null type all
            // inflate layout_post.
            layoutResource = if (postType == PostType.QUESTION) R.layout.layout_question else R.layout.layout_post
            // ViewStub calls this listener from inside inflate(), so the click listeners and flow
            // collectors are in place before onCreateView returns.
            setOnInflateListener(::onPostLayoutInflated)
            inflate()
        }

        return binding?.root
    }

    /**
     * Dropping the binding, PostGenericBinding and player observer references keeps no views of
     * the destroyed view hierarchy reachable from the fragment.
     */
    override fun onDestroyView() {
        binding = null
        postGenericBinding = null
        exoPlayerObserver = null
        super.onDestroyView()
    }

    /**
     * Returns silently when the layout has no link preview or no player view. Otherwise it
     * initialises the embedded player, attaches a custom control UI once the player is ready and
     * cues the given video.
     */
    private fun initYouTubePlayer(videoId: String) {

        val postGeneric = postGenericBinding ?: return
        val postPreview = postGeneric.linkPreviewView
        val playerView = postPreview?.youtubePlayerView ?: return

        // Adds the player view as a lifecycle observer of the fragment's view, so its lifecycle
        // follows the view's.
        viewLifecycleOwner.lifecycle.addObserver(playerView)
        // Built-in web controls are turned off because a custom controller layout is inflated over
        // the player in onReady.
        val iFramePlayerOptions = IFramePlayerOptions.Builder().controls(0).build()

        playerView.initialize(
            object : AbstractYouTubePlayerListener() {
                // Inside this apply, the one-argument cueVideo call resolves to the fragment's
                // private cueVideo, because YouTubePlayer's own method takes a start time as well.
                // That call makes the player view visible and then cues at 0 seconds on the player
                // stored just above.
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    this@G3PostDetailFragment.youTubePlayer = youTubePlayer
                    this@G3PostDetailFragment.youTubePlayer?.apply {
                        // Inflate the custom controller
                        val controller = playerView.inflateCustomPlayerUi(R.layout.g3_youtube_player_controller)
                        // The object overrides nothing, which compiles only because every
                        // ActionListener member has a default body.
                        val customControlsListener = object : G3YouTubePlayerController.ActionListener {}
                        val customControls = G3YouTubePlayerController(controller, this, customControlsListener)
                        addListener(customControls)

                        cueVideo(videoId)

                    }
                }

                override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                    playbackSecond = second
                }
            }, iFramePlayerOptions)
    }

    /**
     * Shows the player view and loads the video at second 0 without starting playback; if no
     * player is stored yet, only the visibility change takes effect.
     */
    private fun cueVideo(videoId: String) {

        val postGeneric = postGenericBinding ?: return
        val postPreview = postGeneric.linkPreviewView
        val playerView = postPreview?.youtubePlayerView ?: return

        playerView.isVisible = true
        youTubePlayer?.cueVideo(videoId, 0f)
    }

    /**
     * Binds the inflated container with the layout binding class matching postType, so at most one
     * of the two bindings is non-null, and both are null for any other type. Listeners are set up
     * before the collectors start, so the adapter and labels exist when the first state emission
     * is rendered.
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

        setupClickListeners()
        observeAll()
    }

    /**
     * Three cases, in order. An image is selected and the text is valid: upload the image and post
     * the comment. Only the text is valid: post the text. Otherwise the send button is re-enabled,
     * because the send click disabled it. An image with invalid text therefore sends nothing.
     * After a dispatch, the button stays disabled until the upload or post state re-enables it.
     */
    private fun submitComment() {
        val selectedImagePath = viewModel.imageFileState.value
        if (selectedImagePath != null && binding?.layoutWriteComment?.etComment?.isValidInput(
                RemoteConfig.getLabel(RemoteConfig.labels.pleaseEnterValidInput, R.string.please_enter_valid_input)
            ) == true
        ) {
            val textVal = binding?.layoutWriteComment?.etComment?.text
            // The text is read at call time, so a retry from the snackbar sends whatever the box
            // holds then.
            viewModel.uploadImageAndPostComment(selectedImagePath, textVal.toString())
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

    /**
     * Shows the author's name, avatar and role badge, and makes the avatar and name open that
     * author's profile.
     */
    private fun bindAuthor(userInfo: UserResponse?) {

        val postGeneric = postGenericBinding ?: return
        val postDetails = postGeneric.profileView ?: return

        // The anonymous or missing-author path returns before the click listeners and role badge
        // are touched.
        if (userInfo == null || viewModel.postDetailState.value.data?.isAnonymous == true) {
            postDetails.tvAuthorName.text = RemoteConfig.getLabel(
                RemoteConfig.labels.anonymous, com.g3.community_core.R.string.anonymous
            ).capitalized()
            postDetails.ivAuthorProfileImage.loadImage(R.drawable.ic_default_profile)
            return
        }

        val onProfileClick = View.OnClickListener {
            // Anonymity is checked again at tap time because the post state can change after
            // binding; a blank identifier makes the tap do nothing.
            if (viewModel.postDetailState.value.data?.isAnonymous != true) {
                val identifier = userInfo.identifier
                if (!identifier.isNullOrBlank()) {
                    openUserProfile(identifier)
                }
            }
        }
        postDetails.ivAuthorProfileImage.setOnClickListener(onProfileClick)
        postDetails.tvAuthorName.setOnClickListener(onProfileClick)

        postDetails.ivAuthorProfileImage.loadImage(userInfo.getProfileImageUrl() ?: "")
        postDetails.tvAuthorName.text = userInfo.displayName

        // The badge shows only when findMemberTag returns a tag; it is tinted with the user's tag
        // colour and falls back to the theme primary colour.
        userInfo.findMemberTag()?.let { tag ->
            val badge = postDetails.layoutUserRole.tvUserRole
            badge.text = tag.name ?: ""
            badge.isVisible = true
            badge.background.setTint(userInfo.tagColor ?: ThemeUtil.getPrimaryColor(badge.context))
        } ?: run {
            postDetails.layoutUserRole.tvUserRole.isGone = true
        }
    }

    private fun observeBlockPost() {
        // On success the screen closes by popping the activity's fragment back stack; an error
        // leaves the screen open and shows the server message as a toast.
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
                    activity?.supportFragmentManager?.popBackStack()
                }
            }
        }.launchIn(viewLifecycleScope())
    }

    private fun observeComments() {
        // Only a non-empty list triggers a redraw, so an empty or null emission leaves the
        // displayed comments as they were.
        viewModel.commentsState.onEach { comments ->
            if (!comments.isNullOrEmpty()) {
                updateComments()
            }
        }.launchIn(viewLifecycleScope())
    }

    /**
     * At most five comments are shown. "View all" depends on the post's commentCount, not on the
     * loaded list: with commentCount 7 and three comments loaded, three rows show and the link is
     * visible.
     */
    private fun updateComments() {
        val comments = viewModel.commentsState.value ?: emptyList()

        binding?.rvComments?.isVisible = comments.isNotEmpty()
        commentAdapter.setItems(comments.take(5))

        val totalComments = viewModel.postDetailState.value.data?.commentCount ?: 0
        val hasMoreComments = totalComments > 5
        binding?.tvViewAllComments?.isVisible = hasMoreComments

        if (scrollToComment && commentAdapter.itemCount > 0) {
            binding?.rvComments?.requestFocus()
            binding?.rvComments?.smoothScrollToPosition(0)
        }
    }

    private fun observeFollow() {
        // Every emission, whatever its state, redraws the button from the view model's current
        // follow value.
        viewLifecycleScope().launch {
            viewModel.followState.collect {
                updateFollowButton()
            }
        }
    }

    private fun observeImagePath() {
        viewLifecycleScope().launch {
            // The remove-image button is visible exactly while an image file is selected; tapping
            // it sets the file back to null, which hides it again.
            viewModel.imageFileState.collect { imageFile ->
                binding?.layoutWriteComment?.ivRemoveImage?.isVisible = imageFile != null
            }
        }
    }

    private fun observeImageUpload() {
        // Loading disables send and shows progress. An error re-enables send and offers a retry
        // that runs submitComment again with the current input. Success re-enables send but leaves
        // the text, which is cleared only when the comment post succeeds.
        viewModel.imageUploadState.onEach {
            when (it) {
                is NetworkResult.Loading -> {
                    binding?.layoutWriteComment?.ivSend?.isClickable = false
                    showProgress()
                }

                is NetworkResult.InitialState -> {
                }

                is NetworkResult.Error -> {
                    hideProgress()
                    binding?.layoutWriteComment?.ivSend?.isClickable = true
                    showRetrySnackbar(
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
        }.launchIn(viewLifecycleScope())
    }

    private fun observePostComment() {
        // Success clears the input and logs analytics: a POST logs the new comment's id, a
        // QUESTION logs its text, and any other type logs nothing.
        viewModel.postCommentState.onEach {
            when (it) {
                is NetworkResult.Loading -> {
                    binding?.layoutWriteComment?.ivSend?.isClickable = false
                    showProgress()
                }

                is NetworkResult.InitialState -> {}

                is NetworkResult.Error -> {
                    hideProgress()
                    binding?.layoutWriteComment?.ivSend?.isClickable = true
                    showRetrySnackbar(
                        it.message, RemoteConfig.getLabel(RemoteConfig.labels.retry, R.string.retry)
                    ) {
                        submitComment()
                    }
                }

                is NetworkResult.Success -> {
                    hideProgress()
                    binding?.layoutWriteComment?.ivSend?.isClickable = true
                    binding?.layoutWriteComment?.etComment?.setText("")
                    if (postType == PostType.POST) {
                        viewModel.logCommentPosted("post", viewModel.postDetailState.value.data?.topicName ?: "", it.data?.id ?: "")
                    } else if (postType == PostType.QUESTION) {
                        viewModel.logCommentPosted(
                            "question detail",
                            viewModel.postDetailState.value.data?.topicName ?: "",
                            it.data?.text ?: ""
                        )
                    }
                }
            }
        }.launchIn(viewLifecycleScope())
    }

    /**
     * Fills the post views from the view model's current post, not from an emitted value, and then
     * decides which follow-up fetches to start. Its only caller is the success branch of
     * observePostDetail, after the post has been found active.
     */
    private fun bindPostDetail() {
        val post = viewModel.postDetailState.value.data
        // The author binding runs before the binding check and even when the post is null.
        bindAuthor(viewModel.postDetailState.value.data?.userResponse)
        val content = binding ?: return

        if (post != null) {
            // These lines undo what updatePostStatus and the error branch show: the error image
            // and retry layout are hidden, and the content and comment box are shown.
            content.ivError.isGone = true
            content.layoutRetry.root.isGone = true

            content.scrollView.isVisible = true
            content.layoutWriteComment.root.isVisible = true

            val button = postGenericBinding?.btnFeatured
            button?.text = RemoteConfig.getLabel(RemoteConfig.labels.featuredPost, R.string.featured_post)
            // The featured label shows only when isFeatured is exactly true; null counts as not
            // featured.
            button?.isVisible = post.isFeatured == true

            // The movement method is needed for the mention, hashtag and link spans below to react
            // to taps.
            postGenericBinding?.contentText?.movementMethod = LinkMovementMethod.getInstance()
            // The content is normalised, and then mention, hashtag and link spans are layered onto
            // one builder in that order. A mention tap opens that user's profile, and a hashtag
            // tap opens the feed filtered by that hashtag id.
            postGenericBinding?.contentText?.text =
                SpannableStringBuilder(post.text?.normalizeContent() ?: "")
                    .applyMentionSpans(
                        requireContext(), post.members.orEmpty().filterNotNull()
                    ) { identifier ->
                        navigateTo(UserProfileDestination(identifier), ReplaceFragment(true))
                    }
                    .applyHashTagSpans(
                        requireContext(), post.tags.orEmpty().filterNotNull()
                    ) { hashTagId ->
                        navigateTo(
                            FeedTabsDestination(
                                topicId = null, hashtagId = hashTagId, search = null, sortType = null
                            ),
                            ReplaceFragment(true)
                        )
                    }
                    .makeLinks(requireContext())
            postGenericBinding?.contentText?.minimizeText()

            postGenericBinding?.reactionView?.tvCommentCount?.text = (post.commentCount ?: 0).toString()
            postGenericBinding?.reactionView?.tvShareCount?.text = (post.shareCount ?: 0).toString()

            postGenericBinding?.postDetailsView?.tvBeTheFirst?.apply {
                // The prompt shows when commentCount is null or 0.
                isVisible = post.commentCount == null || post.commentCount == 0
            }

            postGenericBinding?.postDetailsView?.tvBeTheFirst?.text =
                RemoteConfig.getLabel(RemoteConfig.labels.beTheFirstToComment, R.string.be_the_first_to_comment)

            // The commentCount placeholder in the label is replaced with the count, which is 0
            // when the post has none.
            content.tvViewAllComments.text = RemoteConfig.replacePlaceholder(
                RemoteConfig.getLabel(
                    RemoteConfig.labels.viewAllCommentsPlaceholder, R.string.view_all_comments_placeholder
                ),
                "commentCount" to (post.commentCount ?: 0)
            )

            postGenericBinding?.reactionView?.tvHelpful?.text =
                RemoteConfig.getLabel(RemoteConfig.labels.like, R.string.like)

            post.media?.filterNotNull() ?: emptyList<MediaResponse>()

            // createdAt is read as an ISO timestamp with milliseconds and an X zone offset. A
            // blank or invalid formatted date makes the view INVISIBLE, so it keeps its space in
            // the layout.
            DateUtil.formatDate(
                post.createdAt ?: "",
                "yyyy-MM-dd'T'HH:mm:ss.SSSX"
            ).apply {
                if (this.isNotBlank() && !this.isInvalidDate()) {
                    postGenericBinding?.postDetailsView?.tvDate?.text = this
                    postGenericBinding?.postDetailsView?.tvDate?.visibility = View.VISIBLE
                } else {
                    postGenericBinding?.postDetailsView?.tvDate?.visibility = View.INVISIBLE
                }
            }
            postGenericBinding?.topicText?.isVisible = !post.topicName.isNullOrBlank()
            postGenericBinding?.topicText?.text = post.topicName ?: ""
            // A tap opens the topic feed only when topicId is not blank; the name and id are
            // passed as the first two destination arguments.
            postGenericBinding?.topicText?.setOnClickListener {
                val topicId = post.topicId
                if (!topicId.isNullOrBlank()) {
                    navigateTo(
                        FeedTabsDestination(post.topicName, topicId, null, null, null),
                        ReplaceFragment(true)
                    )
                }
            }

            // The product list is shown only when the post has products; each bind creates a new
            // horizontal layout manager and adapter.
            postGenericBinding?.productsRecycler?.isVisible = !post.products.isNullOrEmpty()

            if (!post.products.isNullOrEmpty()) {
                postGenericBinding?.productsRecycler?.let { productList ->
                    productList.layoutManager =
                        LinearLayoutManager(productList.context, RecyclerView.HORIZONTAL, false)
                    // Product taps log analytics on the fragment's lifecycleScope, not on the
                    // view-lifecycle scope used by the collectors.
                    val adapter = SelectedProductAdapter(null) { slug ->
                        lifecycleScope.launch {
                            QuestionAnalytics.logProductClick(slug, post)
                        }
                    }
                    productList.adapter = adapter
                    adapter.setItems(post.products ?: emptyList())
                }
            }

            postDetailInteractor = object : PostDetailInteractor {
                // Comments added on the comment screen are inserted at the top of this screen's
                // list through the view model.
                override fun onCommentAdded(commentResponse: CommentResponse) {
                    viewModel.addComment(0, commentResponse)
                }

                override fun describeContents(): Int = -1

                override fun writeToParcel(dest: Parcel, flags: Int) {
                }
            }

            // The post is read again at tap time, so the destination gets the current id and topic
            // rather than those from when the listener was set.
            content.tvViewAllComments.setOnClickListener {
                val currentPost = viewModel.postDetailState.value.data
                navigateTo(
                    CommentDestination(
                        currentPost?.id ?: "", EntityType.POST, null, postDetailInteractor, "",
                        viewModel.postDetailState.value.data?.topicName ?: ""
                    ),
                    ReplaceFragment(true)
                )
            }


            // Follow is only offered on other users' posts that are explicitly not anonymous
            val isSelf = post.identifier == G3CommunityCore.getInstance().currentUser?.userId
            // Without a signed-in user, isSelf is true only when the post identifier is also null.
            // isAnonymous must be exactly false to show the button, so a null flag hides it too.
            postGenericBinding?.profileView?.tvFollowing?.isGone = isSelf || post.isAnonymous != false

            // Comments are fetched only when none are loaded, so a rebind after a refetch keeps
            // the list already shown.
            if (viewModel.commentsState.value.isNullOrEmpty()) {
                viewModel.fetchComments()
            }

            // Extras are requested on every bind, unlike follow and reaction state below.
            viewModel.fetchPostExtras()

            // Follow and reaction state are refetched when nothing is loaded yet or on the first
            // bind, which includes the first bind after a login.
            if (viewModel.followState.value.data == null || isFirstLoad) {
                viewModel.fetchFollowStatus()
            }

            if (viewModel.postReactionState.value.data == null || isFirstLoad) {
                viewModel.fetchPostReaction()
            }

            // Cleared only after both fetch decisions have read it.
            isFirstLoad = false
            setupReactionClicks()
            updateMediaVisibility(post)
        }

        // This sits outside the post check, so the keyboard opens on every bind while the flag is
        // set, even when no post is loaded.
        if (openKeyboard && binding != null) {
            binding?.layoutWriteComment?.etComment?.show()
            binding?.layoutWriteComment?.etComment?.focusAndShowKeyboard()
        }
    }

    private fun observePostDetail() {
        // Loading only sets the loading colour. An error shows the retry layout. Success binds the
        // post only when its statusId equals ACTIVE's. A missing post or status shows the
        // NOT_AVAILABLE image, and any other status shows the image for that status.
        viewModel.postDetailState.onEach { post ->
            when (post) {
                is NetworkResult.Loading -> {
                    setLoadingColor(R.color.white)
                }

                is NetworkResult.Error -> {
                    hideProgress()
                    val retryLayout = binding?.layoutRetry?.root
                    retryLayout?.isVisible = true
                }

                is NetworkResult.Success -> {
                    hideProgress()
                    val postResponse = post.data
                    if (postResponse != null && postResponse.statusId == PostStatus.ACTIVE.statusId) {
                        bindPostDetail()
                        if (postType == PostType.POST) {
                            viewModel.logPostView(postResponse.topicName.toString())
                        } else if (postType == PostType.QUESTION) {
                            QuestionAnalytics.logQuestionViewed(postResponse.topicName)
                        }
                    } else if (postResponse?.statusId == null) {
                        updatePostStatus(PostStatus.NOT_AVAILABLE.statusId)
                    } else {
                        updatePostStatus(postResponse.statusId)
                    }
                }

                is NetworkResult.InitialState -> {

                }
            }
        }.launchIn(viewLifecycleScope())
    }

    private fun observePostReaction() {
        // While a reaction request is loading, the three like targets are unclickable, so repeated
        // taps cannot toggle again. Error and success both make them clickable again.
        viewModel.postReactionState.onEach {
            when (it) {
                is NetworkResult.Loading -> {
                    val contentToUpdate = postGenericBinding?.reactionView
                    contentToUpdate?.ivLike?.isClickable = false
                    contentToUpdate?.tvLikeCount?.isClickable = false
                    contentToUpdate?.tvHelpful?.isClickable = false
                }

                is NetworkResult.Error -> {
                    val contentToUpdate = postGenericBinding?.reactionView
                    contentToUpdate?.ivLike?.isClickable = true
                    contentToUpdate?.tvLikeCount?.isClickable = true
                    contentToUpdate?.tvHelpful?.isClickable = true
                    requireContext().showToast(
                        RemoteConfig.getLabel(RemoteConfig.labels.somethingWentWrong, R.string.something_went_wrong)
                    )
                }

                is NetworkResult.Success -> {
                    val contentToUpdate = postGenericBinding?.reactionView
                    contentToUpdate?.tvLikeCount?.text = (it.data?.reactions?.like ?: 0).toString()

                    // The filled icon shows only when isReacted is exactly true; the like count
                    // falls back to 0.
                    val likeIcon = if (it.data?.isReacted == true) {
                        R.drawable.ic_like_filled
                    } else {
                        R.drawable.ic_like_unfilled
                    }

                    contentToUpdate?.ivLike?.isClickable = true
                    contentToUpdate?.tvLikeCount?.isClickable = true
                    contentToUpdate?.tvHelpful?.isClickable = true
                    postGenericBinding?.reactionView?.root?.context?.let { context ->
                        postGenericBinding?.reactionView?.ivLike?.setImageDrawable(
                            ContextCompat.getDrawable(context, likeIcon)
                        )
                    }
                }

                is NetworkResult.InitialState -> {}
            }
        }.launchIn(viewLifecycleScope())
    }

    /**
     * Runs on each bind and points all three share targets at a non-copying share; the menu's
     * Share item reaches the same path by clicking tvShare.
     */
    private fun setupReactionClicks() {
        postGenericBinding?.reactionView?.tvShareCount?.setOnClickListener { sharePost(false) }
        postGenericBinding?.reactionView?.tvShare?.setOnClickListener { sharePost(false) }
        postGenericBinding?.reactionView?.ivShare?.setOnClickListener { sharePost(false) }
    }

    /**
     * Labels come from remote config with string resources as fallback; a question shows "answers"
     * where a post shows "comments".
     */
    private fun bindLabels() {
        val binding = postGenericBinding ?: return

        binding.profileView?.tvFollowing?.text = RemoteConfig.getLabel(RemoteConfig.labels.follow, R.string.follow)
        binding.reactionView?.tvComments?.text = if (postType == PostType.QUESTION) {
            RemoteConfig.getLabel(RemoteConfig.labels.answers, R.string.answers)
        } else {
            RemoteConfig.getLabel(RemoteConfig.labels.comments, R.string.comments)
        }
        binding.reactionView?.tvShare?.text = RemoteConfig.getLabel(RemoteConfig.labels.share, R.string.share)
    }

    private fun observeReport() {
        // Loading and error are handled as for blocking; success only shows a confirmation toast
        // and keeps the screen open.
        viewModel.reportState.onEach {
            when (it) {
                is NetworkResult.InitialState -> {}

                is NetworkResult.Loading -> {
                    showLoading()
                }

                is NetworkResult.Error -> {
                    // A failed report hides the loading state and shows a toast.
                    hideLoading()
                    requireContext().showToast(it.message ?: "")
                }

                is NetworkResult.Success -> {
                    hideLoading()
                    requireContext().showToast(
                        RemoteConfig.getLabel(RemoteConfig.labels.reportedSuccessfully, R.string.reported_successfully)
                    )
                }
            }
        }.launchIn(viewLifecycleScope())
    }

    /**
     * Runs once per inflated layout. It sets labels, attaches the comment adapter and wires every
     * tap handler. Comment-box actions publish a LoginEvent instead of acting when no user is
     * logged in.
     */
    private fun setupClickListeners() {
        bindLabels()

        binding?.rvComments?.layoutManager = LinearLayoutManager(requireContext())
        binding?.rvComments?.adapter = commentAdapter

        binding?.layoutWriteComment?.ivSend?.setOnClickListener {
            if (G3CommunityCore.getInstance().isLoggedIn()) {
                // Disabled before submitting, so a second tap cannot send twice; submitComment's
                // invalid-input branch or the upload and post observers re-enable it.
                binding?.layoutWriteComment?.ivSend?.isClickable = false
                submitComment()
            } else {
                viewLifecycleScope().launch {
                    LoginEventBus.publish(LoginEvent)
                }
            }
        }
        binding?.layoutWriteComment?.ivGallery?.setOnClickListener {
            if (G3CommunityCore.getInstance().isLoggedIn()) {
                openImagePicker()
            } else {
                viewLifecycleScope().launch {
                    LoginEventBus.publish(LoginEvent)
                }
            }
        }
        binding?.layoutWriteComment?.ivCamera?.setOnClickListener {
            if (G3CommunityCore.getInstance().isLoggedIn()) {
                openCamera()
            } else {
                viewLifecycleScope().launch {
                    LoginEventBus.publish(LoginEvent)
                }
            }
        }
        binding?.layoutWriteComment?.ivRemoveImage?.setOnClickListener {
            viewModel.setImageFile(null)
        }

        // Follow, like and the more menu call the view model directly, without the login check
        // used for the comment box.
        postGenericBinding?.profileView?.tvFollowing?.setOnClickListener { viewModel.toggleFollow() }
        postGenericBinding?.reactionView?.ivLike?.setOnClickListener { viewModel.toggleReaction() }
        postGenericBinding?.reactionView?.tvLikeCount?.setOnClickListener { viewModel.toggleReaction() }
        postGenericBinding?.reactionView?.tvHelpful?.setOnClickListener { viewModel.toggleReaction() }
        postGenericBinding?.reactionView?.ivMore?.setOnClickListener {
            showMoreMenu(it)
        }
        // A logged-in tap hides this button and reveals the text field with the keyboard.
        binding?.layoutWriteComment?.btnAddComment?.setOnClickListener {
            if (G3CommunityCore.getInstance().isLoggedIn()) {
                it.isGone = true
                binding?.layoutWriteComment?.etComment?.show()
                binding?.layoutWriteComment?.etComment?.focusAndShowKeyboard()
            } else {
                viewLifecycleScope().launch {
                    LoginEventBus.publish(LoginEvent)
                }
            }
        }
        binding?.layoutRetry?.let {
            it.tvMessage.text =
                RemoteConfig.getLabel(RemoteConfig.labels.failedToLoadData, R.string.failed_to_load_data)
            it.btnRetry.text = RemoteConfig.getLabel(RemoteConfig.labels.retry, R.string.retry)
            // The retry layout is hidden as soon as the refetch starts; a new failure shows it
            // again through observePostDetail.
            it.btnRetry.setOnClickListener {
                viewModel.fetchPostDetail()
                binding?.layoutRetry?.root?.isGone = true
            }
        }
    }

    /**
     * Each call starts its own collector; this runs once per view from onPostLayoutInflated.
     */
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

    /**
     * A null follow value counts as not following, which shows "Follow" with no start drawable.
     */
    private fun updateFollowButton() {
        val isFollowing = viewModel.followState.value.data?.following
        postGenericBinding?.profileView?.tvFollowing?.apply {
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

    /**
     * Shares only when the loaded post has an id, type and slug; otherwise nothing happens and no
     * analytics are logged. The local postType is the post's own type from the response and
     * shadows the argument field.
     */
    private fun sharePost(copyShareUrl: Boolean) {
        val post = viewModel.postDetailState.value.data
        val postId = post?.id
        val postType = post?.postType
        val postSlug = post?.slug
        // Prefers the share text derived from the displayed content and falls back to the raw post
        // text.
        val text = postGenericBinding?.contentText?.text.toShareText {
            post?.text ?: ""
        } ?: ""

        if (postId != null && postType != null && postSlug != null) {
            viewModel.logShareClicked()

            // String?.equals is false for a null config, so only a configured vendor code equal to
            // MGP's value passes the post's vendor id as shareUrl; every other case passes an
            // empty string.
            val vendorCode = if (G3CommunityCore.getInstance().config?.sourceVendorCode.equals(
                    SourceVendorCode.MGP.value
                )
            ) post?.meta?.vendor?.mgp?.vendorId else ""

            G3ShareUtil.share(
                context = requireContext(),
                shareInfo = ShareInfo(
                    postId = postId,
                    postType = postType,
                    shareUrl = vendorCode,
                    deeplinkHashMap = G3DeeplinkUtil.buildDeeplinkParams(
                        postType = postType,
                        slug = postSlug,
                        metaImage = post?.media?.firstOrNull { it?.type == MediaType.IMAGE.type }?.url
                            ?: "",
                        metaDescription = text,
                        topic = post?.topicName ?: ""
                    )
                ),
                copyUrl = copyShareUrl,
                onLoading = {
                    showProgress()
                },
                onHideLoading = {
                    hideProgress()
                },
                postShareLink = { url ->
                    viewModel.saveShareLink(postType, postId, url)
                },
            )
        }
    }

    /**
     * The error image is picked from the argument postType and the status id. The scroll content
     * and comment box are hidden, while the retry layout is left as it is.
     */
    private fun updatePostStatus(statusId: Int?) {
        binding?.ivError?.apply {
            visibility = View.VISIBLE
            loadImage(PostStatus.getStatusImage(postType, statusId))
        }
        binding?.scrollView?.visibility = View.GONE
        binding?.layoutWriteComment?.root?.visibility = View.GONE
    }

    /**
     * The slider and the YouTube preview take turns in one slot, so showing one hides the other.
     * Slider taps come back through onMediaClick.
     */
    private fun showMedia(listOfMedia: List<MediaResponse?>, position: Int) {
        postGenericBinding?.mediaSlider?.isVisible = true
        postGenericBinding?.linkPreviewView?.root?.isVisible = false
        postGenericBinding?.mediaSlider?.setMedia(
            listOfMedia.filterNotNull(),
            position,
            requireExoPlayerObserver(),
            position,
            interactor = this
        )
    }

    /**
     * Creates the player observer once per view and attaches it to the view lifecycle owner of
     * that moment.
     */
    private fun requireExoPlayerObserver(): ExoPlayerLifecycleObserver {
        if (exoPlayerObserver == null) {
            exoPlayerObserver = ExoPlayerLifecycleObserver(null)
            viewLifecycleOwner.lifecycle.addObserver(exoPlayerObserver!!)
        }
        return exoPlayerObserver!!
    }

    /**
     * Builds the menu from ownership. Copy URL and Share always appear. Follow or unfollow, named
     * after the author, appears only for other users' non-anonymous posts. Report appears for
     * other users' posts, and hide appears for other users' posts when logged in. On one's own
     * post, only Copy URL and Share appear.
     */
    private fun showMoreMenu(view: View) {
        requireContext().hideKeyboard(requireView())
        PopupMenu(view.context, view, Gravity.START, 0, R.style.Widget_App_PopupMenu).apply {
            menu.add(
                0, ITEM_COPY_SHARE_URL, 0,
                RemoteConfig.getLabel(RemoteConfig.labels.copyShareUrl, R.string.copy_share_url)
            )

            // A null follow value shows the follow wording rather than unfollow.
            if (G3CommunityCore.getInstance().currentUser?.userId != viewModel.postDetailState.value.data?.identifier &&
                viewModel.postDetailState.value.data?.isAnonymous != true
            ) {
                val isFollowing = viewModel.followState.value.data?.following ?: false
                val btnFollowText = if (isFollowing) {
                    RemoteConfig.getLabel(RemoteConfig.labels.unfollowPlaceholder, R.string.unfollow_placeholder)
                } else {
                    RemoteConfig.getLabel(RemoteConfig.labels.followPlaceholder, R.string.follow_placeholder)
                }
                menu.add(
                    0, ITEM_FOLLOW_UNFOLLOW, 1, RemoteConfig.replacePlaceholder(
                        btnFollowText, "userName" to (viewModel.postDetailState.value.data?.userResponse?.displayName ?: "")
                    )
                )
            }
            if (G3CommunityCore.getInstance().currentUser?.userId != viewModel.postDetailState.value.data?.identifier) {
                menu.add(
                    0, ITEM_REPORT, 2,
                    RemoteConfig.getLabel(RemoteConfig.labels.reportThisPost, R.string.report_this_post)
                )
            }
            if (G3CommunityCore.getInstance().currentUser?.userId != viewModel.postDetailState.value.data?.identifier) {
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
            show()
        }
    }

    /**
     * Share reuses the tvShare click so both paths run the same handler; hide passes the post id,
     * or an empty string when none is loaded.
     */
    private fun onMoreMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            ITEM_COPY_SHARE_URL -> {
                sharePost(true)
            }

            ITEM_FOLLOW_UNFOLLOW -> {
                viewModel.toggleFollow()
            }

            ITEM_HIDE_POST -> {
                viewModel.hidePost(viewModel.postDetailState.value.data?.id ?: "")
            }

            ITEM_REPORT -> {
                viewModel.reportPost()
            }

            ITEM_SHARE -> {
                postGenericBinding?.reactionView?.tvShare?.performClick()
            }
        }

        return false
    }

    private fun onMoreMenuDismiss(menu: PopupMenu) {

    }

    /**
     * Swaps the slider for the link preview and fills the thumbnail, title and description; the
     * description view is hidden when the text is blank.
     */
    private fun showYoutubePreview(youtubeMetaData: Youtube?) {
        postGenericBinding?.mediaSlider?.isVisible = false
        postGenericBinding?.linkPreviewView?.root?.isVisible = true
        postGenericBinding?.linkPreviewView?.ivThumnail?.loadImage(youtubeMetaData?.thumbnail)
        postGenericBinding?.linkPreviewView?.tvTitle?.text = youtubeMetaData?.title ?: ""

        // Set video description
        postGenericBinding?.linkPreviewView?.tvDescription?.text = youtubeMetaData?.description ?: ""
        postGenericBinding?.linkPreviewView?.tvDescription?.isVisible = !youtubeMetaData?.description.isNullOrBlank()

        // Taps open the link only while no player exists, so the first tap on a YouTube URL builds
        // the embedded player and later taps reach the player.
        postGenericBinding?.linkPreviewView?.root?.setOnClickListener {
            if (youTubePlayer == null) {
                openLink(youtubeMetaData?.url)
            }
        }
    }

    /**
     * Does nothing for a null link or a detached fragment. A YouTube link with an extractable id
     * starts the embedded player, one without an id is only logged, and any other link is opened
     * through its URI.
     */
    private fun openLink(link: String?): Boolean {
        if (link != null) {
            val context = context
            if (context != null) {
                if (StringUtils.isYoutubeLink(link)) {
                    val videoId = StringUtils.extractYouTubeVideoId(link)
                    if (!videoId.isNullOrBlank()) {
                        initYouTubePlayer(videoId)
                    } else {
                        G3CommunityCore.getInstance().logger.error("Youtube video id is null or blank.")
                    }
                } else {
                    Uri.parse(link).openUri(context)
                }
            }
        }
        return true
    }

    /**
     * The order of the cases sets priority. Posts and questions prefer media over a YouTube
     * preview, while live videos prefer the preview. A live video with both shows the preview, and
     * any other combination hides both views.
     */
    private fun updateMediaVisibility(post: PostResponse) {
        val hasMedia = post.media.orEmpty().isNotEmpty()
        val youtubeData = post.meta?.youtube
        val hasYoutube = post.meta?.youtube != null
        val isPostOrQuestion = post.postType == PostType.POST || post.postType == PostType.QUESTION
        val isLiveVideo = post.postType == PostType.LIVE_VIDEO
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
                postGenericBinding?.linkPreviewView?.root?.isVisible = false
            }
        }
    }

    /**
     * Opens the full-screen media view at the tapped position with the non-null media and the
     * author; without media nothing happens.
     */
    override fun onMediaClick(position: Int) {
        val post = viewModel.postDetailState.value.data
        val list = post?.media?.filterNotNull() ?: emptyList()
        val user = post?.userResponse
        if (list.isNotEmpty()) {
            navigateTo(
                MediaDetailsDestination(list, position, user), ReplaceFragment(true)
            )
        }
    }

    override fun onCommentReactionClick(comment: CommentResponse) {

        viewModel.reactToComment(comment)
    }

    /**
     * Opens the thread for the tapped comment. The fifth argument carries the topic name only for
     * questions, and the sixth always carries it.
     */
    override fun onCommentClick(comment: CommentResponse) {
        val isQuestion = postType == PostType.QUESTION
        if (isQuestion) {
            viewModel.postDetailState.value.data?.text
        }
        navigateTo(
            CommentDestination(
                comment.id,
                EntityType.COMMENT,
                comment,
                null,
                if (postType == PostType.QUESTION) viewModel.postDetailState.value.data?.topicName
                    ?: "" else "",
                viewModel.postDetailState.value.data?.topicName ?: ""
            ), ReplaceFragment(true)
        )
    }

    /**
     * Called by the comment adapter and by the author's avatar and name taps.
     */
    override fun openUserProfile(identifier: String) {
        navigateTo(
            UserProfileDestination(identifier), ReplaceFragment(true)
        )
    }

    companion object {
        /**
         * Puts every value into the argument bundle under the keys below, so they survive fragment
         * recreation; onCreate reads all of them except the padding flag.
         */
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
                    putBoolean(SHOULD_ADD_PADDING, shouldAddBottomPadding)
                    putSerializable(POST_TYPE, postType)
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
         * Menu item ids from 0 to 4; showMoreMenu also uses them as the items' order values.
         */
        private const val ITEM_FOLLOW_UNFOLLOW = 1
        private const val ITEM_COPY_SHARE_URL = 0
        private const val ITEM_REPORT = 2
        private const val ITEM_HIDE_POST = 3
        private const val ITEM_SHARE = 4
    }

    /**
     * After a login, the flag forces fresh follow and reaction fetches on the next successful
     * bind, and the post itself is fetched again.
     */
    @Subscribe
    fun userLoggedIn(userLoggedIn: UserLoggedIn) {
        isFirstLoad = true
        viewModel.fetchPostDetail()

    }

    /**
     * Returns the type from the arguments, which can be null.
     */
    fun getPostType(): PostType? = postType

    /**
     * Picker callback: storing the file shows the remove button through observeImagePath, and the
     * next submitComment uploads it.
     */
    override fun onImageSelected(imageFile: File) {
        viewModel.setImageFile(imageFile)
    }
}
