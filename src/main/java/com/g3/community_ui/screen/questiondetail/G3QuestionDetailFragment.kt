/*
 * Shows a single question post with its author, text, media, reactions and answers, and lets the
 * user answer, react, follow the author, share and report. onCreate reads the post slug from the
 * arguments and asks PostDetailVM for the post. onViewCreated wires click listeners and starts
 * collectors on the view model's state flows for the post, comments, comment posting, image
 * upload, follow, reaction and report. Each successful post load runs bindPostDetail, which fills
 * the views and then requests comments, follow status, extras and reactions, whose own collectors
 * update their parts of the screen. User actions become view model calls, and navigation goes
 * through navigateTo with replace-fragment destinations.
 */
package com.g3.community_ui.screen.questiondetail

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
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.analytics.QuestionAnalytics
import com.g3.community_core.data.model.comment.CommentResponse
import com.g3.community_core.data.model.config.G3Config
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.image.MediaType
import com.g3.community_core.data.model.media.MediaResponse
import com.g3.community_core.data.model.meta.SourceVendorCode
import com.g3.community_core.data.model.post.PostResponse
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
import com.g3.community_core.util.eventbus.AddCommentCount
import com.g3.community_core.util.eventbus.EventbusObserver
import com.g3.community_core.util.remoteconfig.RemoteConfig
import com.g3.community_core.util.ui.ReplaceFragment
import com.g3.community_core.viewmodel.PostDetailVM
import com.g3.community_ui.R
import com.g3.community_ui.databinding.FragmentQuestionDetailBinding
import com.g3.community_ui.screen.base.BaseImagePickerFragment
import com.g3.community_ui.screen.comment.CommentAdapter
import com.g3.community_ui.screen.comment.CommentInteractor
import com.g3.community_ui.screen.postdetail.PostGenericBinding
import com.g3.community_ui.screen.productbottomsheet.SelectedProductAdapter
import com.g3.community_ui.screen.videoplayer.G3YouTubePlayerActivity
import com.g3.community_ui.util.StringUtils
import com.g3.community_ui.util.deeplink.G3DeeplinkUtil
import com.g3.community_ui.util.customview.imageslider.MediaInteractor
import com.g3.community_ui.util.customview.imageslider.PageChangeCallback
import com.g3.community_ui.util.exoplayer.ExoPlayerLifecycleObserver
import com.g3.community_ui.util.extension.applyHashTagSpans
import com.g3.community_ui.util.extension.applyMentionSpans
import com.g3.community_ui.util.extension.hideKeyboard
import com.g3.community_ui.util.extension.isValidInput
import com.g3.community_ui.util.extension.loadImage
import com.g3.community_ui.util.extension.loadThumbnail
import com.g3.community_ui.util.extension.makeLinks
import com.g3.community_ui.util.extension.openUri
import com.g3.community_ui.util.extension.show
import com.g3.community_ui.util.extension.showToast
import com.g3.community_ui.util.navigation.navigateTo
import com.g3.community_ui.util.share.G3ShareUtil
import com.g3.community_ui.util.share.ShareInfo
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

/**
 * Fragment displaying the detail of a question (post of type Question).
 *
 * It shows:
 * - Question header / author
 * - Question details (title, content, media)
 * - Reactions and counters
 * - Comments and add-comment input
 *
 * Flow of data:
 * - Post detail data is loaded from PostDetailVM
 * - Comments and reaction counts are also managed by PostDetailVM
 */
class G3QuestionDetailFragment : BaseImagePickerFragment(), CommentInteractor, MediaInteractor {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the same view model and its
     * state survive view recreation. The post therefore need not be fetched again when only the
     * view is rebuilt.
     */
    private val viewModel: PostDetailVM
            by lazy { ViewModelProvider(this, getViewModelFactory())[PostDetailVM::class.java] }

    // Adapter to show comments list
    private val commentAdapter by lazy { CommentAdapter(this, false) }

    /**
     * Non-null only between onCreateView and onDestroyView. Every access goes through ?., so a
     * collector or callback that fires after the view is gone changes nothing.
     */
    private var binding: PostGenericBinding? = null

    // Passed to the comment screen so that a newly added answer is inserted into this screen's list
    private var interactor: PostDetailInteractor? = null

    // Current image index for media slider
    private var pageIndex = 0
    /**
     * Holds the observer for the current view only. onDestroyView clears it, so the next view gets
     * a fresh observer tied to its own view lifecycle.
     */
    private var exoPlayerObserver: ExoPlayerLifecycleObserver? = null

    // Forces reloading of reaction and extra data on the next bind (first load or after login)
    private var isFirstLoad: Boolean = true

    //region Lifecycle / ExoPlayer
    /**
     * Lazily create and attach ExoPlayer observer when needed.
     */
    private fun getExoPlayerObserver(): ExoPlayerLifecycleObserver {
        // The observer is created once per view and bound to the view lifecycle;
        // bindPostDetail runs on every successful load and reuses this same instance instead of
        // adding another observer.
        if (exoPlayerObserver == null) {
            // Must run while a view exists, because viewLifecycleOwner throws when the fragment
            // has no view. Callers reach this only from bindPostDetail, which returns early when
            // binding is null.
            exoPlayerObserver = ExoPlayerLifecycleObserver(null)
            viewLifecycleOwner.lifecycle.addObserver(exoPlayerObserver!!)
        }
        return exoPlayerObserver!!
    }
    //endregion

