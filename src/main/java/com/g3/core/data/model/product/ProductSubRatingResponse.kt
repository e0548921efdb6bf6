package com.g3.core.data.model.product

/** One aspect's rating as shown: its label text and its share (0..100). */
data class ProductSubRatingResponse(
    val subRatingScore: String,
    val percentage: Int,
)
