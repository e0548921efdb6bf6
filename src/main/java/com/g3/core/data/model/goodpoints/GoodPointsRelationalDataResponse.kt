/*
 * Maps each key of the discountCodeVendor JSON object to its vendor data; null when the object is
 * absent.
 */
package com.g3.core.data.model.goodpoints

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import java.util.HashMap

@Serializable
data class GoodPointsRelationalDataResponse(
    @SerializedName("discountCodeVendor")
    val discountCodeVendor: HashMap<String, GoodPointsVendorResponse>? = null
)
