/*
 * Asks, under one identifier, which of the listed skus have other shades.
 */
package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class HasShadesRequest(
    @SerializedName("identifier")
    var identifier: String? = null,
    @SerializedName("skus")
    var skus: List<String>? = null
)
