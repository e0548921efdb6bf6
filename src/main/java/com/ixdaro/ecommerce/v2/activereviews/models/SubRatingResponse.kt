package com.ixdaro.ecommerce.v2.activereviews.models

import com.google.gson.annotations.SerializedName

/** A product's sub-ratings: each rated aspect's name and its score. */
class SubRatingResponse(
    @SerializedName("ratings")
    val ratings: Map<String, Int>? = null
)
