package com.ixdaro.ecommerce.v2.cart.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A special upsell product's price: whether the cart has unlocked it, its special price and the price it replaces. */
@Parcelize
data class SpecialUpsellProductMetaData(
    @SerializedName("isUnlocked")
    var isUnlocked: Boolean = false,
    @SerializedName("specialPrice")
    var specialPrice: Double? = null,
    @SerializedName("originalPrice")
    var originalPrice: Double? = null
) : Parcelable
