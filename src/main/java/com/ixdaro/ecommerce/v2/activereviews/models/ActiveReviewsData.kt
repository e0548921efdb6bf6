/*
 * Wraps the active reviews answer: the reviews data body and the success flag.
 */
package com.ixdaro.ecommerce.v2.activereviews.models

import com.google.gson.annotations.SerializedName

data class ActiveReviewsData(
    @SerializedName("data")
    var data: ActiveReviewsDataResponse? = null,
    @SerializedName("success")
    var success: Boolean? = null
)
