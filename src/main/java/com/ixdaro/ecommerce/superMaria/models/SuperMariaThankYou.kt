package com.ixdaro.ecommerce.superMaria.models

import com.google.gson.annotations.SerializedName

/**
 * The order streak thank-you shown after an order; without a banner no thank-you page is shown.
 */
data class SuperMariaThankYou(
    @SerializedName("thankYouBanner")
    val thankYouBanner: String? = null
)
