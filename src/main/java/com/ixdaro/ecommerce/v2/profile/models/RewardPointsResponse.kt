package com.ixdaro.ecommerce.v2.profile.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The member's reward history answer: sales per period and the wallet's transactions (Parcelable: the network page is handed it). */
@Parcelize
data class RewardPointsResponse(
    @SerializedName("data")
    val data: RewardPointsDataResponse? = null
) : Parcelable {
    /** The answer's points data under the name the referral network reads it by. */
    val dataPoints: RewardPointsDataResponse? get() = data
}

@Parcelize
data class RewardPointsDataResponse(
    @SerializedName("sales")
    val sales: RewardSalesResponse? = null,
    @SerializedName("dateLabel")
    val dateLabel: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("rewardList")
    val rewardList: List<WalletTransactionResponse>? = null,
    @SerializedName("walletTransactions")
    val walletTransactions: List<WalletTransactionResponse>? = null,
    /** The member's referral network: their direct and indirect referrals' counts and codes. */
    @SerializedName("circlePoints")
    val circlePoints: CirclePointResponse? = null
) : Parcelable

/** The rewards of the last week, the last month and all time. */
@Parcelize
data class RewardSalesResponse(
    @SerializedName("weekly")
    val weekly: ProfileRewardDataResponse? = null,
    @SerializedName("monthly")
    val monthly: ProfileRewardDataResponse? = null,
    @SerializedName("lifetime")
    val lifetime: ProfileRewardDataResponse? = null
) : Parcelable

/** One period's rewards (the dashboard shows it; nothing reads its fields yet). */
@Parcelize
class ProfileRewardDataResponse() : Parcelable

/** One transaction of the member's wallet as the points history shows it: what it was, its points (+ earned, - spent), when. */
@Parcelize
data class WalletTransactionResponse(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("points")
    val points: Double? = null,
    @SerializedName("createdAt")
    val createdAt: String? = null
) : Parcelable
