package com.ixdaro.ecommerce.v2.contest

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The profile a contestant shows on the details page; a missing entry hides its row.
 */
@Parcelize
data class ContestantProfileModel(
    @SerializedName("bio")
    var bio: String? = null,
    @SerializedName("born")
    var born: String? = null,
    @SerializedName("education")
    var education: String? = null,
    @SerializedName("occupation")
    var occupation: String? = null
) : Parcelable
