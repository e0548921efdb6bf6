/*
 * Gson holder for whether an address is serviceable; null when absent.
 */
package com.ixdaro.ecommerce.v2.checkout

import com.google.gson.annotations.SerializedName

data class AddressServiceableData(
    @SerializedName("isServiceable")
    var isServiceable: Boolean? = null
)
