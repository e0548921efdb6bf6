package com.ixdaro.ecommerce.product.productdetails.reviews.adapter

/**
 * A tap on a product question row of QuestionsPDPAdapter.
 */
interface OnQuestionsPDPClickListener {
    fun onQuestionClick(position: Int)
}
