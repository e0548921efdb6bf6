/*
 * Holds a user's level and referral data parsed by Gson: reward and membership levels with labels,
 * points, network count, share details, per-level details and circles. Every field is nullable
 * with a null default, so callers must handle absent keys.
 */
package com.ixdaro.ecommerce.v2.profile.models

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class DataLevelResponse(
    @SerializedName("currentMonth")
    val currentMonth: CurrentMonthResponse? = null,
    @SerializedName("currentRewardLevel")
    val currentRewardLevel: Int? = null,
    @SerializedName("currentRewardLevelDetailLabel")
    val currentRewardLevelDetailLabel: String? = null,
    @SerializedName("glammPoints")
    val glammPoints: Int? = null,
    @SerializedName("levelDetails")
    var levelDetails: List<LevelDetailsResponse>? = null,
    @SerializedName("networkCount")
    val networkCount: Int? = null,
    @SerializedName("referenceCode")
    val referenceCode: String? = null,
    @SerializedName("shareUrl")
    val shareUrl: String? = null,
    @SerializedName("twShareTitle")
    val twShareTitle: String? = null,
    @SerializedName("circles")
    val glammCircleResponse: List<GlammCircleResponse>? = null,
    @SerializedName("nextMembershipLevel")
    val nextMembershipLevel: Int? = null,
    @SerializedName("currentMembershipLevel")
    val currentMembershipLevel: Int? = null,
    @SerializedName("nextMembershipLevelDetailLabel")
    val nextMembershipLevelDetailLabel: String? = null
)
