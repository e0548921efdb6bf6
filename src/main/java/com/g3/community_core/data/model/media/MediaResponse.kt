package com.g3.community_core.data.model.media

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** An image or video attached to a post. */
@Parcelize
data class MediaResponse(
    @SerializedName("type") val type: String? = null,
    @SerializedName("url") val url: String? = null
) : Parcelable
