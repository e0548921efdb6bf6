package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/**
 * The vendors the good points rewards and coupons of a widget belong to, keyed by vendor code
 * (a reward card looks its vendor up by the reward's id).
 */
data class GoodPointsRelationalDataResponse(
    @SerializedName("discountCodeVendor")
    val vendors: HashMap<String, Vendor>? = null
) {
    data class Vendor(
        @SerializedName("meta")
        val meta: VendorMeta? = null
    )

    /** A vendor's look on the cards (logo, colours) and its site, under which a reward's page opens. */
    data class VendorMeta(
        @SerializedName("logoUrl")
        val logoUrl: String? = null,
        @SerializedName("backgroundColor")
        val backgroundColor: String? = null,
        @SerializedName("cardColor")
        val cardColor: String? = null,
        @SerializedName("baseUrl")
        val baseUrl: String? = null,
        @SerializedName("primaryColor")
        val primaryColor: String? = null,
        @SerializedName("brandLogo")
        val brandLogo: String? = null
    )
}