    //region Observers
    /**
     * Update follow icon (filled or unfilled) based on follow response.
     */
    private fun updateFollowIcon() {
        // Reads the current follow state instead of the value emitted to the collector, so a
        // missing response or missing following flag is treated as not followed.
        val isFollowed: Boolean? = viewModel.followState.value.data?.following

        val iconResId = if (isFollowed == true) {
            R.drawable.ic_follow_filled
        } else {
            R.drawable.ic_follow_unfilled
        }

        // Follow icon next to the author in the profile header
        binding?.profileView?.ivFollow?.setImageDrawable(ContextCompat.getDrawable(requireContext(), iconResId))
    }
    //endregion

    //region Link preview / open links
    /**
     * Open a link either:
     * - in G3VideoPlayerActivity (for YouTube links), or
     * - in an external browser (for other URLs).
     */
    private fun openLink(link: String?): Boolean {
        // If the link is null or the fragment is detached from its context, nothing is opened, but
        // true is still returned.
        if (link != null) {
            val context = context
            if (context != null) {
                if (StringUtils.isYoutubeLink(link)) {
                    if (G3CommunityCore.getInstance().config?.youtubeApiKey.isNullOrBlank().not()) {
                        context.startActivity(G3YouTubePlayerActivity.createIntent(context, link))
                    } else {
                        G3CommunityCore.getInstance().logger.error("Youtube API key is null or blank.")
                    }
                } else {
                    val uri = Uri.parse(link)  // Parse uri from string.
                    uri.openUri(context)
                }
            }
        }
        // The result is true on every path, including the case where the YouTube key is missing
        // and only an error is logged.
        return true
    }
    //endregion

    //region Comments (submit, bind, observers)
    /**
     * Submit a new comment. If an image is selected, upload it together with the comment.
     */
    private fun submitComment() {
        // The current image in the view model decides the path: with an image set, text and file
        // go out together through uploadImageAndPostComment. Without one, only postComment is
        // used.
        val imageFile = viewModel.imageFileState.value
        if (imageFile != null) {
            // When an image is set but the text fails validation, control falls through to the
            // plain-text check below. That check fails again and ends in the else branch, which
            // makes the send button clickable again.
            if (binding?.writeCommentView?.etComment?.isValidInput(
                    RemoteConfig.getString("pleaseEnterValidInput", R.string.please_enter_valid_input)
                ) == true
            ) {
                val commentText = binding?.writeCommentView?.etComment?.text.toString()
                viewModel.uploadImageAndPostComment(imageFile, commentText)
                requireContext().hideKeyboard(requireView())
                binding?.writeCommentView?.etComment?.clearFocus()
                return
            }
        }
        // onSendComment made the send button unclickable before calling this method. On success it
        // stays disabled until the postComment or imageUpload collector re-enables it on Success
        // or Error.
        if (binding?.writeCommentView?.etComment?.isValidInput(
                RemoteConfig.getString("pleaseEnterValidInput", R.string.please_enter_valid_input)
            ) == true
        ) {
            val commentText = binding?.writeCommentView?.etComment?.text.toString()
            viewModel.postComment(commentText)
            requireContext().hideKeyboard(requireView())

            binding?.writeCommentView?.etComment?.clearFocus()
        } else {
            // Without this line a rejected input would leave the send button dead, because no
            // network state arrives to re-enable it.
            binding?.writeCommentView?.ivSend?.isClickable = true
        }
    }

    /**
     * Set up author views:
     * - If post is anonymous or there is no author, show default label and avatar.
     * - Otherwise show user name and profile picture, and navigate to profile on click.
     */
    private fun bindAuthor(user: UserResponse?) {
        // The anonymous fallback at the end is used in three cases: there is no user, there is no
        // profile view, or the current post is marked anonymous.
        val authorView = binding?.profileView
        if (user != null && authorView != null) {
            // An isAnonymous of null counts as not anonymous here; only an explicit true hides the
            // author.
            if ((viewModel.postDetailState.value.data?.isAnonymous == true).not()) {
                val listener = View.OnClickListener { view -> onAuthorClick(user, view) }
                authorView.ivAuthorProfileImage.setOnClickListener(listener)
                authorView.tvAuthorName.setOnClickListener(listener)
                authorView.tvAuthorLabel.setOnClickListener(listener)

                authorView.ivAuthorProfileImage.loadImage(user.getProfileImageUrl() ?: "")
                authorView.tvAuthorName.text = user.displayName
                return
            }
        }
        // Labels come from RemoteConfig, with the local string resource as the fallback when the
        // key has no remote value.
        authorView?.tvAuthorName?.text =
            RemoteConfig.getString("anonymous", com.g3.community_core.R.string.anonymous)
        authorView?.ivAuthorProfileImage?.loadImage(R.drawable.ic_default_profile)
    }

