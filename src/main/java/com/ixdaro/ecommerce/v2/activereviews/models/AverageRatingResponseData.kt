package com.ixdaro.ecommerce.v2.activereviews.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.response.product.AverageRatingOfProductResponse

data class AverageRatingResponseData(
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("data")
    var data: ActiveReviewsDataResponse? = null,
    /** The item ratings' answer: the average, the counts per star, the sub-ratings and the market places' ratings. */
    @SerializedName("ratingResponse")
    var ratingResponse: AverageRatingOfProductResponse? = null
) {
    /** The same rating answer under the name the product page's reviews read it by. */
    val productRating: AverageRatingOfProductResponse? get() = ratingResponse
}
