/*
 * Fetches the whole feed once in onCreate and filters it on the device. rows() rewrites each
 * Success through shows(), which checks the post type, topic, hashtag and member stored in the
 * arguments. Each argument only filters when present, so with none set every post passes. Loading,
 * Error and InitialState pass through unchanged.
 */
package com.g3.community_ui.screen.feed.allfeed

import android.os.Bundle
import androidx.core.os.bundleOf
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.navigation.AllFeedDestination
import com.g3.community_ui.screen.feed.FeedListFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The community feed: its posts (of one type, topic, hashtag or member when the tab says so), newest first. */
class AllFeedFragment : FeedListFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Takes no filter arguments; filtering happens in rows().
        viewModel.fetchFeed()
    }

    override fun rows(): Flow<NetworkResult<List<PostResponse>>> = viewModel.feedStateFlow.map { result ->
        if (result is NetworkResult.Success) NetworkResult.Success(result.data.orEmpty().filter(::shows)) else result
    }

    /** The one kind of post this feed shows, if it shows only one. */
    fun getFeedPostType(): PostType? = PostType.fromValue(arguments?.getString("postType"))

    /**
     * Reads the arguments again for each post tested.
     */
    private fun shows(post: PostResponse): Boolean {
        val args = requireArguments()
        val postType = getFeedPostType()
        val topicSlug = args.getString("topicSlug")
        val hashtag = args.getString("hashtagId")
        val member = args.getString("userIdentifier")
        // All four checks must hold. A hashtag matches a tag whose id equals it or whose name with
        // "#" prefixed equals it: "#travel" matches the tag named "travel", and "42" matches the
        // tag with id "42".
        return (postType == null || post.postType == postType) &&
            (topicSlug == null || post.topicSlug == topicSlug) &&
            (member == null || post.identifier == member) &&
            (hashtag == null || post.tags.orEmpty().any { it?.id == hashtag || "#${it?.name}" == hashtag })
    }

    companion object {
        fun newInstance(destination: AllFeedDestination) = AllFeedFragment().apply {
            // The post type is stored as its value; getFeedPostType turns it back with
            // PostType.fromValue.
            arguments = bundleOf(
                "topicSlug" to destination.topic_slug, "hashtagId" to destination.hashtag_id,
                "userIdentifier" to destination.user_identifier, "postType" to destination.postType?.value
            )
        }
    }
}
