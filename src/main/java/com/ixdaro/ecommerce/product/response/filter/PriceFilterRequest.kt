package com.ixdaro.ecommerce.product.response.filter

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One price condition of a product filter's where clause.
 */
@Parcelize
data class PriceFilterRequest(
    @SerializedName("offerPrice")
    val priceOffer: PriceOffer? = null
) : Parcelable
