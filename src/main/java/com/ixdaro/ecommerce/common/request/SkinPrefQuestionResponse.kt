package com.ixdaro.ecommerce.common.request

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse

/** The skin preferences' questions (the questionnaire service's "myprofile" questions). */
class SkinPrefQuestionResponse(
    @SerializedName("data")
    val data: List<QuestionnaireResponse>? = null
)
