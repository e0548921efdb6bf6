package com.ixdaro.ecommerce.product.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One variant of a product: its id, shade, prices, sku and stock.
 */
@Parcelize
data class ProductAttributeSet(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("shade")
    val shade: String? = null,
    @SerializedName("price")
    val price: Double? = null,
    @SerializedName("offerPrice")
    val offerPrice: Double? = null,
    @SerializedName("sku")
    val sku: String? = null,
    @SerializedName("stockQuantity")
    val stockQuantity: Int? = null
) : Parcelable
