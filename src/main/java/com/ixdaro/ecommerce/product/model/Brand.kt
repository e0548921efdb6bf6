package com.ixdaro.ecommerce.product.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The brand of a product.
 */
@Parcelize
data class Brand(
    @SerializedName("name")
    val name: String? = null
) : Parcelable
