/*
 * Holds one fingerprint string, which is null when the JSON has no "fingerprint" key.
 */
package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class FingerprintResponse(
    @SerializedName("fingerprint")
    var fingerprint: String? = null
)
