/*
 * Maps the JSON keys getSocialID and getSocialSynced for both Gson and kotlinx.serialization; each
 * field is nullable and defaults to null when its key is absent.
 */
package com.g3.core.data.model.influencer

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetSocialUserId(
    @SerializedName("getSocialID") @SerialName("getSocialID") var getSocialId: String? = null,
    @SerializedName("getSocialSynced") @SerialName("getSocialSynced") var getSocialSyncedId: Boolean? = null,
)
