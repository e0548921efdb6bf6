/*
 * A hashtag found by search, with its count as the server sends it.
 */
package com.g3.community_core.data.model.hashtag

import com.google.gson.annotations.SerializedName

data class SearchHashtagResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("count") val count: Int? = null
)
