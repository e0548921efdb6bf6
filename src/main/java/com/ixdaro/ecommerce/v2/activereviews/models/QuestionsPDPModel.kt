/*
 * Gson envelope for a question list: status, code and message sit beside data, which nests a count
 * and the question items.
 */
package com.ixdaro.ecommerce.v2.activereviews.models

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key absent from the JSON stays null.
 */
data class QuestionsPDPModel(
    @SerializedName("name")
    var name :String?=null,
    @SerializedName("status")
    var status :Boolean?=null,
    @SerializedName("code")
    var code :Int?=null,
    @SerializedName("message")
    var message :String?=null,
    @SerializedName("data")
    var questionsPdpData : QuestionsPDPModelResponseData?=null)
