package com.ixdaro.ecommerce.common

import com.google.gson.annotations.SerializedName

/** The badge a brand mode shows on products carrying an offer tag. */
data class ProductOfferTag(
    @SerializedName("imageUrl") val imageUrl: String? = null
)
