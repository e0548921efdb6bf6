/*
 * Reads one post and its comments from the community API, and sends comments and comment likes.
 * Each call returns a flow that calls the API when collected. Queries go out as JSON filter
 * strings built with Gson, and comments are paged by skip and limit.
 */
package com.g3.community_core.repository

import com.g3.community_core.data.model.comment.CommentResponse
import com.g3.community_core.data.model.comment.PostCommentRequest
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.media.MediaResponse
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.reaction.PostReactionResponse
import com.g3.community_core.data.model.reaction.ReactionRequest
import com.g3.community_core.data.model.reaction.ReactionType
import com.g3.community_core.data.remote.G3CommunityApi
import com.g3.community_core.util.network.networkResultFlow
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** One post by its slug, its comments, and commenting on it. */
class PostDetailRepository(
    private val g3CommunityApi: G3CommunityApi,
    private val gson: Gson,
) {
    /** The post with the slug; an unknown slug is an error. */
    fun fetchPostDetail(slug: String): Flow<NetworkResult<PostResponse>> = networkResultFlow(flow {
        val filter = gson.toJson(mapOf("where" to mapOf("slug" to slug)))
        // Only the first match is used, and a null or empty item list becomes Error("Post not
        // found", 404).
        val post = g3CommunityApi.fetchPostDetail(filter).data?.items?.firstOrNull()
        emit(if (post != null) NetworkResult.Success(post) else NetworkResult.Error("Post not found", 404))
    })

    /**
     * Pages count from skip: with the default limit of 20, the second page is skip 20.
     */
    fun fetchComments(entityId: String, skip: Int = 0, limit: Int = 20): Flow<NetworkResult<List<CommentResponse>>> =
        networkResultFlow(flow {
            // The filter holds only the entity id; limit and skip go as separate arguments.
            val filter = gson.toJson(mapOf("where" to mapOf("entityId" to entityId)))
            emit(NetworkResult.Success(g3CommunityApi.fetchComments(filter, limit, skip).data?.items))
        })

    /** Answers the post [entityId] (or, with [parentId], replies to that answer). */
    fun postComment(
        entityId: String, text: String, media: List<MediaResponse>? = null, parentId: String? = null
    ): Flow<NetworkResult<CommentResponse>> =
        networkResultFlow(flow {
            // The entity type is POST for replies too; only parentId marks a reply to an answer.
            val request = PostCommentRequest(entityId, EntityType.POST.value, text, parentId, media)
            emit(NetworkResult.Success(g3CommunityApi.postComment(request).data?.data))
        })

    /** Likes a comment of the post [postId]. */
    fun reactToComment(comment: CommentResponse, postId: String?): Flow<NetworkResult<PostReactionResponse>> =
        networkResultFlow(flow {
            // Action 1 adds the like. A null comment id is sent as empty, the entity name is null,
            // and the post id goes as parentId.
            val request = ReactionRequest(
                comment.id.orEmpty(), EntityType.COMMENT.value, ReactionType.LIKE.value, 1, null, postId
            )
            // A response without data gives Success with null.
            emit(NetworkResult.Success(g3CommunityApi.postReaction(request).data?.data))
        })
}
