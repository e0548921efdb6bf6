/*
 * Wraps three share-related network calls as flows of NetworkResult: reading the current user's
 * share-action count for an entity, registering a share URL for a post or poll, and recording a
 * share. Each builds its request from its arguments plus the G3CommunityCore singleton (user id,
 * login state, vendor code), makes the call inside a cold flow and passes it through
 * asNetworkFlow. The count and record calls emit InitialState without calling the API when nobody
 * is logged in. A successful recorded share also publishes a ShareEvent on UserActionEventBus.
 */
package com.g3.community_core.repository

import com.g3.community_core.G3CommunityCore
import com.g3.community_core.data.model.common.CommonCountResponse
import com.g3.community_core.data.model.deeplink.PollShareLinkRequest
import com.g3.community_core.data.model.deeplink.PostShareLinkRequest
import com.g3.community_core.data.model.entity.toEntityType
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.share.ShareCountRequest
import com.g3.community_core.data.model.where.FilterRequest
import com.g3.community_core.data.model.where.WhereRequest
import com.g3.community_core.data.model.where.shareActionType
import com.g3.community_core.data.remote.G3CommunityApi
import com.g3.community_core.data.remote.G3VendorApi
import com.g3.community_core.eventbus.ShareEvent
import com.g3.community_core.eventbus.UserActionEventBus
import com.g3.community_core.util.network.asNetworkFlow
import com.google.gson.Gson
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class ShareRepository(
    private val g3CommunityApi: G3CommunityApi,
    private val g3VendorApi: G3VendorApi,
    private val gson: Gson
) {
    fun getShareStatus(entityID: String?, entityType: String?): Flow<NetworkResult<List<CommonCountResponse>>> {
        return flow {
            // The filter matches the given entity, the current user id and the share action type;
            // the first three positional fields stay null.
            val whereRequest =
                WhereRequest(
                    null,
                    null,
                    null,
                    entityID,
                    entityType,
                    G3CommunityCore.getInstance().getUserId(),
                    shareActionType()
                )
            // The WhereRequest above is built even for a logged-out user, but the API is only
            // called after this check passes.
            if (!G3CommunityCore.getInstance().isLoggedIn()) {
                emit(NetworkResult.InitialState<List<CommonCountResponse>>())
                return@flow
            }
            val filterRequest = FilterRequest(whereRequest, null, null)
            // The API takes the filter as a JSON string, so it is serialized with gson first.
            val requestJson = gson.toJson(filterRequest)
            val response = g3CommunityApi.fetchUserActionsCount(requestJson)
            emit(NetworkResult.Success(response.data))
        }.asNetworkFlow()
    }

    fun postShareLink(postType: PostType, postId: String, shareUrl: String?): Flow<NetworkResult<JsonElement>> {
        // POLL requests go to the vendor API keyed by poll id; every other PostType goes to the
        // community API keyed by post id.
        return if (postType == PostType.POLL) {
            // The vendor code is null when getConfig returns null. The request is built when
            // postShareLink is called, but the call runs only when the flow is collected.
            val pollRequest = PollShareLinkRequest(
                pollId = postId,
                vendorCode = G3CommunityCore.getInstance().getConfig()?.sourceVendorCode,
                shareUrl = shareUrl
            )
            flow<NetworkResult.Success<JsonElement>> {
                val response = g3VendorApi.updatePollShareLink(pollRequest)
                emit(NetworkResult.Success(response.data))
            }.asNetworkFlow()
        } else {
            val postRequest = PostShareLinkRequest(
                postId = postId,
                vendorCode = G3CommunityCore.getInstance().getConfig()?.sourceVendorCode,
                shareUrl = shareUrl
            )
            flow<NetworkResult.Success<JsonElement>> {
                val response = g3CommunityApi.updateShareUrl(postRequest)
                emit(NetworkResult.Success(response.data))
            }.asNetworkFlow()
        }
    }

    /**
     * shareCount is the count before this share; the published event carries shareCount + 1, so 4
     * becomes 5.
     */
    fun updatePostShareCount(
        shareCountRequest: ShareCountRequest,
        shareCount: Int
    ) = flow<NetworkResult<Any?>> {
        if (!G3CommunityCore.getInstance().isLoggedIn()) {
            emit(NetworkResult.InitialState<Any?>())
            return@flow
        }
        val response = g3CommunityApi.recordShare(shareCountRequest)
        emit(NetworkResult.Success(response.data))
    }.asNetworkFlow()
        .map {
            // Only a Success result publishes the event; InitialState for a logged-out user and
            // any other result pass through without one.
            if (it is NetworkResult.Success<*>) {
                UserActionEventBus.publish(
                    ShareEvent(
                        shareCountRequest.entityId,
                        shareCountRequest.entityType.toEntityType(),
                        shareCount + 1
                    )
                )
            }
            // The result is returned unchanged, so collectors see the same stream with the event
            // as a side effect.
            it
        }
}
