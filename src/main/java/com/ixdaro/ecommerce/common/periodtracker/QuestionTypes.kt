package com.ixdaro.ecommerce.common.periodtracker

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
enum class UserAttributeNameType {
    PERIOD_TRACKER_GOAL
}
