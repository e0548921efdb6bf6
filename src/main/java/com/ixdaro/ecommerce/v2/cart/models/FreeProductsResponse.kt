package com.ixdaro.ecommerce.v2.cart.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The free products a discount gives: their ids and the kind of offer.
 */
@Parcelize
data class FreeProductsResponse(
    @SerializedName("ids")
    var productIds: List<String>? = null,
    @SerializedName("type")
    var type: String? = null
) : Parcelable
