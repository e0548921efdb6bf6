package com.ixdaro.ecommerce.v2.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A member's community bio: its text and the tier it shows. */
@Parcelize
data class BioResponse(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("tier")
    val tier: String? = null
) : Parcelable
