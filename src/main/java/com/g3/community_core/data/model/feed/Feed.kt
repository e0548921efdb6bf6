package com.g3.community_core.data.model.feed

import android.os.Parcelable
import com.g3.community_core.data.model.post.PostResponse
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One page of the feed: its posts, and the id the next page starts after. */
data class FeedResponse(
    @SerializedName("items") val items: List<PostResponse>? = null,
    @SerializedName("count") val count: Int? = null,
    @SerializedName("feedAfter") val feedAfter: String? = null
)

/** The signed-in user's relation to a post. */
@Parcelize
data class CurrentUserInfo(
    @SerializedName("isFollowing") val isFollowing: Boolean?,
    @SerializedName("isLiked") val isLiked: Boolean?,
    @SerializedName("isAlreadyShared") val isAlreadyShared: Boolean?
) : Parcelable
