/*
 * Base for feed screens. A subclass supplies the rows flow and starts its fetch through the shared
 * FeedVM. When the view is created, an ExoPlayer observer is tied to the view's lifecycle and a
 * FeedAdapter is built with this fragment as its interactor. The rows are then collected: Loading
 * shows the indicator, Success replaces the rows and Error shows a toast. Row callbacks either
 * call FeedVM, such as hide, report, vote, follow and share counts, or navigate with
 * ReplaceFragment(true) to a detail, topic, hashtag, profile or media screen.
 */
package com.g3.community_ui.screen.feed

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.analytics.FeedAnalytics
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.media.MediaResponse
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.user.UserResponse
import com.g3.community_core.eventbus.G3ProductDetailEvent
import com.g3.community_core.eventbus.G3ProductEventBus
import com.g3.community_core.navigation.FeedTabsDestination
import com.g3.community_core.navigation.MediaDetailsDestination
import com.g3.community_core.navigation.PollDetailsDestination
import com.g3.community_core.navigation.PostDetailDestination
import com.g3.community_core.navigation.QuestionDetailDestination
import com.g3.community_core.navigation.UserProfileDestination
import com.g3.community_core.util.remoteconfig.RemoteConfig
import com.g3.community_core.util.ui.ReplaceFragment
import com.g3.community_core.viewmodel.FeedVM
import com.g3.community_ui.R
import com.g3.community_ui.databinding.FragmentG3FeedBinding
import com.g3.community_ui.screen.base.BaseFragment
import com.g3.community_ui.util.deeplink.G3DeeplinkUtil
import com.g3.community_ui.util.exoplayer.ExoPlayerLifecycleObserver
import com.g3.community_ui.util.extension.openInCustomTab
import com.g3.community_ui.util.extension.showToast
import com.g3.community_ui.util.navigation.navigateTo
import com.g3.community_ui.util.share.G3ShareUtil
import com.g3.community_ui.util.share.ShareInfo
import java.util.HashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * A list of feed rows over [FeedVM]: votes, follows, reports and shares go to the view model; a
 * post, topic, hashtag, member or picture opens its screen.
 */
abstract class FeedListFragment : BaseFragment(), FeedInteractor {
    /**
     * Protected so subclasses can start their fetch from onCreate; scoped to this fragment through
     * the base factory.
     */
    protected val viewModel: FeedVM by lazy { ViewModelProvider(this, getViewModelFactory())[FeedVM::class.java] }
    private var binding: FragmentG3FeedBinding? = null

    /** The rows to show, as they load. */
    abstract fun rows(): Flow<NetworkResult<List<PostResponse>>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentG3FeedBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding nothing is set up or collected.
        val list = binding?.rvFeed ?: return
        // Registered on the view's lifecycle, not the fragment's, so the player follows each
        // created view; FeedAdapter gets it as the video interactor.
        val player = ExoPlayerLifecycleObserver(list).also { viewLifecycleOwner.lifecycle.addObserver(it) }
        val feedAdapter = FeedAdapter(player, this)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = feedAdapter
        // rows() is called again for each new view, and collection stops when the view is
        // destroyed. InitialState leaves the indicator as it is, and a Success with null data
        // shows an empty list.
        rows().onEach { result ->
            when (result) {
                is NetworkResult.Loading -> showLoadingIndicator()
                is NetworkResult.Success -> {
                    hideLoadingIndicator()
                    feedAdapter.setItems(result.data.orEmpty())
                }
                is NetworkResult.Error -> {
                    hideLoadingIndicator()
                    requireContext().showToast(result.message.orEmpty())
                }
                is NetworkResult.InitialState -> Unit
            }
        }.launchIn(viewLifecycleScope())
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onPostClicked(post: PostResponse) {
        // A post without a slug does nothing; otherwise it opens with no scroll to comments and no
        // keyboard.
        post.slug?.let { onOpenPost(it, post.postType, false, false) }
    }

    /**
     * Hiding a post is done through blockPost.
     */
    override fun onHidePost(postId: String) = viewModel.blockPost(postId)

