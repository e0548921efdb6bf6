package com.ixdaro.ecommerce.v2.socials.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The country a user registers from.
 */
@Parcelize
data class LocationResponse(
    @SerializedName("countryIso")
    var countryIso: String? = null,
    @SerializedName("countryName")
    var countryName: String? = null,
    @SerializedName("countryCode")
    var countryCode: String? = null
) : Parcelable
