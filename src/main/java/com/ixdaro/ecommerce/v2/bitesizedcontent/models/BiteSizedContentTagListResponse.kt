package com.ixdaro.ecommerce.v2.bitesizedcontent.models

import com.google.gson.annotations.SerializedName

/** The bite-sized content search's answer: how many match and the page of them. */
data class BiteSizedContentTagListResponse(
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("data")
    val data: List<BiteSizedContent>? = null
)

/** One bite-sized content item: a short tip, its picture and its tags. */
data class BiteSizedContent(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("tags")
    val tags: List<String>? = null
)
