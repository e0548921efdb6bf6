/*
 * Pairs a current product id and SKU with a new id and SKU, plus bundle ids, for sending through
 * Gson and passing as a Parcelable.
 */
package com.ixdaro.ecommerce.v2.cart.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ReplaceShadeRequest(
    @SerializedName("type") var type: Int? = null,
    @SerializedName("subType") var subType: Int? = null,
    @SerializedName("productid") var productId: String? = null,
    @SerializedName("sku") var sku: String? = null,
    @SerializedName("newProductId") var newProductId: String? = null,
    @SerializedName("newSku") var newSku: String? = null,
    @SerializedName("bundleProductId") var bundleProductId: String? = null,
    @SerializedName("bundleProductSku") var bundleProductSku: String? = null,
    // Local-only values: kept out of JSON but still written to the parcel
    @Transient var shadeLabel: String? = null,
    @Transient var productName: String? = null,
    @Transient var shadImageUrl: String? = null,
    @Transient var childHashKey: String? = null
) : Parcelable
