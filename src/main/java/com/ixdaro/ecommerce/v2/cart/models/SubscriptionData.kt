package com.ixdaro.ecommerce.v2.cart.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A subscription plan that applies to a cart (by its id), and the coupon that applies it. */
@Parcelize
data class SubscriptionData(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("subscriptionId")
    var subscriptionId: String? = null,
    @SerializedName("couponCode")
    var couponCode: String? = null
) : Parcelable
