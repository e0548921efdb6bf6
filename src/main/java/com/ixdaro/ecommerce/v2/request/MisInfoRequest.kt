package com.ixdaro.ecommerce.v2.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The profile details a member gives after signing up (their gender). */
@Parcelize
data class MisInfoRequest(
    @SerializedName("gender")
    var gender: String? = null
) : Parcelable
