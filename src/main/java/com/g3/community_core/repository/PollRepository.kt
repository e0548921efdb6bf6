package com.g3.community_core.repository

import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.poll.CreatePollRequest
import com.g3.community_core.data.remote.G3CommunityApi
import com.g3.community_core.util.network.networkResultFlow
import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Polls: pages of the poll feed (by topic, hashtag or author), one poll by its page URL, and votes. */
class PollRepository(
    private val g3CommunityApi: G3CommunityApi,
    private val gson: Gson,
) {
    fun fetch(
        limit: Int,
        skip: Int,
        topicSlug: String?,
        hashTagName: String?,
        userIdentifier: String?
    ): Flow<NetworkResult<List<PostResponse>>> = networkResultFlow(flow {
        val where = mapOf("topicSlug" to topicSlug, "tags.name" to hashTagName, "identifier" to userIdentifier)
            .filterValues { it != null }
        val filter = gson.toJson(mapOf("where" to where, "limit" to limit, "skip" to skip))
        val response = g3CommunityApi.fetchPoll(filter)
        emit(NetworkResult.Success(PostResponse.filterHidden(response.data?.items)))
    })

    /** The poll whose page [urlManagerUrl] names: its slug, as the feeds open a poll's page. */
    fun fetchDetails(urlManagerUrl: String): Flow<NetworkResult<List<PostResponse>>> = networkResultFlow(flow {
        val filter = gson.toJson(mapOf("where" to mapOf("slug" to urlManagerUrl)))
        val response = g3CommunityApi.fetchPoll(filter)
        emit(NetworkResult.Success(response.data?.items.orEmpty()))
    })

    /** Creates a poll on the topic; the server answers with the new poll. */
    fun createPoll(pollText: String, options: List<String>, topicId: String?): Flow<NetworkResult<PostResponse>> =
        networkResultFlow(flow {
            emit(NetworkResult.Success(g3CommunityApi.createPoll(CreatePollRequest(pollText, options, topicId))))
        })

    fun submitPoll(pollId: String, optionId: String): Flow<NetworkResult<JsonElement>> = networkResultFlow(flow {
        val response = g3CommunityApi.votePoll(hashMapOf("pollId" to pollId, "optionId" to optionId))
        emit(NetworkResult.Success(response.data?.data))
    })
}
