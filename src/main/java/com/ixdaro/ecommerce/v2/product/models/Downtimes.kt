package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** Whether a payment method is down at the provider now ("DOWN") and until when. */
@Parcelize
data class Downtimes(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("endTime")
    val endTime: String? = null
) : Parcelable
