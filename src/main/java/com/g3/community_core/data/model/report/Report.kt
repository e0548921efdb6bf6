/*
 * Request and response bodies for reporting community content: the request names the reported item
 * and a reason, and the response gives that item's report count.
 */
package com.g3.community_core.data.model.report

import com.google.gson.annotations.SerializedName

/** Reports a post (entityId) or a poll (pollId). */
data class ReportRequest(
    @SerializedName("entityId") val entityId: String?,
    @SerializedName("entityType") val entityType: String?,
    @SerializedName("reportReason") val reportReason: String?,
    @SerializedName("reportedTo") val reportedTo: String?,
    @SerializedName("pollId") val pollId: String? = null
)

/**
 * Either field stays null when the JSON leaves it out.
 */
data class ReportResponse(
    @SerializedName("entityId") val entityId: String? = null,
    @SerializedName("reportCount") val reportCount: Int? = null
)
