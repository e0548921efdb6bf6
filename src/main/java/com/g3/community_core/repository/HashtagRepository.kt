/*
 * Builds a name filter from the typed text and asks the community API for matching hashtags.
 */
package com.g3.community_core.repository

import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.hashtag.SearchHashtagResponse
import com.g3.community_core.data.remote.G3CommunityApi
import com.g3.community_core.util.network.networkResultFlow
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Hashtags starting with what the user typed. */
class HashtagRepository(
    private val g3CommunityApi: G3CommunityApi,
    private val gson: Gson,
) {
    fun searchHashtag(query: String): Flow<NetworkResult<List<SearchHashtagResponse>>> = networkResultFlow(flow {
        // Only one leading # is dropped: "#shoes" sends {"where":{"name":"shoes"}}, while "##x"
        // sends "#x".
        val filter = gson.toJson(mapOf("where" to mapOf("name" to query.removePrefix("#"))))
        // A response without data gives Success with null, not an empty list.
        emit(NetworkResult.Success(g3CommunityApi.searchHashtag(filter).data?.data))
    })
}
