package com.g3.community_ui.util.navigation

import androidx.fragment.app.Fragment
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.navigation.AllFeedDestination
import com.g3.community_core.navigation.CommentDestination
import com.g3.community_core.navigation.CommunitySplashDestination
import com.g3.community_core.navigation.CreatePostDestination
import com.g3.community_core.navigation.FeedTabsDestination
import com.g3.community_core.navigation.LiveVideoDetailDestination
import com.g3.community_core.navigation.MediaDetailsDestination
import com.g3.community_core.navigation.NavigationDestination
import com.g3.community_core.navigation.PollDestination
import com.g3.community_core.navigation.PollDetailsDestination
import com.g3.community_core.navigation.PostDetailDestination
import com.g3.community_core.navigation.QuestionDetailDestination
import com.g3.community_core.navigation.TopicSelectionDestination
import com.g3.community_core.navigation.UserProfileDestination
import com.g3.community_ui.screen.comment.CommentFragment
import com.g3.community_ui.screen.createpost.G3CreatePostFragment
import com.g3.community_ui.screen.feed.G3PollDetailsFragment
import com.g3.community_ui.screen.feed.G3PollsFragment
import com.g3.community_ui.screen.feed.G3StaticFeedFragment
import com.g3.community_ui.screen.feed.MediaDetailsFragment
import com.g3.community_ui.screen.feed.allfeed.AllFeedFragment
import com.g3.community_ui.screen.profile.ProfileFragment
import com.g3.community_ui.screen.postdetail.G3PostDetailFragment
import com.g3.community_ui.screen.questiondetail.G3QuestionDetailFragment
import com.g3.community_ui.screen.splash.CommunitySplashFragment
import com.g3.community_ui.screen.topic.TopicSelectionFragment

/** The community's screens, by their destinations. */
object NavigationFragment {
    /** The screen [destination] leads to; a destination without a screen here is an error. */
    fun createFragment(destination: NavigationDestination): Fragment = when (destination) {
        is AllFeedDestination -> AllFeedFragment.newInstance(destination)
        is PollDestination -> G3PollsFragment.newInstance(destination)
        is FeedTabsDestination -> G3StaticFeedFragment.newInstance(
            destination.topicName, destination.topicId, destination.hashTagName ?: destination.hashtagId, null, null, true, false
        )
        is CommentDestination -> CommentFragment.newInstance(destination)
        is PostDetailDestination -> G3PostDetailFragment.newInstance(
            destination.postSlug, destination.shouldAddBottomPadding,
            scrollToComment = destination.scrollToComment, openKeyboard = destination.openKeyboard
        )
        is LiveVideoDetailDestination -> G3PostDetailFragment.newInstance(
            destination.postSlug, destination.shouldAddBottomPadding, PostType.LIVE_VIDEO,
            destination.scrollToComment, destination.openKeyboard
        )
        is PollDetailsDestination -> G3PollDetailsFragment.newInstance(destination.urlManagerUrl)
        is CreatePostDestination -> G3CreatePostFragment.newInstance(destination.shouldTriggerEvent)
        is QuestionDetailDestination -> G3QuestionDetailFragment.newInstance(destination.postSlug, destination.shouldAddBottomPadding)
        is MediaDetailsDestination -> MediaDetailsFragment.newInstance(destination.media, destination.position, destination.author)
        is UserProfileDestination -> ProfileFragment.newInstance(destination)
        is CommunitySplashDestination -> CommunitySplashFragment.newInstance()
        is TopicSelectionDestination -> TopicSelectionFragment.newInstance(destination.isFromProfile, destination.topicIconSize)
        else -> throw IllegalArgumentException("No community screen for $destination")
    }

    fun withDestination(destination: NavigationDestination): Fragment = createFragment(destination)

    fun createInstance(destination: NavigationDestination): Fragment = createFragment(destination)
}
