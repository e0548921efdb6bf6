/*
 * Carries a product id with its quantity, tag and numeric type, mapped from same-named JSON keys
 * by Gson.
 */
package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code.
 */
@Parcelize
data class ProductsWithQuantity(
    @SerializedName("quantity")
    var quantity: Int? = null,

    @SerializedName("productId")
    var productId: String? = null,

    @SerializedName("productTag")
    var productTag: String? = null,

    @SerializedName("type")
    var type: Int? = null
) : Parcelable
