/*
 * Holds a product's bundled value, name and id as parsed from JSON, in a Parcelable form.
 */
package com.ixdaro.ecommerce.product.response.shoppingcart

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable, so absent keys yield null.
 */
@Parcelize
data class ProductDetails(
    @SerializedName("bundled")
    val bundled: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("id")
    val id: Int?
): Parcelable
