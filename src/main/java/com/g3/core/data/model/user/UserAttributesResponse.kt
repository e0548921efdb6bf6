/*
 * Holds user attributes that Gson or kotlinx.serialization can decode, and picks out the segment
 * list for the configured vendor code.
 */
package com.g3.core.data.model.user

import com.g3.core.G3Core
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserAttributesResponse(
    @SerialName("userGraphVc")
    @SerializedName("userGraphVc")
    val userGraph: HashMap<String, UserAffinityResponse>? = null,
    @SerializedName("userSegmentVc")
    val userSegmentVc: HashMap<String, List<String>>? = null,
    @SerializedName("pdpOfferSegment")
    val pdpOfferSegment: List<String>? = null
) {
    fun getSegmentForVendor(): List<String> {
        // Looks up segments by the vendor code in the shared G3Core configuration; if nothing is
        // found, the result is an empty list rather than null.
        return userSegmentVc?.get(G3Core.getInstance().getConfiguration()?.vendorCode)
            ?: emptyList()
    }
}
