/*
 * Holds a product's pre-order details as Gson reads them from the JSON keys named in each
 * SerializedName. Every field is nullable with a null default, so a key the response omits stays
 * null.
 */
package com.ixdaro.ecommerce.v2.orderlisting.models.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties, so the object can
 * travel in a Bundle or Intent.
 */
@Parcelize
data class OrderListingPreOrderDetailsResponse(
    @SerializedName("allowInviteCode") var allowInviteCode: Boolean? = null,
    @SerializedName("expectedDeliveryDate") var expectedDeliveryDate: String? = null,
    @SerializedName("maxOrderQty") var maxOrderQty: Int? = null,
    @SerializedName("maxQtyAllowedInCart") var maxQtyAllowedInCart: Int? = null,
    @SerializedName("quantityUsed") var quantityUsed: Int? = null,
    @SerializedName("shortDescription") var shortDescription: String? = null
) : Parcelable
