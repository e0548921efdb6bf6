package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The brand a product belongs to. */
@Parcelize
data class ProductBrandResponse(
    @SerializedName("name")
    var name: String? = null
) : Parcelable
