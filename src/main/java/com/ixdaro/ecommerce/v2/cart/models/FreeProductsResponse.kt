package com.ixdaro.ecommerce.v2.cart.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * The free products a discount gives: their ids and the kind of offer.
 */
@Parcelize
data class FreeProductsResponse(
    @SerializedName("ids")
    var productIds: List<String>? = null,
    @SerializedName("type")
    var type: String? = null,
    /** What [type] names the free products by (a product tag, ids); text or numbers. */
    @SerializedName("values")
    var values: @RawValue List<Any?>? = null,
    /** How many of the free products may be picked. */
    @SerializedName("quantity")
    var quantity: Int? = null
) : Parcelable
