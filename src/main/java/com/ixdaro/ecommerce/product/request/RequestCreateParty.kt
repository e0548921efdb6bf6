package com.ixdaro.ecommerce.product.request

import com.google.gson.annotations.SerializedName

/** A new party: its host (the member's id), its status (1: created) and whether all products are in it. */
class RequestCreateParty {
    @SerializedName("hostId")
    var hostId: String? = null

    @SerializedName("status")
    var status: Int? = null

    @SerializedName("allProduct")
    var allProduct: Boolean? = null
}
