package com.g3.community_core.data.model.tag

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A hashtag on a post or a user. */
@Parcelize
data class TagResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null
) : Parcelable
