package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/**
 * A good points reward or coupon as the home widgets show it: a reward card (its title, texts,
 * points price, thumbnail and slug, by which the reward page opens) or an unlocked coupon (the
 * vendor's code, the card's header, description and footer texts, the expiry date and where its
 * button leads).
 */
data class GoodPointsChildResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subTitle")
    val subTitle: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("points")
    val points: Long? = null,
    @SerializedName("thumbnail")
    val thumbnail: ImageUrlResponse? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("vendorCode")
    val vendorCode: String? = null,
    @SerializedName("discountCode")
    val discountCode: String? = null,
    @SerializedName("discountHeader")
    val discountHeader: String? = null,
    @SerializedName("discountDescription")
    val discountDescription: String? = null,
    @SerializedName("discountFooter")
    val discountFooter: String? = null,
    @SerializedName("expiryDate")
    val expiryDate: String? = null,
    @SerializedName("cta")
    val cta: Cta? = null
) {
    /** Where a coupon's button leads in the app (a router link). */
    data class Cta(
        @SerializedName("app")
        val app: String? = null
    )
}
