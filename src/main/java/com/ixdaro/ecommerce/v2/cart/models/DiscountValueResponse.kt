package com.ixdaro.ecommerce.v2.cart.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * What a cart discount is worth: a cashback amount and/or free products.
 */
@Parcelize
data class DiscountValueResponse(
    @SerializedName("cashback")
    var cashback: Int? = null,
    @SerializedName("freeProducts")
    var freeProducts: FreeProductsResponse? = null,
    /** The discount's amount. */
    @SerializedName("value")
    var value: Double? = null
) : Parcelable
