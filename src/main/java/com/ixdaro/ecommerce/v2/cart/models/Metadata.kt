package com.ixdaro.ecommerce.v2.cart.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A saved card's metadata; its value goes with the card when it is offered as a payment method. */
@Parcelize
data class Metadata(
        @SerializedName("value")
        val value: String? = null
) : Parcelable
