package com.ixdaro.ecommerce.v2.activereviews.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Who wrote a review.
 */
@Parcelize
data class ReviewerInfoResponse(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var reviewerName: String? = null,
    @SerializedName("countryCode")
    var countryCode: String? = null,
    @SerializedName("email")
    var email: String? = null
) : Parcelable
