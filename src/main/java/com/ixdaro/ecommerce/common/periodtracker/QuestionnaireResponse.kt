package com.ixdaro.ecommerce.common.periodtracker

import com.google.gson.annotations.SerializedName

data class QuestionnaireResponse(
    @SerializedName("meta")
    var meta: String? = null,
    @SerializedName("questionDesignType")
    var questionDesignType: String? = null,
    @SerializedName("choices")
    var choices: List<String>? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null
)
