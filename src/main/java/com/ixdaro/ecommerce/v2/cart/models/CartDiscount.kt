/*
 * Gson model of one cart discount: each property reads the JSON key named in its SerializedName,
 * and a missing key leaves it null.
 */
package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

data class CartDiscount(
    @SerializedName("discountValue") var discountValue: DiscountValueResponse? = null,
    @SerializedName("id")  var id: String? = null,
    @SerializedName("systemRules")  var systemRules: SystemRulesResponse? = null,
    @SerializedName("cms") var cms: List<CmsResponse>? = null
)
