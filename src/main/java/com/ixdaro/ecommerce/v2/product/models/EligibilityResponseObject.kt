package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class EligibilityResponseObject(
    @SerializedName("paymentMethod")
    var paymentMethod: String? = null,
    @SerializedName("metadata")
    var metadata: Metadata? = null
) {
    /** Whether the payment method may be used for this cart. */
    data class Metadata(
        @SerializedName("enabled") var enabled: Boolean? = null,
        /** How the payment list shows the method (CRED's row). */
        @SerializedName("paymentLayout") var paymentLayout: PaymentLayoutData? = null
    )
}
