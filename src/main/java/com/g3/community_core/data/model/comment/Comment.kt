package com.g3.community_core.data.model.comment

import com.g3.community_core.data.model.media.MediaResponse
import com.g3.community_core.data.model.user.UserResponse
import com.google.gson.annotations.SerializedName

/** A comment on a post. */
data class CommentResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("entityId") val entityId: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("parentId") val parentId: String? = null,
    @SerializedName("userInfo") val userResponse: UserResponse? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("media") val media: List<MediaResponse>? = null
)

/** One page of comments. */
data class CommentParentResponse(
    @SerializedName("items") val items: List<CommentResponse>? = null,
    @SerializedName("count") val count: Int? = null
)

/** Adds a comment (or a reply, with parentId) to an entity. */
data class PostCommentRequest(
    @SerializedName("entityId") val entityId: String?,
    @SerializedName("entityType") val entityType: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("parentId") val parentId: String? = null,
    @SerializedName("media") val media: List<MediaResponse>? = null
)
