/*
 * Holds a product's pre-order details, filled by Gson from JSON keys and made Parcelable so they
 * can travel in Android bundles.
 */
package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Two properties take names that differ from their JSON keys: maxQtyAllowedInCart becomes
 * maxAllowedQuantity, and maxOrderQty becomes maxOrderQuantity. Every property defaults to null.
 */
@Parcelize
data class ProductMetaPreOrderDetailsResponse(
        @SerializedName("allowInviteCode")
        var allowInviteCode: Boolean? = null,
        @SerializedName("expectedDeliveryDate")
        var expectedDeliveryDate: String? = null,
        @SerializedName("maxQtyAllowedInCart")
        var maxAllowedQuantity: Int? = null,
        @SerializedName("maxOrderQty")
        var maxOrderQuantity: Int? = null,
        @SerializedName("quantityUsed")
        var quantityUsed: Int? = null,
        @SerializedName("shortDescription")
        var shortDescription: String? = null,
        /** The pre-order's delivery note, shown under its purchase button. */
        @SerializedName("deliveryMessage")
        var deliveryMessage: String? = null
) : Parcelable
