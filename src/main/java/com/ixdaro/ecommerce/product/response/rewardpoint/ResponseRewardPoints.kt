/*
 * Models the top-level reward-points response that Gson builds from JSON. It holds the member's
 * name and consumer id, membership and reward levels with their labels, network count, point
 * balance, and referral and share fields. It also holds a Sales object and two nested blocks:
 * GlammpointHistory for point history and GraphData for charts. Nested objects are compared and
 * hashed through their own equals and hashCode, so two responses are equal only when every nested
 * list entry also matches.
 */
package com.ixdaro.ecommerce.product.response.rewardpoint

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Numeric properties default to 0 or 0.0, and text and nested objects default to null. Because
 * every parameter has a default, a no-argument constructor exists, and keys absent from the JSON
 * keep these defaults.
 */
@StabilityInferred(parameters = 0)
class ResponseRewardPoints(

    @field:SerializedName("lastName")
    var lastName: String? = null,

    @field:SerializedName("currentMembershipLevel")
    var currentMembershipLevel: Int? = 0,

    @field:SerializedName("consumerId")
    var consumerId: Int? = 0,

    @field:SerializedName("glammpointHistory")
    var glammpointHistory: GlammpointHistory? = null,

    @field:SerializedName("networkCount")
    var networkCount: Int? = 0,

    @field:SerializedName("currentRewardLevelDetailLabel")
    var currentRewardLevelDetailLabel: String? = null,

    @field:SerializedName("sales")
    var sales: Sales? = null,

    @field:SerializedName("firstName")
    var firstName: String? = null,

    @field:SerializedName("currentMembershipLevelDetailLabel")
    var currentMembershipLevelDetailLabel: String? = null,

    @field:SerializedName("currentRewardLevel")
    var currentRewardLevel: Int? = 0,

    @field:SerializedName("referralCode")
    var referralCode: String? = null,

    @field:SerializedName("glammPoints")
    var glammPoints: Double? = 0.0,

    @field:SerializedName("graphData")
    var graphData: GraphData? = null,

    @field:SerializedName("shareUrl")
    var shareUrl: String? = null,

    @field:SerializedName("shareUrlV1")
    var shareUrlV1: String? = null,

    @field:SerializedName("tw_shareTitle")
    var referralMessage: String? = null
) {

    /**
     * Builds a one-line text of the response for logging. It embeds the toString output of
     * glammpointHistory, sales and graphData, and Kotlin string concatenation prints a null block
     * as "null".
     */
    override fun toString(): String {
        return "MyNetwork{" +
                "lastName = '" + lastName + '\'' +
                ",currentMembershipLevel = '" + currentMembershipLevel + '\'' +
                ",consumerId = '" + consumerId + '\'' +
                ",glammpointHistory = '" + glammpointHistory + '\'' +
                ",networkCount = '" + networkCount + '\'' +
                ",currentRewardLevelDetailLabel = '" + currentRewardLevelDetailLabel + '\'' +
                ",sales = '" + sales + '\'' +
                ",firstName = '" + firstName + '\'' +
                ",currentMembershipLevelDetailLabel = '" + currentMembershipLevelDetailLabel + '\'' +
                ",currentRewardLevel = '" + currentRewardLevel + '\'' +
                ",referralCode = '" + referralCode + '\'' +
                ",glammPoints = '" + glammPoints + '\'' +
                ",graphData = '" + graphData + '\'' +
                "}"
    }

    /**
     * Checks identity, then type, then all sixteen properties in declaration order, and returns
     * false at the first mismatch. referralMessage here is the value read from the JSON key
     * "tw_shareTitle".
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseRewardPoints) return false

        if (lastName != other.lastName) return false
        if (currentMembershipLevel != other.currentMembershipLevel) return false
        if (consumerId != other.consumerId) return false
        // Delegates to GlammpointHistory.equals, which in turn walks its week, month and lifetime
        // lists entry by entry.
        if (glammpointHistory != other.glammpointHistory) return false
        if (networkCount != other.networkCount) return false
        if (currentRewardLevelDetailLabel != other.currentRewardLevelDetailLabel) return false
        if (sales != other.sales) return false
        if (firstName != other.firstName) return false
        if (currentMembershipLevelDetailLabel != other.currentMembershipLevelDetailLabel) return false
        if (currentRewardLevel != other.currentRewardLevel) return false
        if (referralCode != other.referralCode) return false
        if (glammPoints != other.glammPoints) return false
        if (graphData != other.graphData) return false
        if (shareUrl != other.shareUrl) return false
        if (shareUrlV1 != other.shareUrlV1) return false
        if (referralMessage != other.referralMessage) return false

        return true
    }

    /**
     * Hashes the same sixteen properties in the same order equals compares them. Because the
     * fields are var, changing one after storing the object in a hash-based collection leaves it
     * filed under its old hash. For example, with consumerId = 5 and every other property at its
     * default, the Int 0 and Double 0.0 defaults hash to 0. The result is then 5 multiplied by 31
     * thirteen times, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = lastName?.hashCode() ?: 0
        result = 31 * result + (currentMembershipLevel?.hashCode() ?: 0)
        result = 31 * result + (consumerId?.hashCode() ?: 0)
        result = 31 * result + (glammpointHistory?.hashCode() ?: 0)
        result = 31 * result + (networkCount?.hashCode() ?: 0)
        result = 31 * result + (currentRewardLevelDetailLabel?.hashCode() ?: 0)
        result = 31 * result + (sales?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (currentMembershipLevelDetailLabel?.hashCode() ?: 0)
        result = 31 * result + (currentRewardLevel?.hashCode() ?: 0)
        result = 31 * result + (referralCode?.hashCode() ?: 0)
        result = 31 * result + (glammPoints?.hashCode() ?: 0)
        result = 31 * result + (graphData?.hashCode() ?: 0)
        result = 31 * result + (shareUrl?.hashCode() ?: 0)
        result = 31 * result + (shareUrlV1?.hashCode() ?: 0)
        result = 31 * result + (referralMessage?.hashCode() ?: 0)
        return result
    }
}
