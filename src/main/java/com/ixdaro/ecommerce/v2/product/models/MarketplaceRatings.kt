package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A product's rating on another marketplace, shown on the reviews page when [enabled]. */
@Parcelize
data class MarketplaceRatings(
    @SerializedName("showMarketplaceRating")
    var enabled: Boolean? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("imageUrl")
    var imageUrl: String? = null,
    @SerializedName("avgRating")
    var avgRating: Double? = null,
    @SerializedName("totalRatings")
    var totalRatings: Int? = null
) : Parcelable
