package com.g3.community_core.eventbus

import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.reaction.ReactionResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** An action of the user on community content, told to every screen showing it. */
abstract class UserActionEvent(val entityId: String?)

class FollowEvent(val userId: String, val entityType: EntityType?, val status: Int?) : UserActionEvent(userId)

class ShareEvent(val postId: String?, val entityType: EntityType?, val shareCount: Int) : UserActionEvent(postId)

class BlockEvent(val postId: String?, val userId: String?) : UserActionEvent(postId ?: userId) {
    /** What was blocked: a member (then [entityId] is the member) or a post. */
    val entityType: EntityType get() = if (postId == null) EntityType.MEMBER else EntityType.POST
}

/** The post [postId] now has [commentCount] answers, [totalComments] comments in all. */
class CommentEvent(val postId: String?, val commentCount: Int?, val totalComments: Int?) : UserActionEvent(postId)

class ReactionEvent(val postId: String?, val count: ReactionResponse?, val type: Int) : UserActionEvent(postId)

/** Carries user actions between screens; events sent while nothing collects are dropped. */
object UserActionEventBus {
    private val bus = MutableSharedFlow<UserActionEvent>(extraBufferCapacity = 16)

    fun events(): SharedFlow<UserActionEvent> = bus.asSharedFlow()

    suspend fun emitEvent(event: UserActionEvent) = bus.emit(event)

    suspend fun publish(event: UserActionEvent) = bus.emit(event)
}
