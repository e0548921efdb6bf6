/*
 * Gson answer carrying a list of addresses under "addresses", null when absent.
 */
package com.ixdaro.ecommerce.common.response

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse

data class ResponseAddress(
    @SerializedName("addresses")
    var addresses: List<AddressResponse>? = null
)
