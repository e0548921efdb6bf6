package com.ixdaro.ecommerce.v2.popxo.model

import com.google.gson.annotations.SerializedName

/**
 * The board's answer to a posted answer or a like: the answer as stored, and whether the text asked
 * for help (the app then offers a helpline instead of posting it).
 */
data class PopXoGenericResponse(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("showAskForHelp")
    val showAskForHelp: Boolean? = null,
    @SerializedName("answer")
    val answer: QuestionsResponse? = null
)
