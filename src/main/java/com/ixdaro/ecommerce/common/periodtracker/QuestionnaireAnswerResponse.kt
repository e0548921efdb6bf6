package com.ixdaro.ecommerce.common.periodtracker

import com.google.gson.annotations.SerializedName

/** A member's saved answers to a questionnaire: their record's id and the codes answered, by question id. */
class QuestionnaireAnswerResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("answers")
    val answers: Map<String, List<String>>? = null
)
