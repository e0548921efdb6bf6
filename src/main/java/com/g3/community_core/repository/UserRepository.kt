package com.g3.community_core.repository

import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.user.UserResponse
import com.g3.community_core.data.remote.G3CommunityApi
import com.g3.community_core.util.network.networkResultFlow
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Community users: search by user name (for tagging members in a post). */
class UserRepository(
    private val g3CommunityApi: G3CommunityApi,
    private val gson: Gson,
) {
    fun searchUser(query: String): Flow<NetworkResult<List<UserResponse>>> = networkResultFlow(flow {
        val filter = gson.toJson(mapOf("where" to mapOf("userName" to query)))
        emit(NetworkResult.Success(g3CommunityApi.searchUser(filter).data?.data))
    })
}
