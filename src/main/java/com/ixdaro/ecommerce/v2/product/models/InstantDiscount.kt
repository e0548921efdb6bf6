package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A discount taken off at once on a product: its [amount] (smallest unit), its [label] and its shown [value]. */
@Parcelize
data class InstantDiscount(
    @SerializedName("amount")
    var amount: Int? = null,
    @SerializedName("label")
    var label: String? = null,
    @SerializedName("value")
    var value: String? = null
) : Parcelable
