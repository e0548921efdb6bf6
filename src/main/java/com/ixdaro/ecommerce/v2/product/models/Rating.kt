/*
 * Holds a product's average rating and how many ratings it covers, both nullable, parsed from JSON
 * and parcelable.
 */
package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Rating(
    @SerializedName("avgRating")
    val avgRating: Double? = null,

    @SerializedName("totalCount")
    val totalCount: Int? = null
) : Parcelable
