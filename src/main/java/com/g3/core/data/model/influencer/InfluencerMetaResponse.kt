/*
 * Holds the nested meta object of an influencer, reading only its getSocialID key under the same
 * name for both Gson and kotlinx.serialization.
 */
package com.g3.core.data.model.influencer

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InfluencerMetaResponse(
    @SerializedName("getSocialID")
    @SerialName("getSocialID")
    var getSocialId: String? = null,
)
