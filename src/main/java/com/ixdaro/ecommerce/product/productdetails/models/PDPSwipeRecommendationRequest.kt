/*
 * Gson request body for swipe recommendations, with fields named source and sampleId.
 */
package com.ixdaro.ecommerce.product.productdetails.models

import com.google.gson.annotations.SerializedName

data class PDPSwipeRecommendationRequest(
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("sampleId")
    var sampleId: String? = null
)
