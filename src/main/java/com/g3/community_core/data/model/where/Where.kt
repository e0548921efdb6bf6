package com.g3.community_core.data.model.where

import com.google.gson.annotations.SerializedName

/** A search filter as the community search service reads it: a where clause, a page size and an offset. */
data class FilterRequest(
    @SerializedName("where") val where: WhereRequest?,
    @SerializedName("limit") val limit: Int? = null,
    @SerializedName("skip") val skip: Int? = null
)

/** The where clause of a community search; null fields are left out of the JSON. */
data class WhereRequest(
    @SerializedName("id") val id: String? = null,
    @SerializedName("postType") val postType: String? = null,
    @SerializedName("topicSlug") val topicSlug: String? = null,
    @SerializedName("entityId") val entityId: String? = null,
    @SerializedName("entityType") val entityType: String? = null,
    @SerializedName("accountId") val accountId: String? = null,
    @SerializedName("actionType") val actionType: String? = null,
    @SerializedName("sort") val sort: String? = null
)

/** Newest first. */
fun defaultSort(): String = "createdAt DESC"

/** The action type of a share in the user-actions count. */
fun shareActionType(): String = "share"