    /**
     * Click handler for author avatar / name:
     * - Navigate to user profile (if post is not anonymous).
     */
    private fun onAuthorClick(user: UserResponse, view: View) {
        // The anonymity check is repeated at click time because the post state can change after
        // the listeners were set.
        if ((viewModel.postDetailState.value.data?.isAnonymous == true).not()) {
            if (user.identifier.isNullOrBlank().not()) {
                openUserProfile(user.identifier ?: "")
            }
        }
    }

    /**
     * Observe comments list from PostDetailVM.
     * When comments arrive, the comments section is refreshed.
     */
    private fun setupCommentObserver() {
        // The collected value is ignored. updateCommentsVisibility reads commentsState.value
        // again, so it always renders the latest list.
        viewLifecycleScope().launchWhenStarted {
            viewModel.commentsState.collectLatest { updateCommentsVisibility() }
        }
    }

    /**
     * Update comments section based on current comment list:
     * - Hide the comments list if empty.
     * - Show "view all answers" link only when there are more than 5 comments.
     * - Feed list to CommentAdapter.
     */
    private fun updateCommentsVisibility() {
        // A null comment state is rendered the same way as an empty list: the recycler is hidden
        // and the adapter gets no items.
        val comments: List<CommentResponse> = viewModel.commentsState.value ?: emptyList()

        binding?.commentsRecycler?.visibility = if (comments.isEmpty()) View.GONE else View.VISIBLE

        commentAdapter.setItems(comments)

        // Based on the post's commentCount, not on the size of the loaded list. A count of 6 shows
        // the link; 5 or a missing count hides it.
        binding?.viewAllAnswersText?.visibility =
            if ((viewModel.postDetailState.value.data?.commentCount ?: 0) > 5) View.VISIBLE else View.GONE
    }
    //endregion

    //region Follow observer
    /**
     * Observe follow info for the author of this question.
     * The actual icon update is done in updateFollowIcon.
     */
    private fun setupFollowObserver() {
        viewLifecycleScope().launchWhenStarted {
            viewModel.followState.collectLatest { updateFollowIcon() }
        }
    }
    //endregion

