package com.g3.community_core.data.model.meta

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** Extra data of a post. */
@Parcelize
data class MetaResponse(
    @SerializedName("youtubeUrl") val youtubeUrl: String? = null
) : Parcelable
