package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One shade a product comes in, as the listing answers name it: its picture, prices (price and offerPrice in the
 * smallest unit; originalPrice and sellingPrice as shown), stock and pre-order state.
 */
@Parcelize
data class ProductShade(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("sku")
    var sku: String? = null,
    @SerializedName("shadeName")
    var shadeName: String = "",
    @SerializedName("imageUrl")
    var imageUrl: String? = null,
    @SerializedName("price")
    var price: Int = 0,
    @SerializedName("offerPrice")
    var offerPrice: Int = 0,
    @SerializedName("originalPrice")
    var originalPrice: Double = 0.0,
    @SerializedName("sellingPrice")
    var sellingPrice: Double = 0.0,
    @SerializedName("isAvailable")
    var isAvailable: Boolean = false,
    @SerializedName("isPreOrder")
    var isPreOrder: Boolean = false
) : Parcelable
