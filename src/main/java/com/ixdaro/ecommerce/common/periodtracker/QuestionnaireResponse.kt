package com.ixdaro.ecommerce.common.periodtracker

import com.google.gson.annotations.SerializedName

/**
 * One period-tracker question: its texts, how it is drawn, its choices and the meta that tunes it
 * (unit shown after a value, the month range offered, the "don't remember" label).
 */
data class QuestionnaireResponse(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @SerializedName("questionDesignType")
    var questionDesignType: String? = null,
    @SerializedName("choices")
    var choices: List<Choice>? = null,
    @SerializedName("meta")
    var meta: Meta? = null
) {

    data class Choice(
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("isSelected")
        var isSelected: Boolean? = null
    )

    data class Meta(
        @SerializedName("unit")
        var unit: String? = null,
        @SerializedName("startMonthOffset")
        var startMonthOffset: Int? = null,
        @SerializedName("endMonthOffset")
        var endMonthOffset: Int? = null,
        @SerializedName("dontRememberLabel")
        var dontRememberLabel: String? = null
    )
}
