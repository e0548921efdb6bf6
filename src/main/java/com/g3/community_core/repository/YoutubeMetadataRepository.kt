/*
 * Fetches a link's YouTube metadata. The call is wrapped in networkResultFlow, so a thrown failure
 * arrives as an Error.
 */
package com.g3.community_core.repository

import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.post.Youtube
import com.g3.community_core.data.remote.G3CommunityApi
import com.g3.community_core.util.network.networkResultFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Title and thumbnail of a YouTube link pasted into a new post. */
class YoutubeMetadataRepository(
    private val g3CommunityApi: G3CommunityApi,
) {
    fun fetchMetadata(youtubeLink: String): Flow<NetworkResult<Youtube?>> = networkResultFlow(flow {
        // The body's data field is itself the Youtube value. It can be null, and it is still
        // wrapped in Success.
        emit(NetworkResult.Success(g3CommunityApi.fetchYoutubeDetails(youtubeLink).data))
    })
}
