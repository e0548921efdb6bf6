package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The short link of a product, look or category, with the long url it stands for.
 */
@Parcelize
data class GenericUrlShortnerResponse(
    @SerializedName("shortUrl")
    var shortUrl: String? = null,
    @SerializedName("longUrl")
    var longUrl: String? = null,
    @SerializedName("slug")
    var slug: String? = null
) : Parcelable
