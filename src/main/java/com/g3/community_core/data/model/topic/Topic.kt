package com.g3.community_core.data.model.topic

import android.os.Parcelable
import com.g3.community_core.data.model.tag.TagResponse
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A community topic. */
@Parcelize
data class TopicResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("isSelected") val isSelected: Boolean? = null,
    @SerializedName("tags") val tags: List<TagResponse>? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    /** The "more topics" tile that ends a list, not a topic. */
    val isMore: Boolean = false
) : Parcelable

/** One page of topics. */
data class TopicsResponse(
    @SerializedName("items") val items: List<TopicResponse>? = null,
    @SerializedName("count") val count: Int? = null
)
