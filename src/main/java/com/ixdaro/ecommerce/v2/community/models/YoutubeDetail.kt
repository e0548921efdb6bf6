package com.ixdaro.ecommerce.v2.community.models

import com.google.gson.annotations.SerializedName

/** What the backend found out about a YouTube link a post carries (oEmbed style): its title and thumbnail. */
data class YoutubeDetail(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String? = null,
    @SerializedName("author_name")
    val authorName: String? = null,
    @SerializedName("description")
    val description: String? = null
)
