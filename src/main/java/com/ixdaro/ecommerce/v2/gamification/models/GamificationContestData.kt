/*
 * Holds one gamification contest entry, filled from JSON by Gson and passed between Android
 * components as a Parcelable; every field is nullable, so absent JSON keys leave null.
 */
package com.ixdaro.ecommerce.v2.gamification.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * userClaimStatus is marked transient, so Gson under its default settings neither reads nor writes
 * it from JSON.
 */
@Parcelize
data class GamificationContestData (
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("count")
    val count: Int? = null,

    @SerializedName("cta")
    val cta: String? = null,
    @SerializedName("eventName")
    val eventName: String? = null,
    @SerializedName("rewardAmount")
    val rewardAmount: Int? = null,
    @SerializedName("noOfDays")
    val noOfDays: Int? = null,
    @Transient
    var userClaimStatus: Int? = null
) : Parcelable
