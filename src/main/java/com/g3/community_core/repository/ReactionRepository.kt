/*
 * Sends a like or unlike, then publishes a ReactionEvent so other screens update, then emits the
 * result. Because this runs in networkResultFlow, a failed call turns into an Error and no event
 * is published.
 */
package com.g3.community_core.repository

import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.reaction.PostReactionResponse
import com.g3.community_core.data.model.reaction.ReactionRequest
import com.g3.community_core.data.model.reaction.ReactionResponse
import com.g3.community_core.data.remote.G3CommunityApi
import com.g3.community_core.eventbus.ReactionEvent
import com.g3.community_core.eventbus.UserActionEventBus
import com.g3.community_core.util.network.networkResultFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Likes and unlikes; a change is told to every screen through the user action bus. */
class ReactionRepository(
    private val g3CommunityApi: G3CommunityApi,
) {
    fun react(
        request: ReactionRequest,
        currentReactions: ReactionResponse?,
        data: PostResponse
    ): Flow<NetworkResult<PostReactionResponse>> = networkResultFlow(flow {
        val response = g3CommunityApi.postReaction(request)
        val result = response.data?.data
        // Falls back to the caller's counts when the response has none. For example, a body
        // without data publishes currentReactions unchanged.
        val count = result?.reactions ?: currentReactions
        // Published only after postReaction returns without throwing, and before the emit. data.id
        // ties the event to the post.
        UserActionEventBus.publish(ReactionEvent(data.id, count, request.action))
        // result may be null; collectors still receive Success.
        emit(NetworkResult.Success(result))
    })
}
