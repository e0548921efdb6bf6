/*
 * Carries an upsell request body that Gson serializes under the key named in each annotation.
 * Every field is optional and defaults to null, except the five UTM fields. Those are read from
 * the app's UTM parameters each time an instance is built without them, so a later change to those
 * parameters shows only in new instances.
 */
package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.app.App

data class DSBucketUpsellRequest(
    @SerializedName("identifier") val identifier: String? = null,
    @SerializedName("cartId") val cartId: String? = null,
    @SerializedName("userSegment") val userSegment: List<String>? = null,
    @SerializedName("products") val products: List<HashMap<String, Any?>>? = null,
    @SerializedName("freeProducts") val freeProducts: List<HashMap<String, Any?>>? = null,
    @SerializedName("preOrderProducts") val preOrderProducts: List<HashMap<String, Any?>>? = null,
    @SerializedName("netAmount") val netAmount: Int? = null,
    @SerializedName("appliedGlammPoints") val appliedGlammPoints: Int? = null,
    @SerializedName("discountCode") val discountCode: String? = null,
    @SerializedName("discountAmount") val discountAmount: Int? = null,
    @SerializedName("shippingCharges") val shippingCharges: Double? = null,
    @SerializedName("pdpsegment") val pdpOfferSegment: List<String>? = null,
    @SerializedName("shippingCut") val shippingCut: Double? = null,
    // UTM fields default to the app's current UTM parameters
    @SerializedName("utmCampaign") val utmCampaign: String? = App.utmParameters?.utmCampaign,
    @SerializedName("utmContent") val utmContent: String? = App.utmParameters?.utmContent,
    @SerializedName("utmMedium") val utmMedium: String? = App.utmParameters?.utmMedium,
    @SerializedName("utmSource") val utmSource: String? = App.utmParameters?.utmSource,
    @SerializedName("utmTerm") val utmTerm: String? = App.utmParameters?.utmTerm,
    @SerializedName("unlockRewardSKUs") val unlockRewardSKUs: HashMap<String, Any>? = null
)
