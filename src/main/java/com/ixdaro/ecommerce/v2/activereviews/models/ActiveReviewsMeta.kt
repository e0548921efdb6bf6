package com.ixdaro.ecommerce.v2.activereviews.models

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so it can travel in a Bundle; images may be null, and getNonBlankImages keeps that
 * null.
 */
@StabilityInferred(parameters = 0)
@Parcelize
data class ActiveReviewsMeta(
    @SerializedName("images")  var images: ArrayList<String>? = null,
    @SerializedName("productName")  var productName: String? = null,
) : Parcelable {
    // Gson may put null entries into the list, so they are filtered out with blank ones
    fun getNonBlankImages(): List<String>? = this.images?.filter { !(it as String?).isNullOrBlank() }
}
