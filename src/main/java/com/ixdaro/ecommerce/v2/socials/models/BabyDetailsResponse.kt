/*
 * Holds a baby's profile as Gson parses it from the keys named in SerializedName; Parcelize lets
 * it travel in a Bundle or Intent, and every field may be null.
 */
package com.ixdaro.ecommerce.v2.socials.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BabyDetailsResponse(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("dob")
    var dob: String? = null,
    @SerializedName("lifestage")
    var lifestage: Lifestage? = null,
    @SerializedName("nickname")
    var nickname: String? = null,
    @SerializedName("ageInMonths")
    var ageInMonths: Int? = null
) : Parcelable
