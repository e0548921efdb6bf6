/*
 * Fetches topics filtered by their status flag. The filter is serialised with Gson, and the call
 * is wrapped in networkResultFlow.
 */
package com.g3.community_core.repository

import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_core.data.remote.G3CommunityApi
import com.g3.community_core.util.network.networkResultFlow
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The community's topics, by status (active or not). */
class TopicRepository(
    private val g3CommunityApi: G3CommunityApi,
    private val gson: Gson,
) {
    fun fetchTopics(status: Boolean): Flow<NetworkResult<List<TopicResponse>>> = networkResultFlow(flow {
        // For status = true this gives {"where":{"status":true}}, which is sent as a JSON string.
        val filter = gson.toJson(mapOf("where" to mapOf("status" to status)))
        // The list is read from items, not data. A missing body still yields Success(null).
        emit(NetworkResult.Success(g3CommunityApi.fetchTopics(filter).data?.items))
    })
}
