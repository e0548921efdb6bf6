package com.g3.community_core.data.model.poll

import com.google.gson.annotations.SerializedName

/** A new poll: its question, options, topic and expiry. */
data class CreatePollRequest(
    @SerializedName("pollText") val pollText: String?,
    @SerializedName("pollOptions") val pollOptions: List<String>?,
    @SerializedName("topicId") val topicId: String?,
    @SerializedName("expiryTime") val expiryTime: String? = null
)
