package com.ixdaro.ecommerce.common.periodtracker

import com.google.gson.annotations.SerializedName

/** How a period-tracker question is asked. */
enum class QuestionDesignType {
    DATE_PICKER
}

/** Where a skippable question offers its skip: as an answer of its own or in the toolbar. */
enum class QuestionSkipType {
    RADIO_BUTTON,
    TOOLBAR
}

/** The member attribute a question's answer sets. */
enum class UserAttributeNameType(private val attributeNameType: String) {
    @SerializedName("periodTrackerGoal")
    PERIOD_TRACKER_GOAL("periodTrackerGoal");

    /** The attribute's name as the service and the analytics write it. */
    fun getAttributeNameType(): String = attributeNameType
}