    //region Image / upload observers
    /**
     * Observe the image file selected from camera or gallery.
     */
    private fun setupImagePathObserver() {
        // The remove-image icon is visible exactly while an image file is set. onRemoveImage sets
        // it back to null.
        viewLifecycleScope().launchWhenStarted {
            viewModel.imageFileState.collectLatest { file ->
                binding?.writeCommentView?.ivRemoveImage?.visibility =
                    if (file != null) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Observe image upload result:
     * - Loading: show loading bar.
     * - Success: hide loading.
     * - Error: show retry snackbar.
     */
    private fun setupImageUploadObserver() {
        // Collected in the view lifecycle scope without a started gate, so states emitted while
        // the view is alive reach the UI immediately.
        viewModel.imageUploadState.onEach { result ->
            when (result) {
                is NetworkResult.Error -> {
                    // The retry snackbar calls submitComment again. That re-reads both the
                    // selected image and the text field, which are still filled because the text
                    // is cleared only on a successful post.
                    dismissLoading()
                    binding?.writeCommentView?.ivSend?.isClickable = true
                    showRetrySnackbar(
                        result.message,
                        RemoteConfig.getString("retry", R.string.retry)
                    ) { submitComment() }
                }

                is NetworkResult.InitialState -> {
                    // Initial state; no operation needed
                }

                is NetworkResult.Loading -> {
                    // Disabling send during loading prevents a second submit of the same comment
                    // while the upload is in flight.
                    binding?.writeCommentView?.ivSend?.isClickable = false
                    setLoadingColor()
                }

                is NetworkResult.Success -> {
                    binding?.writeCommentView?.ivSend?.isClickable = true
                    dismissLoading()
                }
            }
        }.launchIn(viewLifecycleScope())
    }
    //endregion

    //region Post comment observer
    private fun setupPostCommentObserver() {
        // Drives the send button and loading indicator for text comments, following the same
        // pattern as the image-upload collector.
        viewModel.postCommentState.onEach { result ->
            when (result) {
                is NetworkResult.Error -> {
                    dismissLoading()
                    binding?.writeCommentView?.ivSend?.isClickable = true

                    showRetrySnackbar(
                        result.message,
                        RemoteConfig.getString("retry", R.string.retry)
                    ) { submitComment() }
                }

                is NetworkResult.InitialState -> {
                    // Initial state; no operation needed
                }

                is NetworkResult.Loading -> {
                    binding?.writeCommentView?.ivSend?.isClickable = false
                    setLoadingColor()
                }

                is NetworkResult.Success -> {
                    dismissLoading()
                    binding?.writeCommentView?.ivSend?.isClickable = true
                    // The analytics call receives the screen name, the post's topic name (or
                    // empty) and the new comment's entityId (or empty).
                    viewModel.logCommentPosted(
                        "question detail",
                        viewModel.postDetailState.value.data?.topicName ?: "",
                        result.data?.entityId ?: ""
                    )

                    // The input is cleared only here. A failed post keeps the text, so the retry
                    // action resends the same content.
                    binding?.writeCommentView?.etComment?.setText("")
                }
            }
        }.launchIn(viewLifecycleScope())
    }
    //endregion

    //region Post detail bind (question header, details, media, lists)
    private fun bindPostDetail() {
        // Runs on every successful post load, including reloads after login, so it reassigns text,
        // listeners, adapters and the interactor each time instead of assuming a first call.
        val post = viewModel.postDetailState.value.data
        bindAuthor(viewModel.postDetailState.value.data?.userResponse)

        // The author is bound before these checks; bindAuthor handles a null binding and null post
        // itself.
        val postView = binding ?: return

        post ?: return
        postView.pinnedView?.visibility =
            if (post.isPinned == true) View.VISIBLE else View.GONE

        // LinkMovementMethod is required for the clickable mention, hashtag and URL spans below to
        // receive taps.
        postView.contentText?.movementMethod = LinkMovementMethod.getInstance()

        postView.contentText?.let {
            it.text = SpannableStringBuilder(post.text ?: "").applyMentionSpans(
                requireContext(), (post.members ?: emptyList()).filterNotNull()
            ) { identifier ->
                navigateTo(UserProfileDestination(identifier), ReplaceFragment(true))
            }.applyHashTagSpans(
                requireContext(), (post.tags ?: emptyList()).filterNotNull()
            ) { hashTagId ->
                navigateTo(FeedTabsDestination(hashtagId = hashTagId), ReplaceFragment(true))
            }.makeLinks(requireContext())
        }

        postView.reactionView?.tvCommentCount?.text = "${post.commentCount ?: 0}"
        postView.reactionView?.tvShareCount?.text = "${post.shareCount ?: 0}"

        // The "be the first" hint appears when commentCount is null or 0 and is hidden for any
        // positive count.
        postView.postDetailsView?.tvBeTheFirst?.visibility =
            if (post.commentCount.run { this == null || this == 0 }) View.VISIBLE else View.GONE

        postView.postDetailsView?.tvBeTheFirst?.text =
            RemoteConfig.getString("beTheFirstToAnswer", R.string.be_the_first_to_answer)
        postView.viewAllAnswersText?.text = RemoteConfig.getFormattedString(
            "viewAllAnswersPlaceholder", R.string.view_all_answer_placeholder,
            "commentCount" to (post.commentCount ?: 0)
        )

        postView.reactionView?.tvHelpful?.text = RemoteConfig.getString("helpful", R.string.helpful)

        // Null media entries are dropped here. onMediaClick filters the same way, so slider
        // positions match the list it opens.
        val media: List<MediaResponse> = post.media?.filterNotNull() ?: emptyList()

        postView.mediaSlider?.visibility =
            if (media.isNotEmpty()) View.VISIBLE else View.GONE

        // The callback records the visible page in pageIndex. The setMedia call below passes
        // pageIndex back in, so a rebind keeps the slider on the page the user was viewing.
        postView.mediaSlider?.setPageChangeCallback(object : PageChangeCallback {
            override fun onPageChanged(position: Int) {
                pageIndex = position
            }
        })

        // getExoPlayerObserver returns the same observer on every rebind, so repeated loads do not
        // stack player observers on the view lifecycle.
        postView.mediaSlider?.setMedia(
            media,
            pageIndex,
            getExoPlayerObserver(),
            0,
            interactor = this
        )

        // The pattern describes the expected shape of the stored timestamp, with six
        // fractional-second digits; a null createdAt is passed as an empty string.
        postView.postDetailsView?.tvDate?.text =
            DateUtil.formatDate(post.createdAt ?: "", "uuuu-MM-dd HH:mm:ss.SSSSSS+00:00")

        postView.topicText?.visibility =
            if (post.topicName.isNullOrBlank()) View.GONE else View.VISIBLE
        postView.topicText?.text = "${post.topicName ?: ""}"

        postView.topicText?.setOnClickListener { onGroupTagClick(post) }

        postView.productsLabel?.visibility = if (post.products.isNullOrEmpty()) View.GONE else View.VISIBLE
        postView.productsRecycler?.visibility = if (post.products.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The products list gets a horizontal layout and a new adapter on each bind. Product taps
        // are logged through QuestionAnalytics in the fragment's lifecycleScope.
        if (post.products.isNullOrEmpty().not()) {
            postView.productsRecycler?.let { recycler ->
                recycler.layoutManager =
                    LinearLayoutManager(recycler.context, LinearLayoutManager.HORIZONTAL, false)
                // The slug from the tapped product and the whole post are handed to the analytics
                // call.
                val adapter = SelectedProductAdapter(null) { slug ->
                    lifecycleScope.launch { QuestionAnalytics.logProductClick(slug, post) }
                }

                recycler.adapter = adapter
                adapter.setItems(post.products ?: emptyList())
            }
        }

        // Rebuilt on each bind and handed to the comment screen by onAnswerClick. An answer added
        // there is inserted at index 0 of this screen's comment list through viewModel.addComment.
        interactor = object :
            PostDetailInteractor {
            override fun onCommentAdded(commentResponse: CommentResponse) {
                viewModel.addComment(0, commentResponse)
            }

            // The Parcelable members let the interactor travel inside a destination object;
            // writeToParcel stores nothing.
            override fun describeContents(): Int = -1

            override fun writeToParcel(parcel: Parcel, flags: Int) {}
        }

        postView.viewAllAnswersText?.setOnClickListener {
            onAnswerClick()
        }
        // The follow icon appears only when the post's identifier differs from the current user's
        // id and isAnonymous is exactly false, so a null flag hides it.
        postView.profileView?.ivFollow?.visibility =
            if (post.identifier != G3CommunityCore.getInstance().currentUser?.userId && post.isAnonymous == false)
                View.VISIBLE else View.GONE

        // A YouTube preview is shown only when the post has no media of its own
        val youtube = post.meta?.youtube
        if (youtube != null) {
            // Any non-empty media list, even one holding only null entries, hides the preview.
            if (post.media.isNullOrEmpty().not()) {
                postView.linkPreviewView?.root?.visibility = View.GONE
            } else {
                postView.linkPreviewView?.root?.visibility = View.VISIBLE
                postView.linkPreviewView?.ivThumnail?.loadThumbnail(youtube.thumbnail)
                postView.linkPreviewView?.tvTitle?.text = youtube.title ?: ""
                postView.linkPreviewView?.tvDescription?.text = youtube.description ?: ""
                postView.linkPreviewView?.root?.setOnClickListener { onVideoClick(youtube) }
            }
        } else
            postView.linkPreviewView?.root?.visibility = View.GONE

        // Comments are fetched only when none are loaded yet. Follow status is fetched on every
        // bind.
        if (viewModel.commentsState.value.isNullOrEmpty()) viewModel.fetchComments()
        viewModel.fetchFollowStatus()
        // isFirstLoad forces extras and reaction fetches on the first bind and after login, when
        // the earlier values may belong to a logged-out view; otherwise they are fetched only when
        // missing.
        if (viewModel.postExtras == null || isFirstLoad) viewModel.fetchPostExtras()
        if (viewModel.postReactionState.value.data == null || isFirstLoad)
            viewModel.fetchPostReaction()
        isFirstLoad = false

        // Share listeners are attached here, after data exists, so share taps before the first
        // successful load do nothing.
        setupReactionClicks()
    }
    //endregion

    //region Navigation helpers (profile, group tag, hashtags, products)
    /**
     * Open the question group (if any) as a feed tab.
     */
    private fun onGroupTagClick(post: PostResponse) {
        // Navigation happens only for a non-blank topic slug; the topic name is passed alongside
        // it as the tab title argument.
        val topicSlug = post.topicSlug
        if (topicSlug.isNullOrBlank().not()) {
            navigateTo(FeedTabsDestination(post.topicName, topicSlug), ReplaceFragment(true))
        }
    }
    //endregion

    //region Answer / video click handlers
    /**
     * Open comment screen to write an answer to this question.
     */
    private fun onAnswerClick() {
        // Opens the comment screen for the post itself, passing the interactor built in
        // bindPostDetail so a new answer appears here. Before the first bind that interactor is
        // still null.
        navigateTo(
            CommentDestination(
                viewModel.postDetailState.value.data?.id ?: "",
                EntityType.POST,
                null,
                interactor,
                viewModel.postDetailState.value.data?.text ?: "",
                viewModel.postDetailState.value.data?.topicName ?: ""
            ), ReplaceFragment(true)
        )
    }

    private fun onVideoClick(youtubeData: Youtube) {
        openLink(youtubeData.url)
    }
    //endregion

    //region Post detail observer
    private fun setupPostDetailObserver() {
        // The post-detail state holds the current value. A fetch started in onCreate is therefore
        // still seen here when its result arrived before this collector began.
        viewModel.postDetailState.onEach { result ->
            when (result) {
                is NetworkResult.Error -> {
                    showRetrySnackbar(
                        result.message,
                        RemoteConfig.getString("retry", R.string.retry)
                    ) { viewModel.fetchPostDetail() }
                    dismissLoading()
                }

                is NetworkResult.InitialState -> {
                    // Initial state; no operation needed
                }

                is NetworkResult.Loading -> {
                    // The post load uses a white loading color, while comment actions use
                    // setLoadingColor's default.
                    setLoadingColor(R.color.white)
                }

                is NetworkResult.Success -> {
                    // A Success with null data skips binding but still dismisses loading and logs
                    // a view with a null topic.
                    if (result.data != null) {
                        bindPostDetail()
                    }
                    val post = result.data

                    dismissLoading()
                    // Logged on every successful load, so a reload after login logs the question
                    // view again.
                    QuestionAnalytics.logQuestionViewed(post?.topicName)
                }
            }
        }.launchIn(viewLifecycleScope())
    }
    //endregion

    //region Post reaction observer
    private fun setupPostReactionObserver() {
        // Handles both the initial reaction fetch and the results of toggleReaction from the three
        // like targets.
        viewModel.postReactionState.onEach { result ->
            when (result) {
                is NetworkResult.Error -> {
                    binding?.reactionView?.ivLike?.isClickable = true
                    binding?.reactionView?.tvLikeCount?.isClickable = true
                    binding?.reactionView?.tvHelpful?.isClickable = true
                    requireContext().showToast(
                        RemoteConfig.getString(
                            "somethingWentWrong",
                            R.string.something_went_wrong
                        )
                    )
                }

                is NetworkResult.InitialState -> {
                    // Initial state; no operation needed
                }

                is NetworkResult.Loading -> {
                    // All three like targets are disabled while a request is pending, which blocks
                    // repeated toggles. Both Error and Success re-enable them.
                    binding?.reactionView?.ivLike?.isClickable = false
                    binding?.reactionView?.tvLikeCount?.isClickable = false
                    binding?.reactionView?.tvHelpful?.isClickable = false
                }

                is NetworkResult.Success -> {
                    // A missing reactions object or like count is shown as 0. The filled icon is
                    // used only when isReacted is true.
                    val reactionCount = (result.data?.reactions?.like ?: 0)
                    binding?.reactionView?.tvLikeCount?.text = reactionCount.toString()
                    val drawableId = if (result.data?.isReacted == true) {
                        R.drawable.ic_like_filled
                    } else {
                        R.drawable.ic_like_unfilled
                    }
                    binding?.reactionView?.ivLike?.isClickable = true
                    binding?.reactionView?.tvLikeCount?.isClickable = true
                    binding?.reactionView?.tvHelpful?.isClickable = true
                    binding?.reactionView?.ivLike?.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            drawableId
                        )
                    )
                }
            }
        }.launchIn(viewLifecycleScope())
    }
    //endregion

    //region Static labels & report observer
    private fun setStaticLabels() {
        // The profile-header author label is set once per view; the share and comments labels in
        // the reaction bar are set alongside it.
        binding?.profileView?.tvAuthorLabel?.text = RemoteConfig.getString("author", com.ixdaro.ecommerce.R.string.author)
        binding?.reactionView?.tvComments?.text = RemoteConfig.getString("comments", R.string.comments)
        binding?.reactionView?.tvShare?.text = RemoteConfig.getString("share", R.string.share)
    }

    private fun setupReportObserver() {
        viewModel.reportState.onEach { result ->
            when (result) {
                is NetworkResult.Error -> {
                    hideLoading()
                    requireContext().showToast(
                        RemoteConfig.getString(
                            "somethingWentWrong",
                            R.string.something_went_wrong
                        )
                    )
                }

                is NetworkResult.InitialState -> {
                    // Initial state; no operation needed
                }

                is NetworkResult.Loading -> {
                    showLoading()
                }

                is NetworkResult.Success -> {
                    hideLoading()
                    requireContext().showToast(
                        RemoteConfig.getString(
                            "reportedSuccessfully",
                            R.string.reported_successfully
                        )
                    )
                }
            }
        }.launchIn(viewLifecycleScope())
    }
    //endregion

    //region Reaction click helpers
    private fun setupReactionClicks() {
        // The share count, label and icon all use one listener. The popup's share item reaches it
        // through tvShare.performClick.
        val listener = View.OnClickListener { onShareClick() }
        binding?.reactionView?.tvShareCount?.setOnClickListener(listener)
        binding?.reactionView?.tvShare?.setOnClickListener(listener)
        binding?.reactionView?.ivShare?.setOnClickListener(listener)
    }

    private fun onShareClick() {
        shareQuestion(false)
    }
    //endregion

    //region UI setup and listeners
    private fun setupClickListeners() {

        // Labels are set before any data arrives, so they show even if the post fails to load.
        setStaticLabels()

        binding?.commentsRecycler?.let {
            it.layoutManager =
                LinearLayoutManager(requireContext())
            it.adapter = commentAdapter
        }

        binding?.writeCommentView?.ivSend?.setOnClickListener { onSendComment() }

        binding?.writeCommentView?.ivGallery?.setOnClickListener { onAttachImage() }
        binding?.writeCommentView?.ivCamera?.setOnClickListener { onCameraClick() }
        binding?.writeCommentView?.ivRemoveImage?.setOnClickListener { onRemoveImage() }

        binding?.profileView?.ivFollow?.setOnClickListener { onFollowClick() }

        // The like icon, like count and tvHelpful all end in toggleReaction. The reaction
        // collector disables them together while a toggle is pending.
        binding?.reactionView?.ivLike?.setOnClickListener { onLikeClick() }

        binding?.reactionView?.tvLikeCount?.setOnClickListener { onLikeTextClick() }

        binding?.reactionView?.tvHelpful?.setOnClickListener { onCommentTextClick() }

        binding?.reactionView?.ivMore?.setOnClickListener { onMoreClick(it) }

        binding?.writeCommentView?.btnAddComment?.setOnClickListener { onAddCommentToggle(it) }
    }

    private fun onMoreClick(view: View) {
        showPopupMenu(view)
    }

    private fun onAddCommentToggle(view: View) {
        // Logged-out users get a LoginEvent published instead of the input. A later UserLoggedIn
        // event reloads the post through userLoggedIn.
        if (!G3CommunityCore.getInstance().isLoggedIn()) {
            viewLifecycleScope().launch { LoginEventBus.publish(LoginEvent) }
        } else {
            view.visibility = View.GONE
            binding?.writeCommentView?.etComment?.show()
        }
    }

    private fun onSendComment() {
        // Disabled first so a double tap cannot submit twice. submitComment or the network
        // collectors make it clickable again.
        binding?.writeCommentView?.ivSend?.isClickable = false
        submitComment()
    }

    private fun onAttachImage() {
        openImagePicker()
    }

    private fun onCameraClick() {
        openCamera()
    }

    private fun onRemoveImage() {
        // Clearing the file hides the remove icon through the image-path collector, and the next
        // submit sends text only.
        viewModel.setImageFile(null)
    }

    private fun onFollowClick() {
        viewModel.toggleFollow()
    }

    private fun onLikeClick() {
        viewModel.toggleReaction()
    }

    private fun onLikeTextClick() {
        viewModel.toggleReaction()
    }

    private fun onCommentTextClick() {
        viewModel.toggleReaction()
    }

    /**
     * Attach all data observers used by this screen.
     */
    private fun setupObservers() {
        setupPostDetailObserver()
        setupCommentObserver()
        setupPostCommentObserver()
        setupImagePathObserver()
        setupImageUploadObserver()
        setupFollowObserver()
        setupPostReactionObserver()
        setupReportObserver()
    }
    //endregion

    //region Share helpers
    /**
     * Share this question:
     * - Build the Branch link data
     * - Hand everything over to the share util
     *
     * @param copyUrl Passed to the share util; true when triggered from the "copy share url" menu item.
     */
    private fun shareQuestion(copyUrl: Boolean) {
        // Sharing does nothing unless the post has an id, a post type and a slug; the slug is used
        // as the channel id.
        val post = viewModel.postDetailState.value.data ?: return
        val postId = post.id ?: return
        val postType = post.postType ?: return
        val channelId = post.slug ?: return

        viewModel.logShareClicked()

        // The first media entry whose type matches the image type supplies the preview image. With
        // none, an empty string is used.
        val imageUrl = post.media?.firstOrNull { it?.type == MediaType.IMAGE.type }?.url ?: ""
        val desc = post.text ?: ""
        val slogan = post.topicName ?: ""
        val data = G3DeeplinkUtil.buildDeeplinkParams(postType, channelId, imageUrl, desc, slogan)

        val vendor = post.meta?.vendor

        val config: G3Config? = G3CommunityCore.getInstance().config

        // The comparison is case-sensitive. When the configured vendor code matches, the MGP
        // vendor id (possibly null) is used; for any other code an empty identifier is sent.
        val vendorIdentifier = if (config?.sourceVendorCode.equals(SourceVendorCode.MGP.value, ignoreCase = false)) {
            vendor?.mgp?.vendorId
        } else {
            ""
        }

        val shareInfo = ShareInfo(postId, postType, vendorIdentifier, data)

        // The three lambdas are handed to the share util: one shows loading, one dismisses it, and
        // one stores the generated URL through saveShareLink under this post's type and id.
        G3ShareUtil.share(
            requireContext(),
            shareInfo,
            copyUrl,
            { setLoadingColor() },
            { dismissLoading() },
            { branchUrl -> viewModel.saveShareLink(postType, postId, branchUrl) }
        )
    }
    //endregion

    //region Options popup menu (share, follow, report)
    private fun showPopupMenu(anchor: View) {
        // The keyboard is hidden first so it does not cover the popup anchored on the more icon.
        requireContext().hideKeyboard(requireView())

        val popup = PopupMenu(
            anchor.context,
            anchor,
            Gravity.START,
            0,
            R.style.Widget_App_PopupMenu
        )

        // Item ids: 0 copy share url, 1 follow / unfollow, 2 report, 3 share
        with(popup.menu) {
            add(
                0, 0, 0,
                RemoteConfig.getString("copyShareUrl", R.string.copy_share_url)
            )
            // Follow and unfollow are offered only when the viewer is not the author and the post
            // is not explicitly anonymous. The title reflects the current follow state, and a
            // missing display name is filled with an empty string.
            if (G3CommunityCore.getInstance().currentUser?.userId != viewModel.postDetailState.value.data?.identifier &&
                viewModel.postDetailState.value.data?.isAnonymous != true
            ) {
                val title = if (viewModel.followState.value.data?.following == true)
                    RemoteConfig.getFormattedString(
                        "unfollowPlaceholder",
                        R.string.unfollow_placeholder,
                        "userName" to (viewModel.postDetailState.value.data?.userResponse?.displayName ?: "")
                    )
                else RemoteConfig.getFormattedString(
                    "followPlaceholder",
                    R.string.follow_placeholder,
                    "userName" to (viewModel.postDetailState.value.data?.userResponse?.displayName ?: "")
                )
                add(0, 1, 1, title)
            }

            // Anyone other than the author gets the report item. Copy URL and share are always
            // present.
            if (G3CommunityCore.getInstance().currentUser?.userId != viewModel.postDetailState.value.data?.identifier)
                add(
                    0, 2, 2,
                    RemoteConfig.getString("reportThisPost", R.string.report_this_post)
                )

            add(
                0, 3, 3,
                RemoteConfig.getString("share", R.string.share)
            )
        }

        // The item ids set above are the keys that onPopupMenuItemClick switches on.
        popup.setOnMenuItemClickListener { onPopupMenuItemClick(it) }
        popup.setOnDismissListener { onPopupDismiss(it) }

        popup.show()
    }

    private fun onPopupMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {

            // Item 0 shares with copyUrl true, while item 3 reuses the reaction bar's share path,
            // which passes false.
            0 -> shareQuestion(true)

            1 -> viewModel.toggleFollow()

            2 -> viewModel.reportPost()

            // performClick works only after bindPostDetail has attached the share listener; before
            // that the tap has no effect.
            3 -> binding?.reactionView?.tvShare?.performClick()
        }
        // Returning false tells PopupMenu the item was not consumed; the actions above have
        // already run.
        return false
    }

    private fun onPopupDismiss(menu: PopupMenu) {
    }
    //endregion

    //region Media / comment interactor callbacks
    /**
     * From MediaInteractor:
     * open the full-screen media viewer starting at [position].
     */
    override fun onMediaClick(position: Int) {
        val post = viewModel.postDetailState.value.data
        // The same null filtering as in bindPostDetail keeps position aligned with the slider's
        // pages; with no media nothing opens.
        val media = post?.media?.filterNotNull() ?: emptyList()
        val author = post?.userResponse

        if (media.isNotEmpty()) {
            navigateTo(
                MediaDetailsDestination(media, position, author),
                ReplaceFragment(true)
            )
        }
    }

    /**
     * Called when a comment in the list should open comment details / replies.
     */
    override fun onCommentClick(comment: CommentResponse) {
        // Opens the comment screen for one comment and its replies, passing the comment itself and
        // no interactor, so replies added there are not inserted into this list.
        navigateTo(
            CommentDestination(
                comment.id,
                EntityType.COMMENT,
                comment,
                null,
                viewModel.postDetailState.value.data?.text ?: "",
                viewModel.postDetailState.value.data?.topicName ?: ""
            ), ReplaceFragment(true)
        )
    }

    /**
     * Called with the camera or gallery result. Storing the file makes the remove icon appear and
     * switches submitComment to the upload path.
     */
    override fun onImageSelected(imageFile: File) {
        viewModel.setImageFile(imageFile)
    }

    /**
     * From CommentInteractor:
     * navigate to the profile of the given user.
     */
    override fun openUserProfile(identifier: String) {
        navigateTo(
            UserProfileDestination(identifier),
            ReplaceFragment(true)
        )
    }

    /**
     * From CommentInteractor:
     * react to the given comment.
     */
    override fun onCommentReactionClick(comment: CommentResponse) {
        viewModel.reactToComment(comment)
    }
    //endregion

    //region Subscribe to global events (comment added, user logged in, etc.)
    @Subscribe
    fun updateCommentCount(commentEvent: AddCommentCount) {
        // Delivered through EventBus; the EventbusObserver added in onCreate is given this
        // fragment, and the count is passed straight to the view model.
        viewModel.updateCommentCount(commentEvent.count)
    }

    @Subscribe
    fun userLoggedIn(userLoggedIn: UserLoggedIn) {
        // Resetting isFirstLoad makes the bind after this reload fetch extras and reactions again
        // for the logged-in user.
        isFirstLoad = true
        viewModel.fetchPostDetail()
    }
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added in onCreate rather than with the view, so the @Subscribe handlers are tied to the
        // fragment's lifecycle instead of the view's.
        lifecycle.addObserver(EventbusObserver(this))

        // With no arguments nothing is fetched and the screen stays in its initial state. A
        // missing slug is set as an empty string and still fetched.
        arguments?.run {
            viewModel.setPostSlug(getString("postSlug") ?: "")

            viewModel.fetchPostDetail()
        }
    }

    //region Fragment boilerplate
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The question layout is wrapped in PostGenericBinding so shared code can reach its views
        // through one type.
        binding = PostGenericBinding(
            null, FragmentQuestionDetailBinding.inflate(inflater, container, false)
        )
        return binding?.root
    }

    override fun onDestroyView() {
        // Both references are cleared so the old view and its player observer are not kept after
        // the view is destroyed.
        binding = null
        exoPlayerObserver = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired before the collectors start, so the comment recycler already has its
        // adapter when the first comments state is rendered.
        setupClickListeners()
        setupObservers()
    }
    //endregion

    //region Companion
    companion object {
        /**
         * Create a new [G3QuestionDetailFragment] for a given [postSlug].
         *
         * @param postSlug Unique slug / identifier of the question post.
         */
        @JvmStatic
        fun newInstance(postSlug: String, shouldAddBottomPadding: Boolean) =
            G3QuestionDetailFragment().apply {
                // The slug is stored under the key that onCreate reads back. Both values are kept
                // in the arguments, so they survive fragment recreation.
                arguments = Bundle().apply {
                    putString("postSlug", postSlug)
                    putBoolean("shouldAddBottomPadding", shouldAddBottomPadding)
                }
            }
    }
    // endregion
}
