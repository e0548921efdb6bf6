package com.g3.community_core.data.model.reaction

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A post's reaction counts. */
@Parcelize
data class ReactionResponse(
    @SerializedName("like") val like: Int? = null
) : Parcelable

/** Adds (action 1) or removes (action 2) a reaction of the user on an entity. */
data class ReactionRequest(
    @SerializedName("entityId") val entityId: String,
    @SerializedName("entityType") val entityType: String,
    @SerializedName("reactionType") val reactionType: Int,
    @SerializedName("action") val action: Int,
    @SerializedName("entityName") val entityName: String?,
    @SerializedName("parentId") val parentId: String?
)

/** The entity's reactions after the change. */
data class PostReactionResponse(
    @SerializedName("entityId") val entityId: String? = null,
    @SerializedName("reactions") val reactions: ReactionResponse? = null,
    @SerializedName("isReacted") val isReacted: Boolean? = null
)

enum class ReactionType(val value: Int) {
    LIKE(1)
}
