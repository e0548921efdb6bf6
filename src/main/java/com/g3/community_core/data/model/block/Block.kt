package com.g3.community_core.data.model.block

import com.google.gson.annotations.SerializedName

/** Blocks an entity (a post or a member) for the user. */
data class BlockRequest(
    @SerializedName("entityId") val entityId: String?,
    @SerializedName("entityType") val entityType: String?
)

data class BlockResponse(
    @SerializedName("entityId") val entityId: String? = null,
    @SerializedName("entityType") val entityType: String? = null
)
