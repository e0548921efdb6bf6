package com.ixdaro.ecommerce.v2.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** How and where a member signed up, and the birth date given then (or by their Facebook account). */
@Parcelize
data class RegistrationInfoRequest(
    @SerializedName("appVersion")
    var appVersion: String? = null,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("dateOfBirth")
    var dateOfBirth: String? = null,
    @SerializedName("dob")
    var dob: String? = null,
    @SerializedName("facebook")
    var facebook: FacebookInfo? = null,
    @SerializedName("registrationName")
    var registrationName: String? = null
) : Parcelable {

    @Parcelize
    data class FacebookInfo(
        @SerializedName("dob")
        val dob: String? = null
    ) : Parcelable
}
