package com.ixdaro.ecommerce.v2.orderlisting

import com.google.gson.annotations.SerializedName

/** Where an order's invoice can be downloaded from. */
data class OrderInvoice(
    @SerializedName("path")
    val path: String? = null
)
