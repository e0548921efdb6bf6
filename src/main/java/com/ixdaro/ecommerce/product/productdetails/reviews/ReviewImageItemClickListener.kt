package com.ixdaro.ecommerce.product.productdetails.reviews

/** A tap on a photo of the review images grid, by its position in the list. */
interface ReviewImageItemClickListener {
    fun onItemClick(position: Int)
}
