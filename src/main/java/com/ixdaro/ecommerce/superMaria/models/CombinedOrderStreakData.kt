/*
 * Carries one order-streak response parsed by Gson: the contests, order count, days left and
 * validity date as strings, milestone and event-ended flags, texts, animation settings, and left
 * and right button text and link pairs.
 */
package com.ixdaro.ecommerce.superMaria.models

import com.google.gson.annotations.SerializedName

/**
 * Gson sets these fields by reflection, so a key missing from the JSON can leave a non-null
 * property holding null.
 */
data class CombinedOrderStreakData(
    @SerializedName("contestList")
    val contestList: List<OrderStreakContest>,

    @SerializedName("orderCount")
    val orderCount: Int,

    @SerializedName("daysLeft")
    val daysLeft: String,

    @SerializedName("validTillDate")
    val validTillDate: String,

    @SerializedName("hasAllMilestoneAchieved")
    val hasAllMilestoneAchieved: Boolean,

    @SerializedName("hasEventEnded")
    val hasEventEnded: Boolean,

    @SerializedName("isGuestUser")
    val isGuestUser: Boolean,

    @SerializedName("superMariaTexts")
    val superMariaTexts: SuperMariaTexts,

    @SerializedName("animationData")
    val animationData: AnimationData,

    @SerializedName("leftBtnText")
    val leftBtnText: String,

    @SerializedName("leftBtnLink")
    val leftBtnLink: String,

    @SerializedName("rightBtnText")
    val rightBtnText: String,

    @SerializedName("rightBtnLink")
    val rightBtnLink: String,

    @SerializedName("isPrefixCouponApplied")
    val isPrefixCouponApplied: Boolean,
)
