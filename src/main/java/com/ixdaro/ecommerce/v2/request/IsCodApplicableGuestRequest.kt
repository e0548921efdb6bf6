package com.ixdaro.ecommerce.v2.request

import com.google.gson.annotations.SerializedName

/**
 * A guest's cash-on-delivery check: the guest's address (its pincode and phone; an AddressResponse, which waits for
 * the app component, so it is held untyped here), which is saved nowhere yet.
 */
data class IsCodApplicableGuestRequest(
    @SerializedName("address")
    var address: Any? = null
)
