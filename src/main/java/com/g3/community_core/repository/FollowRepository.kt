/*
 * Wraps follow-related API calls as Flows of NetworkResult, each built by running a suspending
 * call inside flow and passing it to networkResultFlow. Follow and unfollow requests run only for
 * a logged-in user. On success they publish a FollowEvent and record analytics before the result
 * continues downstream. Count and status queries serialize a FilterRequest to JSON with Gson and
 * send it as a raw query string. Without a login or session, the follow-change and status calls
 * emit InitialState instead of contacting the server.
 */
package com.g3.community_core.repository

import com.g3.community_core.G3CommunityCore
import com.g3.community_core.analytics.FeedAnalytics
import com.g3.community_core.analytics.TopicsAnalytics
import com.g3.community_core.data.model.common.CommonCountResponse
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.entity.toEntityType
import com.g3.community_core.data.model.follow.FollowCountResponse
import com.g3.community_core.data.model.follow.FollowRequest
import com.g3.community_core.data.model.follow.FollowResponse
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.where.FilterRequest
import com.g3.community_core.data.model.where.WhereRequest
import com.g3.community_core.data.model.where.defaultSort
import com.g3.community_core.data.remote.G3CommunityApi
import com.g3.community_core.eventbus.FollowEvent
import com.g3.community_core.eventbus.UserActionEventBus
import com.g3.community_core.util.network.networkResultFlow
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class FollowRepository(
    private val g3CommunityApi: G3CommunityApi,
    private val gson: Gson,
) {
    /**
     * The login check runs once, when this function is called, not when the returned flow is
     * collected, so a login change in between is not seen.
     */
    fun changeFollowStatus(
        followRequest: FollowRequest
    ): Flow<NetworkResult<FollowResponse>> =
        if (G3CommunityCore.getInstance().isLoggedIn())
            networkResultFlow<FollowResponse>(
                flow {
                    val response = g3CommunityApi.followUser(followRequest)
                    // Emits the nested data field, which may be null, wrapped as a Success.
                    emit(NetworkResult.Success(response.data?.data))
                }
            ).map {
                // On success, notify listeners and track the follow action before passing the result on
                if (it is NetworkResult.Success) {
                    UserActionEventBus.emitEvent(FollowEvent(followRequest.entityId.orEmpty(), followRequest.entityType.toEntityType(), followRequest.followAction))
                    if (followRequest.entityType == EntityType.MEMBER.value) {
                        // For members, action 1 is tracked as a follow and any other action as an
                        // unfollow.
                        if (followRequest.followAction == 1) FeedAnalytics.trackFollow() else FeedAnalytics.trackUnfollow()
                    } else if (followRequest.entityType == EntityType.TOPIC.value && followRequest.followAction == 1) {
                        // Topic unfollows (any action other than 1) are not tracked, and a null
                        // notify is tracked as false.
                        TopicsAnalytics.trackTopicFollow(followRequest.topicName.orEmpty(), followRequest.notify ?: false)
                    }
                }
                it
            }
        else flow { emit(NetworkResult.InitialState()) }

    fun fetchFollowersCount(
        userId: String
    ): Flow<NetworkResult<FollowCountResponse>> = networkResultFlow(flow {
        // Followers are counted by filtering on the user as the followed entity, while
        // fetchFollowingCount filters on the account doing the following; both use the same count
        // endpoint.
        val request =
            FilterRequest(
                where = WhereRequest(entityId = userId, entityType = "user")
            )
        val rawQuery = gson.toJson(request)
        val response = g3CommunityApi.fetchFollowCount(rawQuery)
        emit(NetworkResult.Success(response.data))
    })

    fun fetchFollowingCount(
        userId: String
    ): Flow<NetworkResult<FollowCountResponse>> = networkResultFlow(flow {
        val request = FilterRequest(
            where = WhereRequest(accountId = userId)
        )
        val rawQuery = gson.toJson(request)
        val response = g3CommunityApi.fetchFollowCount(rawQuery)
        emit(NetworkResult.Success(response.data))
    })

    fun getFollowingStatus(
        entityID: String?,
        entityType: String?,
    ): Flow<NetworkResult<List<CommonCountResponse>>> {
        return networkResultFlow(flow {
            val userId = G3CommunityCore.getInstance().accountId
            // The three leading positional arguments are null, and the filter pairs the given
            // entity with the current account, so the query is scoped to that account's actions on
            // it.
            val request = WhereRequest(null, null, null, entityId = entityID, entityType = entityType, accountId = userId, sort = defaultSort())
            val isUserLoggedIn = G3CommunityCore.getInstance().hasUserSession
            // Unlike changeFollowStatus, this check uses hasUserSession and runs at collection
            // time, inside the flow.
            if (isUserLoggedIn) {
                val innerRequest = FilterRequest(request, null, null)
                val rawQuery = gson.toJson(innerRequest)
                val response = g3CommunityApi.fetchUserActionsCount(rawQuery)
                emit(NetworkResult.Success(response.data))
            } else {
                emit(NetworkResult.InitialState())
            }
        })
    }

}
