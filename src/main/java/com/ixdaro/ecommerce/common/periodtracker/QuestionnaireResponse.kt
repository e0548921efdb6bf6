package com.ixdaro.ecommerce.common.periodtracker

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One period-tracker question: its texts, how it is drawn, its choices and the meta that tunes it
 * (unit shown after a value, the month range offered, the "don't remember" label).
 */
@Parcelize
data class QuestionnaireResponse(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("subtitle")
    var subtitle: String = "",
    @SerializedName("questionDesignType")
    var questionDesignType: QuestionDesignType? = null,
    @SerializedName("choices")
    var choices: List<Choice>? = null,
    @SerializedName("meta")
    var meta: Meta? = null,
    @SerializedName("question")
    var question: String? = null,
    @SerializedName("category")
    var category: String? = null,
    /** Whether the question's own answer (its skip radio, "don't remember") is chosen instead of a choice. */
    @SerializedName("isSelected")
    var isSelected: Boolean? = null
) : Parcelable {

    @Parcelize
    data class Choice(
        @SerializedName("name")
        var name: String? = null,
        /** The answer's value as sent (a date answer's yyyy-MM-dd). */
        @SerializedName("code")
        var code: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("isSelected")
        var isSelected: Boolean? = null
    ) : Parcelable

    @Parcelize
    data class Meta(
        @SerializedName("unit")
        var unit: String? = null,
        @SerializedName("startMonthOffset")
        var startMonthOffset: Int? = null,
        @SerializedName("endMonthOffset")
        var endMonthOffset: Int? = null,
        @SerializedName("dontRememberLabel")
        var dontRememberLabel: String? = null,
        @SerializedName("skipType")
        var skipType: QuestionSkipType? = null,
        @SerializedName("userAttribute")
        var userAttribute: UserAttribute? = null
    ) : Parcelable

    /** The member attribute the question's answer sets. */
    @Parcelize
    data class UserAttribute(
        @SerializedName("nameType")
        var nameType: UserAttributeNameType? = null
    ) : Parcelable
}

/** A question's answer, as the settings list names it. */
typealias Choice = QuestionnaireResponse.Choice
