package com.g3.community_core.repository

import com.g3.community_core.G3CommunityCore
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.tag.TagResponse
import com.g3.community_core.data.model.user.UserResponse
import com.g3.community_core.data.remote.G3CommunityApi
import com.g3.community_core.util.network.networkResultFlow
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Community users: search by user name (for tagging members in a post), a member's details, and the user's interest tags. */
class UserRepository(
    private val g3CommunityApi: G3CommunityApi,
    private val gson: Gson,
) {
    fun searchUser(query: String): Flow<NetworkResult<List<UserResponse>>> = networkResultFlow(flow {
        val filter = gson.toJson(mapOf("where" to mapOf("userName" to query)))
        emit(NetworkResult.Success(g3CommunityApi.searchUser(filter).data?.data))
    })

    fun getUserDetails(identifier: String): Flow<NetworkResult<UserResponse>> = networkResultFlow(flow {
        val filter = gson.toJson(mapOf("where" to mapOf("identifier" to identifier)))
        emit(NetworkResult.Success(g3CommunityApi.getUserDetails(filter).data?.data?.firstOrNull()))
    })

    /** Saves the tags as the signed-in user's interests; logged out, it fails without a request. */
    fun updateTags(tags: List<TagResponse>): Flow<NetworkResult<UserResponse>> = networkResultFlow(flow {
        val userId = G3CommunityCore.getInstance().getUserId() ?: throw IllegalStateException("Please login to continue")
        val user = UserResponse(null, null, null, null, userId, null, null, null, null, null, null, null, null, tags, null)
        emit(NetworkResult.Success(g3CommunityApi.updateUser(userId, user).data?.data))
    })
}
