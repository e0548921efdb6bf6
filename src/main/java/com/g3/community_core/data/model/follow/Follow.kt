package com.g3.community_core.data.model.follow

import com.g3.community_core.data.model.entity.EntityType
import com.google.gson.annotations.SerializedName

/** Follows (action 1) or unfollows (action 2) an entity. */
data class FollowRequest(
    @SerializedName("entityId") val entityId: String?,
    @SerializedName("entityType") val entityType: String?,
    @SerializedName("action") val followAction: Int,
    @SerializedName("topicName") val topicName: String? = null,
    @SerializedName("notify") val notify: Boolean? = null
)

/** The follow state of a user towards an entity: status 1 following, 2 not. */
data class FollowResponse(
    @SerializedName("entityId") val userId: String?,
    @SerializedName("entityType") val entityType: EntityType?,
    @SerializedName("status") val status: Int?
) {
    val following: Boolean get() = status == 1
}

data class FollowCountResponse(
    @SerializedName("followers") val followers: Int? = null,
    @SerializedName("following") val following: Int? = null
)
