package com.g3.community_core.data.model.meta

import android.os.Parcelable
import com.g3.community_core.data.model.post.Youtube
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** Extra data of a post: its YouTube link and the link's preview, the vendor's own ids and its count of comments. */
@Parcelize
data class MetaResponse(
    @SerializedName("youtubeUrl") val youtubeUrl: String? = null,
    @SerializedName("youtube") val youtube: Youtube? = null,
    @SerializedName("vendor") val vendor: VendorMeta? = null,
    @SerializedName("commentCount") val commentCount: Int? = null
) : Parcelable

/** The post's ids at its vendors. */
@Parcelize
data class VendorMeta(
    @SerializedName("mgp") val mgp: VendorPostIds? = null
) : Parcelable

@Parcelize
data class VendorPostIds(
    @SerializedName("vendorId") val vendorId: String? = null,
    @SerializedName("postId") val postId: String? = null
) : Parcelable
