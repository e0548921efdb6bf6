package com.ixdaro.ecommerce.v2.referral.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A referred user who registered but has not bought yet (handed to the registered tab as a Parcelable). */
@Parcelize
data class ReferralOnlyRegisteredConsumerResponse(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("registeredOn")
    val registeredOn: String? = null
) : Parcelable
