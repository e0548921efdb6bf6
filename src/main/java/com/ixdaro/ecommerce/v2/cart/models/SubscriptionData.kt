package com.ixdaro.ecommerce.v2.cart.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A subscription plan that applies to a cart (by its id). */
@Parcelize
data class SubscriptionData(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null
) : Parcelable
