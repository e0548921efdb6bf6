package com.ixdaro.ecommerce.superMaria.models

import androidx.compose.ui.text.AnnotatedString

/**
 * The order streak widget's texts as the app prepares them for display: the prefix before a
 * reward's progress text, the "valid till" line, the sheet's close and details labels, the coupon
 * line and its copy action, the all-milestones, event-ended and after-delivery notes, and the update badge
 * over a reward whose order is placed (none when absent).
 */
data class SuperMariaTexts(
    val prefix: String = "",
    val validTillText: AnnotatedString = AnnotatedString(""),
    val closeText: String = "",
    val viewDetailsText: String = "",
    val couponText: AnnotatedString = AnnotatedString(""),
    val copyText: String = "",
    val allMilestonesAchievedText: String = "",
    val eventEndedText: String = "",
    val rewardAfterDeliveryText: String = "",
    val badgeText: String? = null
)
