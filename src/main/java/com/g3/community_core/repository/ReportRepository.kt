/*
 * Wraps the report and block calls in networkResultFlow. report and reportPoll pass the response
 * through. block also hides the entity in the core's content filter and publishes a BlockEvent.
 * Those side effects run only after blockUser returns, so a failed call hides nothing.
 */
package com.g3.community_core.repository

import com.g3.community_core.G3CommunityCore
import com.g3.community_core.data.model.block.BlockRequest
import com.g3.community_core.data.model.block.BlockResponse
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.report.ReportRequest
import com.g3.community_core.data.model.report.ReportResponse
import com.g3.community_core.data.remote.G3CommunityApi
import com.g3.community_core.eventbus.BlockEvent
import com.g3.community_core.eventbus.UserActionEventBus
import com.g3.community_core.util.network.networkResultFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Reports posts and polls, and blocks posts or members (which are then hidden from the user). */
class ReportRepository(
    private val g3CommunityApi: G3CommunityApi,
) {
    fun report(request: ReportRequest): Flow<NetworkResult<ReportResponse>> = networkResultFlow(flow {
        emit(NetworkResult.Success(g3CommunityApi.reportContent(request).data?.data))
    })

    /**
     * Same shape as report, but it calls the poll endpoint.
     */
    fun reportPoll(request: ReportRequest): Flow<NetworkResult<ReportResponse>> = networkResultFlow(flow {
        emit(NetworkResult.Success(g3CommunityApi.reportPoll(request).data?.data))
    })

    fun block(entityId: String, entityType: EntityType): Flow<NetworkResult<BlockResponse>> = networkResultFlow(flow {
        // entityType.value is the wire form placed in the BlockRequest.
        val response = g3CommunityApi.blockUser(BlockRequest(entityId, entityType.value))
        val filter = G3CommunityCore.getInstance().getContentFilter()
        // Every type other than MEMBER is treated as a post, so its id goes to hidePost.
        if (entityType == EntityType.MEMBER) filter.hideMember(entityId) else filter.hidePost(entityId)
        // A post's id fills the first slot and a member's id fills the second; the other slot is
        // null.
        UserActionEventBus.publish(
            if (entityType == EntityType.MEMBER) BlockEvent(null, entityId) else BlockEvent(entityId, null)
        )
        // Emitted after the filter and bus are updated, so both already reflect the block when the
        // caller sees Success.
        emit(NetworkResult.Success(response.data?.data))
    })
}
