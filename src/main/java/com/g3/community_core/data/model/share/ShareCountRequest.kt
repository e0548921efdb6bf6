package com.g3.community_core.data.model.share

import com.google.gson.annotations.SerializedName

/** Records one share of an entity by the user. */
data class ShareCountRequest(
    @SerializedName("entityId") val entityId: String?,
    @SerializedName("entityType") val entityType: String?
)
