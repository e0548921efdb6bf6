/*
 * Holds order-streak settings read from JSON through Gson, with each property bound to a JSON key
 * by its SerializedName annotation. Nearly all values are plain strings, alongside two integer
 * counts, three nullable strings and a list of coupon prefixes. The class has no behaviour, so
 * callers read its properties directly and every value is fixed once the object is built.
 */
package com.ixdaro.ecommerce.common

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor on the JVM, so a key missing from the JSON keeps its default: an empty string for
 * most fields, 1 for dialogOpenCount, 3 for maxRetries, null for the three nullable strings and an
 * empty list for orderByPassCouponPrefixes. The JSON key, not the property name, decides what is
 * read, and rewardAfterDeliveryIcon and rewardAfterDeliveryMsg are bound to the keys
 * rewardAfertDlvryIcon and rewardAfterDlvryMsg. Renaming a property is therefore harmless, but
 * editing an annotation string changes which key is read.
 */
data class OrderStreakConfig (
    @SerializedName("daysLeft")
    val daysLeft: String="",
    @SerializedName("finalRewardStreakIcon")
    val finalRewardStreakIcon: String="",
    @SerializedName("key")
    val key: String="",
    @SerializedName("ladyWithBag")
    val ladyWithBag: String="",
    @SerializedName("landingPageBgImage")
    val landingPageBgImage: String="",
    @SerializedName("leftBtnLink")
    val leftBtnLink: String="",
    @SerializedName("leftBtnText")
    val leftBtnText: String="",
    @SerializedName("notifyDescription")
    val notifyDescription: String="",
    @SerializedName("notifyTitle")
    val notifyTitle: String="",
    @SerializedName("purchaseStreak")
    val purchaseStreak: String="",
    @SerializedName("purchaseStreakBgImage")
    val purchaseStreakBgImage: String="",
    @SerializedName("purchaseStreakTextImage")
    val purchaseStreakTextImage: String="",
    @SerializedName("rewardAfertDlvryIcon")
    val rewardAfterDeliveryIcon: String="",
    @SerializedName("rewardAfterDlvryMsg")
    val rewardAfterDeliveryMsg: String="",
    @SerializedName("rewardListingSubTitle")
    val rewardListingSubTitle: String="",
    @SerializedName("rewardListingTitle")
    val rewardListingTitle: String="",
    @SerializedName("rewardNews")
    val rewardNews: String="",
    @SerializedName("rightBtnLink")
    val rightBtnLink: String="",
    @SerializedName("rightBtnText")
    val rightBtnText: String="",
    @SerializedName("runningMaria")
    val runningMaria: String="",
    @SerializedName("shopMoreWinMore")
    val shopMoreWinMore: String="",
    @SerializedName("streakBagIcon")
    val streakBagIcon: String="",
    @SerializedName("widgetBgImage")
    val widgetBgImage: String="",
    @SerializedName("widgetSubTitle")
    val widgetSubTitle: String="",
    @SerializedName("widgetTitle")
    val widgetTitle: String="",
    @SerializedName("dialogOpenCount")
    val dialogOpenCount: Int=1,
    @SerializedName("dialogCTAText")
    val dialogCTAText: String="",
    @SerializedName("dialogCTARoute")
    val dialogCTARoute: String="",
    @SerializedName("thankyouScreenText")
    val thankyouScreenText: String="",
    @SerializedName("loginNowCTA")
    val loginNowCTA: String="",
    @SerializedName("loginTitle")
    val loginTitle: String="",
    @SerializedName("loginSubTitle")
    val loginSubTitle: String="",
    @SerializedName("loginDesc")
    val loginDesc: String="",
    @SerializedName("loginPopupBgImg")
    val loginPopupBgImg: String="",
    @SerializedName("loginPopupCloseIcon")
    val loginPopupCloseIcon: String="",
    @SerializedName("widgetShadowBgImg")
    val widgetShadowBgImg: String="",
    @SerializedName("allMilestoneCompletedMsg")
    val allMilestoneCompletedMsg: String="",
    @SerializedName("maxRetries")
    val maxRetries: Int=3,
    @SerializedName("descriptionConfetti")
    val descriptionConfetti: String?=null,
    @SerializedName("streakIndicator")
    val streakIndicator: String?=null,
    @SerializedName("validTillClock")
    val validTillClock: String?=null,
    @SerializedName("orderByPassCouponPrefixes")
    val orderByPassCouponPrefixes: List<String> =listOf()
)
