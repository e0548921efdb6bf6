package com.ixdaro.ecommerce.product.productdetails.models

import com.google.gson.annotations.SerializedName

/** One product of the swipe recommendations shown beside the product page (its id is what the page keeps). */
class PDPSwipeProductModel(
    @SerializedName("productId")
    val productId: String? = null
)
