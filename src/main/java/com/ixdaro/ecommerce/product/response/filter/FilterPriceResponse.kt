package com.ixdaro.ecommerce.product.response.filter

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A price range of a listing's filter (its upper and lower bound; either may be open) and whether it is chosen. */
@Parcelize
data class FilterPriceResponse(
    @SerializedName("maxPrice")
    val maxPrice: Int? = null,
    @SerializedName("minPrice")
    val minPrice: Int? = null,
    @SerializedName("isSelected")
    var isSelected: Boolean = false,
    /** Chosen by the shopper (a range the filter screen or a link set), not one the listing offered. */
    @SerializedName("isManualSelection")
    var isManualSelection: Boolean = false
) : Parcelable
