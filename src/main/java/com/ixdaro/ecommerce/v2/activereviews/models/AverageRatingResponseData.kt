package com.ixdaro.ecommerce.v2.activereviews.models

import com.google.gson.annotations.SerializedName

data class AverageRatingResponseData(
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("data")
    var data: ActiveReviewsDataResponse? = null
)
