/*
 * Shows the details of one poll, fetched by the manager URL passed in the fragment arguments, in a
 * RecyclerView driven by a FeedVM scoped to this fragment. onCreate starts the fetch, and
 * onViewCreated builds the adapter and then subscribes to the view model's flows for poll details,
 * vote submission, reporting, following and blocking. Each observer maps Loading, Success and
 * Error to the progress indicator, view visibility or a toast. Adapter callbacks arrive through
 * FeedInteractor and become view-model calls, navigation, sharing or the more-options popup. The
 * binding, ExoPlayer observer and adapters belong to one view and are rebuilt for each new view.
 */
package com.g3.community_ui.screen.feed

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.analytics.FeedAnalytics
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.image.MediaType
import com.g3.community_core.data.model.media.MediaResponse
import com.g3.community_core.data.model.meta.SourceVendorCode
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.PostStatus
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.user.UserResponse
import com.g3.community_core.eventbus.G3ProductDetailEvent
import com.g3.community_core.eventbus.G3ProductEventBus
import com.g3.community_core.navigation.FeedTabsDestination
import com.g3.community_core.navigation.MediaDetailsDestination
import com.g3.community_core.navigation.UserProfileDestination
import com.g3.community_core.util.extensions.orElse
import com.g3.community_core.util.remoteconfig.RemoteConfig
import com.g3.community_core.util.ui.ReplaceFragment
import com.g3.community_core.viewmodel.FeedVM
import com.g3.community_ui.R
import com.g3.community_ui.databinding.FragmentG3PollDetailsBinding
import com.g3.community_ui.screen.base.BaseFragment
import com.g3.community_ui.util.deeplink.G3DeeplinkUtil
import com.g3.community_ui.util.exoplayer.ExoPlayerLifecycleObserver
import com.g3.community_ui.util.extension.hideKeyboard
import com.g3.community_ui.util.extension.loadImage
import com.g3.community_ui.util.extension.openInCustomTab
import com.g3.community_ui.util.extension.showToast
import com.g3.community_ui.util.navigation.navigateTo
import com.g3.community_ui.util.share.G3ShareUtil
import com.g3.community_ui.util.share.ShareInfo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.HashMap

