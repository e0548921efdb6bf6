/*
 * Holds an optional cashback amount and free-product details for Gson or kotlinx.serialization,
 * both null when absent.
 */
package com.g3.core.data.model.generic

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DiscountValueResponse(

    @field:SerializedName("cashback")
    var cashback: Int? = null,

    @field:SerializedName("freeProducts")
    var freeProducts: FreeProductsResponse? = null

)
