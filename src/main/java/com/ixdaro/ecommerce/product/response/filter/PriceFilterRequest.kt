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
) : Parcelable {
    /** The price range under its JSON name, as the search suggestions' filters read it. */
    val offerPrice: PriceOffer?
        get() = priceOffer
}
