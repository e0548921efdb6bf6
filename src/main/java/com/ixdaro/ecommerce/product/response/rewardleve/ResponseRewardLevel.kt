/*
 * Carries reward-level data read from one JSON object: names, current and next membership and
 * reward levels with their labels, points, a network count, share links and a referral code.
 * Nested objects fill their own classes, so levelDetails becomes a list of LevelDetailsItem and
 * personal, circle and company each become a Personal.
 */
package com.ixdaro.ecommerce.product.response.rewardleve

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and keys missing from
 * the JSON keep 0, 0.0 or null. The key tw_shareTitle fills referralMessage, and only
 * communicationPreference is public and read-only.
 */
data class ResponseRewardLevel(

    @field:SerializedName("firstName")
    private var firstName: String? = null,

    @field:SerializedName("lastName")
    private var lastName: String? = null,

    @field:SerializedName("currentMembershipLevelDetailLabel")
    private var currentMembershipLevelDetailLabel: String? = null,

    @field:SerializedName("currentMembershipLevel")
    private var currentMembershipLevel: Int = 0,

    @field:SerializedName("currentRewardLevel")
    private var currentRewardLevel: Int = 0,

    @field:SerializedName("consumerId")
    private var consumerId: Int = 0,

    @field:SerializedName("referralCode")
    private var referralCode: String? = null,

    @field:SerializedName("levelDetails")
    private var levelDetails: List<LevelDetailsItem>? = null,

    @field:SerializedName("glammPoints")
    private var glammPoints: Double = 0.0,

    @field:SerializedName("personal")
    private var personal: Personal? = null,

    @field:SerializedName("circle")
    private var circle: Personal? = null,

    @field:SerializedName("company")
    private var company: Personal? = null,

    @field:SerializedName("networkCount")
    private var networkCount: Int = 0,

    @field:SerializedName("currentRewardLevelDetailLabel")
    private var currentRewardLevelDetailLabel: String? = null,

    @field:SerializedName("shareUrl")
    private var shareUrl: String? = null,

    @field:SerializedName("shareUrlV1")
    private var shareUrlV1: String? = null,

    @field:SerializedName("tw_shareTitle")
    private var referralMessage: String? = null,

    @field:SerializedName("nextMembershipLevel")
    private var nextMembershipLevel: Int = 0,

    @field:SerializedName("currentMonth")
    private var currentMonth: CurrentMonth? = null,

    @field:SerializedName("nextRewardLevel")
    private var nextRewardLevel: Int = 0,

    @field:SerializedName("nextRewardLevelDetailLabel")
    private var nextRewardLevelDetailLabel: String? = null,

    @field:SerializedName("communicationPreference")
    val communicationPreference: CommunicationPreference? = null
)
