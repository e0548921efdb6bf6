package com.g3.community_core.repository

import com.g3.community_core.data.model.feed.FeedResponse
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.remote.G3VendorApi
import com.g3.community_core.util.network.networkResultFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The personalised community feed, paged by the id of the last post held; hidden content is dropped. */
class FeedRepository(
    private val g3VendorApi: G3VendorApi,
) {
    fun fetch(feedAfter: String?): Flow<NetworkResult<FeedResponse>> = networkResultFlow(flow {
        val response = g3VendorApi.fetchDSFeed(feedAfter)
        val page = response.data?.data
        emit(NetworkResult.Success(page?.copy(items = PostResponse.filterHidden(page.items))))
    })
}
