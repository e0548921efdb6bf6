package com.ixdaro.ecommerce.product.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The products given free with a product.
 */
@Parcelize
data class FreeProduct(
    @SerializedName("products")
    val products: List<Product>? = null
) : Parcelable
