/*
 * Sends a post-creation request to the community API and wraps the created post in a
 * network-result flow.
 */
package com.g3.community_core.repository

import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.post.CreatePostRequest
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.remote.G3CommunityApi
import com.g3.community_core.util.network.networkResultFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Publishes a new post. */
class CreatePostRepository(
    private val g3CommunityApi: G3CommunityApi,
) {
    /**
     * The API is called only once the flow is collected; a missing nested data field gives Success
     * with null.
     */
    fun createPost(request: CreatePostRequest): Flow<NetworkResult<PostResponse>> = networkResultFlow(flow {
        emit(NetworkResult.Success(g3CommunityApi.createPost(request).data?.data))
    })
}
