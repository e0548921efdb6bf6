package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/** Which payment methods (providers, e.g. CRED, with whether their app is on the device) may pay this cart. */
data class PaymentMethodEligibilityRequest(
    @SerializedName("paymentMethods")
    var paymentMethods: List<EligibilityRequestObject>? = null
)
