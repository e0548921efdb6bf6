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
    val answer: QuestionsResponse? = null,
    /** Whether the reward for this answer was credited before (so none is credited again). */
    @SerializedName("isAlreadyCredited")
    val isAlreadyCredited: Boolean = false
) {
    /** [showAskForHelp] and [answer] under the names the answer screen reads. */
    val shouldAskForHelp: Boolean? get() = showAskForHelp
    val question: QuestionsResponse? get() = answer
}
