package com.ixdaro.ecommerce.country.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One language a country offers.
 */
@Parcelize
data class Language(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("languageCode")
    val languageCode: String? = null,
    @SerializedName("name")
    val name: String? = null
) : Parcelable
