package com.ixdaro.ecommerce.product.response.filter

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A price range as [min, max].
 */
@Parcelize
data class PriceOffer(
    @SerializedName("range")
    val range: List<Int?>? = null
) : Parcelable
