package com.ixdaro.ecommerce.product.productdetails.reviews.adapter

/** Told when a photo picked for a review or question is removed from the list. */
interface PostSelectedImageListener {
    fun postSelectedImage(position: Int, shouldDelete: Boolean)
}
