package com.ixdaro.ecommerce.product.productdetails

import com.google.gson.annotations.SerializedName

/** One picture the product page may share (ProductDetailsActivity's share sheet picks its image from these). */
data class ShareImageModel(
    @SerializedName("imageUrl")
    val imageUrl: String? = null
)