    override fun sharePost(
        postId: String, postType: PostType, shareUrl: String?, shareHashMap: HashMap<String, String>,
        isAlreadySharedByUser: Boolean?, shareCount: Int, copyUrl: Boolean
    ) {
        // The count is updated before the share flow opens, whatever the share's outcome.
        viewModel.updateShareCount(postId, isAlreadySharedByUser, shareCount)
        // The value G3ShareUtil hands back is sent to postShareLink along with the post's type and
        // id.
        G3ShareUtil.share(requireContext(), ShareInfo(postId, postType, shareUrl, shareHashMap), copyUrl, ::showProgress, ::hideProgress) {
            viewModel.postShareLink(postType, postId, it)
        }
    }

    override fun onReportPost(post: PostResponse) = viewModel.report(post)

    override fun onPollOptionSelected(pollId: String, optionId: String) = viewModel.submitPoll(pollId, optionId)

    override fun onMediaClick(media: MutableList<MediaResponse>, clickedMediaPosition: Int, userResponse: UserResponse?) =
        navigateTo(MediaDetailsDestination(media, clickedMediaPosition, userResponse), ReplaceFragment(true))

    /** The row's menu: share, and for another member's post, report. */
    override fun onShowMoreOptions(poll: PostResponse, pollText: String, view: View) {
        val popup = PopupMenu(view.context, view)
        popup.menu.add(0, 0, 0, RemoteConfig.getString(RemoteConfig.labels.share, R.string.share))
        // The report item, id 1, is added only when the current user id differs from the post's
        // identifier; share is always id 0.
        if (G3CommunityCore.getInstance().getUserId() != poll.identifier) {
            popup.menu.add(0, 1, 1, RemoteConfig.getString(RemoteConfig.labels.reportThisPost, R.string.report_this_post))
        }
        popup.setOnMenuItemClickListener { item ->
            val postId = poll.id
            val postType = poll.postType
            val slug = poll.slug
            // Id 1 reports, and any other item shares. Sharing needs the id, type and slug to be
            // non-null; otherwise the tap does nothing. Returning true marks the click as handled
            // either way.
            if (item.itemId == 1) {
                onReportPost(poll)
            } else if (postId != null && postType != null && slug != null) {
                // The deeplink parameters come from the type, slug, row text and topic name, with
                // an empty string when there is no topic.
                val params = G3DeeplinkUtil.buildDeeplinkParams(postType, slug, null, pollText, poll.topicName.orEmpty())
                // Unlike sharePost, this path passes no share URL, passes false for copyUrl and
                // does not update the share count.
                G3ShareUtil.share(requireContext(), ShareInfo(postId, postType, null, params), false, ::showProgress, ::hideProgress) {
                    viewModel.postShareLink(postType, postId, it)
                }
            }
            true
        }
        popup.show()
    }

    override fun onProductClick(productSlug: String, post: PostResponse) {
        // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed. The product event is published before the click is tracked.
        lifecycleScope.launch {
            G3ProductEventBus.publish(G3ProductDetailEvent(productSlug))
            FeedAnalytics.trackProductClick(post.topicName.orEmpty(), post.id.orEmpty())
        }
    }

    override fun onOpenPost(postSlug: String, postType: PostType?, scrollToComment: Boolean, openKeyboard: Boolean) {
        // POLL opens poll details and drops both flags. QUESTION opens question details, and every
        // other type, including null, opens post details.
        val destination = if (postType == PostType.POLL) {
            PollDetailsDestination(postSlug)
        } else if (postType == PostType.QUESTION) {
            QuestionDetailDestination(postSlug, scrollToComment = scrollToComment, openKeyboard = openKeyboard)
        } else {
            PostDetailDestination(postSlug, scrollToComment = scrollToComment, openKeyboard = openKeyboard)
        }
        navigateTo(destination, ReplaceFragment(true))
    }

    override fun onUriClick(uri: Uri) = uri.openInCustomTab(requireContext())

    /**
     * Opens the tabbed feed filtered to the topic, with isTopicFeed set.
     */
    override fun onTopicClick(topicName: String, topicSlug: String) =
        navigateTo(FeedTabsDestination(topicName, topicSlug, isTopicFeed = true), ReplaceFragment(true))

    /**
     * Passes only the hashtag name to the tabbed feed.
     */
    override fun onHashTagClick(hashTagName: String) =
        navigateTo(FeedTabsDestination(hashTagName = hashTagName), ReplaceFragment(true))

    override fun onUserClick(identifier: String) = navigateTo(UserProfileDestination(identifier), ReplaceFragment(true))

    /**
     * The view model handles the follow change for the post.
     */
    override fun onFollowPost(poll: PostResponse) = viewModel.changeFollowStatus(poll)
}
