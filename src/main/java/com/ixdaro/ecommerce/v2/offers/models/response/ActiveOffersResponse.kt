package com.ixdaro.ecommerce.v2.offers.models.response

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.ProductCmsResponse

/**
 * One active offer as the offers page lists it: its banner (assets), texts (cms, coupon name and description),
 * the coupon code a tap copies, where its banner and shop-now lead (deepLinkPath) and whether shop-now opens the
 * mini product page of the offer's product instead.
 */
data class ActiveOffersResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("assets")
    val assets: List<GenericAssetResponse>? = null,
    @SerializedName("cms")
    val cms: List<ProductCmsResponse>? = null,
    @SerializedName("couponCode")
    val couponCode: String? = null,
    @SerializedName("couponName")
    val couponName: String? = null,
    @SerializedName("couponDescription")
    val couponDescription: String? = null,
    @SerializedName("deepLinkPath")
    val deepLinkPath: String? = null,
    @SerializedName("endDate")
    val endDate: String? = null,
    @SerializedName("showMiniPDP")
    val showMiniPDP: Boolean = false
)
