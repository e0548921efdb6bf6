/*
 * Holds a guest user's id, vendor code, mcvid and affinity data as decoded from a response; every
 * field is nullable and defaults to null, so absent keys decode to null.
 */
package com.g3.core.data.model.usersegment

import com.g3.core.data.model.user.UserAffinityResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both Gson and kotlinx serialization read affinityData from the "data" key.
 */
@Serializable
data class GuestUserResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("vendorCode") val vendorCode: String? = null,
    @SerializedName("mcvid") val mcvid: String? = null,
    @SerializedName("data") @SerialName("data") val affinityData: UserAffinityResponse? = null
)
