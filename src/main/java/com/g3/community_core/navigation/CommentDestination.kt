package com.g3.community_core.navigation

import com.g3.community_core.data.model.comment.CommentResponse
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.navigation.interactor.PostDetailInteractor

/**
 * The comments of an entity (a post's answers, or a comment's replies when [comment] is given); a
 * comment added there is told to [interactor]. [content] and [topicName] are the post's.
 */
data class CommentDestination(
    val entityId: String?,
    val entityType: EntityType,
    val comment: CommentResponse?,
    val interactor: PostDetailInteractor?,
    val content: String,
    val topicName: String,
) : NavigationDestination()
