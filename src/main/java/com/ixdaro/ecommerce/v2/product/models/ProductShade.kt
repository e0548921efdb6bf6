package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** One shade a product comes in, as the listing answers name it. */
@Parcelize
data class ProductShade(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("sku")
    var sku: String? = null
) : Parcelable
