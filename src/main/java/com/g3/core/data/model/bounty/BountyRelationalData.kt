/*
 * Holds an optional map of string keys to BountyVendorDetails, read from the "vendorCode" field
 * and left null when absent.
 */
package com.g3.core.data.model.bounty

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class BountyRelationalData(
    @SerializedName("vendorCode")
    val vendorCode: HashMap<String, BountyVendorDetails>? = null,
)
