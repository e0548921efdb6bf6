/*
 * Holds the total count and the question entries found under the envelope's data key.
 */
package com.ixdaro.ecommerce.v2.activereviews.models

import com.google.gson.annotations.SerializedName

data class QuestionsPDPModelResponseData(
    @SerializedName("count")
    var count : Int?=null,
    @SerializedName("data")
    var questionsPdpData :List<QuestionsPDPModelResponse>?=null)