internal class G3PollDetailsFragment : BaseFragment(),
    FeedInteractor {

    /**
     * Read from the arguments in onCreate and reused by the retry button and after sharing to
     * fetch again; when the argument is missing it stays null and onCreate starts no fetch.
     */
    private var managerUrl: String? = null
    /**
     * Created on first access, which is onCreate when there is a URL, and scoped to this fragment
     * through ViewModelProvider(this, ...).
     */
    private val viewModel: FeedVM by lazy {
        ViewModelProvider(this, getViewModelFactory())[FeedVM::class.java]
    }

    /**
     * Cached for the current view only; onDestroyView clears it so the next view creates an
     * observer bound to its own rvPoll.
     */
    private var exoPlayerObserver: ExoPlayerLifecycleObserver? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through ?. and late
     * emissions after the view is gone change nothing.
     */
    private var binding: FragmentG3PollDetailsBinding? = null
    /**
     * The adapter is made for each view in setupViews and asks for that view's ExoPlayer observer,
     * so binding?.rvPoll is set and viewLifecycleOwner is available.
     */
    private var feedAdapter: FeedAdapter? = null

    private var concatAdapter: ConcatAdapter? = null

    /**
     * The fetch runs here, once per fragment instance, rather than in onViewCreated, so recreating
     * the view does not start it again; the observers set up later read the result from the view
     * model's flow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            managerUrl = (it.getString(
                "urlManagerUrl"
            ))
        }
        managerUrl?.let { viewModel.fetchPollDetails(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentG3PollDetailsBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    /**
     * Clears the binding and observer before super so nothing keeps the old view's RecyclerView
     * alive; the observer itself was registered on the view lifecycle, which ends with this view.
     */
    override fun onDestroyView() {
        binding = null
        exoPlayerObserver = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs first so feedAdapter exists when the poll-details observer handles its
        // first Success, since feedAdapter?.setItems would otherwise do nothing.
        setupViews()
        setupObservers()
    }

    private fun setupObservers() {
        setupPollDetailsObserver()
        setupSubmitPollObserver()
        setupReportObserver()
        setupFollowObserver()
        setupBlockPostObserver()
    }

    private fun setupBlockPostObserver() {
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed.
        viewModel.blockStateFlow.onEach { poll ->
            when (poll) {
                is NetworkResult.Loading -> showProgress()
                is NetworkResult.Success -> {
                    hideProgress()
                    // A successful block removes this screen by popping the activity's back stack,
                    // leaving the poll that was just hidden.
                    activity?.supportFragmentManager?.popBackStack()
                }

                is NetworkResult.Error -> {
                    hideProgress()
                    requireContext().showToast(
                        poll.message ?: ""
                    )
                }

                is NetworkResult.InitialState -> {}
            }
        }.launchIn(viewLifecycleScope())
    }

    private fun setupFollowObserver() {
        // Unlike the other observers, this one only collects while the view is at least STARTED,
        // and collectLatest drops handling of an older value when a newer one arrives.
        viewLifecycleScope().launchWhenStarted {
            viewModel.followStateFlow.collectLatest { post ->
                when (post) {
                    is NetworkResult.Loading -> showProgress()
                    is NetworkResult.Success -> {
                        // Passes loaded = false, which is the state the poll-details observer
                        // checks through isPollDetailsLoaded before it calls getFollowingStatus.
                        viewModel.setPollDetailsLoaded(loaded = false)
                        hideProgress()
                        val postPair = post.data
                        // The Success payload carries the new following value, which may be null
                        // when data is null; it is handed to the view model to update the poll's
                        // follow state.
                        viewModel.updateFollowStatusOfPoll(
                            isFollowing = postPair?.following
                        )
                    }

                    is NetworkResult.Error -> {
                        viewModel.setPollDetailsLoaded(loaded = false)
                        hideProgress()
                        // When the server gives no message, the remote-config "something went
                        // wrong" label is used, with the bundled string resource passed as the
                        // default.
                        val message = post.message
                            .orElse {
                                RemoteConfig.getString(
                                    RemoteConfig.labels.somethingWentWrong,
                                    R.string.something_went_wrong
                                )
                            }
                        requireContext().showToast(
                            message ?: ""
                        )
                    }

                    is NetworkResult.InitialState -> {}
                }
            }
        }
    }

    private fun setupPollDetailsObserver() {
        viewModel.pollsStateFlow.onEach { poll ->
            when (poll) {
                is NetworkResult.Loading -> showProgress()
                is NetworkResult.Success -> {
                    hideProgress()
                    val pollDetails = poll.data
                    // Only the first item's statusId chooses the branch. For example, a one-item
                    // list with ACTIVE status shows the list, an empty or null list gives null and
                    // shows the not-available image, and any other status shows the image for the
                    // last item's status, which is the same item when there is one item.
                    when (pollDetails?.firstOrNull()?.statusId) {
                        PostStatus.ACTIVE.statusId -> {
                            binding?.layoutRetry?.root?.isVisible = false
                            binding?.rvPoll?.isVisible = true
                            binding?.ivPostStatus?.isVisible = false
                            // pollDetails cannot be null in this branch because its first item
                            // matched ACTIVE, so the emptyList fallback is never taken here.
                            feedAdapter?.setItems(pollDetails ?: emptyList())
                            // The following status is requested only while the loaded flag is
                            // false, using the last item's identifier, or an empty string when
                            // that identifier is null.
                            if (!viewModel.isPollDetailsLoaded()) {
                                viewModel.getFollowingStatus(
                                    pollDetails?.lastOrNull()?.identifier ?: ""
                                )
                            }
                        }

                        null -> {
                            showPostStatus(PostStatus.NOT_AVAILABLE.statusId)
                        }

                        else -> {
                            showPostStatus(pollDetails?.lastOrNull()?.statusId)
                        }
                    }
                }

                is NetworkResult.Error -> {
                    hideProgress()
                    // Only the retry layout is shown here; rvPoll and ivPostStatus keep whatever
                    // visibility they had.
                    binding?.layoutRetry?.root?.isVisible = true

                }

                is NetworkResult.InitialState -> {}
            }
        }.launchIn(viewLifecycleScope())
    }

    private fun setupReportObserver() {
        viewModel.reportStateFlow.onEach { reportState ->
            when (reportState) {
                is NetworkResult.Loading -> showProgress()

                is NetworkResult.Success -> {
                    hideProgress()
                    requireContext().showToast(
                        RemoteConfig.getString(
                            RemoteConfig.labels.reportedSuccessfully,
                            R.string.reported_successfully
                        )
                    )
                }

                is NetworkResult.Error -> {
                    hideProgress()
                    requireContext().showToast(
                        reportState.message ?: ""
                    )
                }

                is NetworkResult.InitialState -> {}
            }
        }.launchIn(viewLifecycleScope())
    }

    private fun setupSubmitPollObserver() {
        // A successful vote only clears the progress indicator; a failure shows the generic error
        // label and never the server message.
        viewModel.submitResultsFlow.onEach { poll ->
            when (poll) {
                is NetworkResult.Loading -> showProgress()
                is NetworkResult.Success -> hideProgress()
                is NetworkResult.Error -> {
                    hideProgress()
                    requireContext().showToast(
                        RemoteConfig.getString(
                            RemoteConfig.labels.somethingWentWrong,
                            R.string.something_went_wrong
                        )
                    )
                }

                is NetworkResult.InitialState -> {}
            }
        }.launchIn(viewLifecycleScope())
    }

    private fun setupViews() {
        binding?.let { binding ->
            binding.rvPoll.apply {
                // The adapter is built here and not in onCreate because getExoPlayerObserver needs
                // binding.rvPoll and viewLifecycleOwner, which exist only once the view has been
                // created.
                layoutManager = LinearLayoutManager(requireContext())
                feedAdapter = FeedAdapter(getExoPlayerObserver(), this@G3PollDetailsFragment)
                concatAdapter = ConcatAdapter().apply {
                    // feedAdapter was assigned just above, and the ConcatAdapter holds it as its
                    // only child adapter.
                    addAdapter(feedAdapter!!)
                }
                adapter = concatAdapter
            }
        }
        binding?.layoutRetry?.let { retryBinding ->
            retryBinding.tvMessage.text =
                RemoteConfig.getString(RemoteConfig.labels.failedToLoadData, R.string.failed_to_load_data)
            retryBinding.btnRetry.text = RemoteConfig.getString(RemoteConfig.labels.retry, R.string.retry)
            retryBinding.btnRetry.setOnClickListener {
                onRetryClicked(it)
            }
        }
    }

    private fun onRetryClicked(view: View) {
        // Fetches again with the stored URL, or with an empty string when there is none, and hides
        // the retry layout at once; the progress indicator then follows the Loading state of the
        // details flow.
        viewModel.fetchPollDetails(managerUrl ?: "")
        binding?.layoutRetry?.root?.isVisible = false
    }

    private fun showPostStatus(postStatus: Int?) {
        // Shows the status image for a POLL with the given status and hides the list, but leaves
        // the retry layout as it is.
        binding?.ivPostStatus?.let { binding ->
            binding.isVisible = true
            binding.loadImage(PostStatus.getStatusImage(PostType.POLL, postStatus))
        }
        binding?.rvPoll?.isVisible = false
    }

    /**
     * Clicks on the post itself do nothing on this screen.
     */
    override fun onPostClicked(post: PostResponse) {

    }

    private fun getExoPlayerObserver(): ExoPlayerLifecycleObserver {
        // The observer is created at most once per view and is tied to the view lifecycle, not to
        // the fragment.
        return exoPlayerObserver ?: ExoPlayerLifecycleObserver(binding?.rvPoll)
            .also {
                exoPlayerObserver = it
                viewLifecycleOwner.lifecycle.addObserver(it)
            }
    }

    override fun onHidePost(postId: String) {
        // The result arrives through blockStateFlow, whose Success closes this screen.
        viewModel.blockPost(postId, EntityType.POLL)
    }

    companion object {

        fun newInstance(urlManagerUrl: String): G3PollDetailsFragment {
            val args = Bundle().apply {
                // The key must match the one onCreate reads, or managerUrl stays null and nothing
                // is fetched.
                putString("urlManagerUrl", urlManagerUrl)
            }
            return G3PollDetailsFragment().apply {
                arguments = args
            }
        }
    }

    override fun sharePost(
        postId: String, postType: PostType, shareUrl: String?, shareHashMap: HashMap<String, String>,
        isAlreadySharedByUser: Boolean?, shareCount: Int, copyUrl: Boolean
    ) {
        // onHideLoading fetches the poll details again instead of calling hideProgress, so the
        // progress shown by onLoading is cleared when the details flow next emits Success or
        // Error.
        G3ShareUtil.share(
            requireContext(), ShareInfo(
                postId = postId, postType = postType, shareUrl = shareUrl, deeplinkHashMap = shareHashMap
            ), copyUrl = copyUrl, onLoading = {
                showProgress()
            }, onHideLoading = {
                managerUrl?.let { viewModel.fetchPollDetails(it) }
            }, postShareLink = { shareableLink ->
                viewModel.postShareLink(postType, postId, shareableLink)
            })
    }



    private fun showMoreActionPopup(
        view: View,
        poll: PostResponse,
        pollText: String,
    ) {
        // The keyboard is hidden before the popup appears so that it does not cover the menu.
        requireContext().hideKeyboard(requireView())
        val popup = PopupMenu(view.context, view, Gravity.START, 0, R.style.Widget_App_PopupMenu)
        // Menu item ids: 0 copy link, 1 follow/unfollow, 2 report, 3 hide, 4 share
        popup.menu.add(
            0,
            0,
            0,
            RemoteConfig.getString(RemoteConfig.labels.copyShareUrl, R.string.copy_share_url)
        )
        val currentUser = G3CommunityCore.getInstance().currentUser
        // The follow item is added only when the current user's identifier differs from the poll's
        // identifier and the poll is not anonymous; a null isAnonymous counts as not anonymous.
        if (currentUser?.identifier != poll.identifier && poll.isAnonymous != true) {
            // The label comes from the latest follow state. Only data with following == true shows
            // Unfollow, while Loading, Error, InitialState or null data all show Follow.
            val followStatus = viewModel.followStateFlow.value
            if (followStatus.data?.following == true) {
                popup.menu.add(
                    0,
                    1,
                    1,
                    RemoteConfig.replacePlaceholder(
                        RemoteConfig.getString(
                            RemoteConfig.labels.unfollowPlaceholder,
                            R.string.unfollow_placeholder
                        ),
                        Pair("userName", poll.userResponse?.displayName ?: "")
                    )
                )
            } else {
                popup.menu.add(
                    0,
                    1,
                    1,
                    RemoteConfig.replacePlaceholder(
                        RemoteConfig.getString(
                            RemoteConfig.labels.followPlaceholder,
                            R.string.follow_placeholder
                        ),
                        Pair("userName", poll.userResponse?.displayName ?: "")
                    )
                )
            }
        }
        // Applies the same check as the follow item, and the hide item also needs the core's
        // hide-post setting to be on.
        if (G3CommunityCore.getInstance().currentUser?.identifier != poll.identifier && poll.isAnonymous != true) {
            popup.menu.add(
                0,
                2,
                2,
                RemoteConfig.getString(RemoteConfig.labels.reportThisPost, R.string.report_this_post)
            )
            if (G3CommunityCore.getInstance().isHidePostEnabled()) {
                popup.menu.add(
                    0,
                    3,
                    3,
                    RemoteConfig.getString(RemoteConfig.labels.hideThisPost, R.string.hide_this_post)
                )
            }
        }
        popup.menu.add(0, 4, 4, RemoteConfig.getString(RemoteConfig.labels.share, R.string.share))
        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                // Copy link and share take the same path, and copyUrl is true only for item 0.
                0, 4 -> {
                    val postId = poll.id
                    val postType = poll.postType
                    val shareUrl = poll.slug
                    // If the id, type or slug is null, the click does nothing at all.
                    if (postId != null && postType != null && shareUrl != null) {
                        // The first IMAGE media URL goes into the deeplink parameters, or an empty
                        // string when there is none.
                        val mediaImages = poll.media?.firstOrNull { image ->
                            image?.type == MediaType.IMAGE.type
                        }?.url.orEmpty()
                        val hashData = poll.topicName.orEmpty()
                        val shareHashMap = G3DeeplinkUtil.buildDeeplinkParams(
                            postType, shareUrl, mediaImages, pollText, hashData
                        )
                        // Yields the MGP vendor post id only when the configured source vendor
                        // code equals the MGP value; a null config or code fails the equals check
                        // and yields an empty string, which is then passed as ShareInfo.shareUrl.
                        val mgpPostId = with(poll.meta?.vendor) {
                            if (G3CommunityCore.getInstance().config?.sourceVendorCode.equals(
                                    SourceVendorCode.MGP.value
                                )
                            ) {
                                this?.mgp?.postId
                            } else {
                                ""
                            }
                        }
                        G3ShareUtil.share(requireContext(),
                            ShareInfo(
                                postId = postId,
                                postType = postType,
                                shareUrl = mgpPostId,
                                deeplinkHashMap = shareHashMap
                            ),
                            copyUrl = it.itemId == 0,
                            onLoading = {
                                showProgress()
                            },
                            onHideLoading = {
                                hideProgress()
                            },
                            postShareLink = { url ->
                                viewModel.postShareLink(
                                    postType, postId, url
                                )
                            })
                    }
                }

                1 -> {
                    // The follow result comes back through followStateFlow, which updates the poll
                    // and shows a toast on error.
                    viewModel.changeFollowStatus(poll)
                }

                2 -> {
                    viewModel.reportPoll(poll)
                }

                3 -> {
                    viewModel.blockPost(poll.id ?: "", EntityType.POLL)
                }
            }
            // Returns false, which tells PopupMenu the click was not consumed.
            return@setOnMenuItemClickListener false
        }
        popup.setOnDismissListener { menu ->

        }
        popup.show()
    }

    override fun onReportPost(post: PostResponse) {
        // The result is shown by the report observer as a success toast, or as the server message
        // on error.
        viewModel.reportPoll(post)
    }

    override fun onPollOptionSelected(pollId: String, optionId: String) {
        // Progress and failure for the vote are shown by the submit observer.
        viewModel.submitPoll(pollId, optionId)
    }

    override fun onMediaClick(media: MutableList<MediaResponse>, clickedMediaPosition: Int, userResponse: UserResponse?) {
        navigateTo(
            MediaDetailsDestination(
                media, clickedMediaPosition, userResponse
            ),
            transaction = ReplaceFragment(true)
        )
    }

    override fun onShowMoreOptions(poll: PostResponse, pollText: String, view: View) {
        showMoreActionPopup(view ,poll, pollText)
    }

    override fun onProductClick(productSlug: String, post: PostResponse) {
        // Uses the fragment's lifecycleScope rather than the view's scope, so the product event
        // and the analytics call run even if the view is destroyed after the launch.
        lifecycleScope.launch {
            G3ProductEventBus.publish(G3ProductDetailEvent(productSlug))
            FeedAnalytics.trackProductClick(post.topicName.orEmpty(), post.id.orEmpty())
        }
    }

    /**
     * Opening a post from the details screen is left as a no-op.
     */
    override fun onOpenPost(postSlug: String, postType: PostType?, scrollToComment: Boolean, openKeyboard: Boolean) {

    }

    override fun onUriClick(uri: Uri) {
        // External links open in a custom tab using this fragment's context.
        uri.openInCustomTab(requireContext())
    }

    override fun onTopicClick(topicName: String, topicSlug: String) {
        navigateTo(
            FeedTabsDestination(
                topicName,
                topicSlug,
                null,
                null,
                null,
                true
            ),
            transaction = ReplaceFragment(true)
        )
    }

    override fun onHashTagClick(hashTagName: String) {
        navigateTo(
            FeedTabsDestination(hashTagName = hashTagName),
            transaction = ReplaceFragment(true)
        )
    }

    override fun onUserClick(identifier: String) {
        navigateTo(UserProfileDestination(identifier), transaction = ReplaceFragment(true))
    }

    override fun onFollowPost(poll: PostResponse) {
        // Shares changeFollowStatus with popup item 1, so both paths report through the same
        // follow observer.
        viewModel.changeFollowStatus(poll)
    }
}
