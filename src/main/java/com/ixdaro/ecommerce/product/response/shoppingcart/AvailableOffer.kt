/*
 * Maps the JSON "details" field to a parcelable list of products.
 */
package com.ixdaro.ecommerce.product.response.shoppingcart

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.product.model.Product
import kotlinx.android.parcel.Parcelize

/**
 * The list and each entry in it may be null.
 */
@Parcelize
data class AvailableOffer(
    @SerializedName("details")
    val details: List<Product?>?
): Parcelable
