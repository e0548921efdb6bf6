/*
 * Fetches polls in onCreate, with the topic, hashtag and member filters taken from its arguments.
 * Its rows are the view model's polls flow as emitted. A missing argument is passed as null.
 */
package com.g3.community_ui.screen.feed

import android.os.Bundle
import androidx.core.os.bundleOf
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.navigation.PollDestination
import kotlinx.coroutines.flow.Flow

/** The community's polls (of a topic, hashtag or member when the tab says so), to vote on. */
class G3PollsFragment : FeedListFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // A leading "#" is stripped from the hashtag, so "#sale" is sent as "sale".
        viewModel.fetchPoll(args.getString("topicSlug"), args.getString("hashtagId")?.removePrefix("#"), args.getString("userIdentifier"))
    }

    override fun rows(): Flow<NetworkResult<List<PostResponse>>> = viewModel.pollsStateFlow

    companion object {
        fun newInstance(destination: PollDestination) = G3PollsFragment().apply {
            // These keys must match the ones read in onCreate.
            arguments = bundleOf(
                "topicSlug" to destination.topic_slug, "hashtagId" to destination.hashtag_id,
                "userIdentifier" to destination.user_identifier
            )
        }
    }
}
