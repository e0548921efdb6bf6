/*
 * Holds optional display data for a product-page offer: an offer image and a small icon with its
 * title. Every field defaults to null, so input may omit any key.
 */
package com.g3.core.data.model.product.pdpoverridedata

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization ignores SerializedName and keys on property names, which match here.
 */
@Serializable
data class PdpOverrideOffer(
    @SerializedName("offerImageUrl") val offerImageUrl: String? = null,
    @SerializedName("smallIconTitle") val smallIconTitle: String? = null,
    @SerializedName("smallIconUrl") val smallIconUrl: String? = null,
    @SerializedName("offerIconUrl") val offerIconUrl: String? = null
)
