package com.ixdaro.ecommerce.v2.activereviews.models

import java.io.Serializable

/** One choice of the reviews filter: a review kind or a star rating ([isRating]), and whether it is chosen. */
data class FilterReviewModel(
    var filter: String? = null,
    var selected: Boolean = false,
    var rating: Float = 0f,
    var isRating: Boolean = false
) : Serializable
