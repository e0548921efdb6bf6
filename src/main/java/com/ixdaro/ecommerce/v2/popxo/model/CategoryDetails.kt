package com.ixdaro.ecommerce.v2.popxo.model

import com.google.gson.annotations.SerializedName

/**
 * The category a poll belongs to.
 */
data class CategoryDetails(
    @SerializedName("name")
    var name: String? = null
)
