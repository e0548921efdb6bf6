/*
 * Groups the simple section and the party list of a JSON response.
 */
package com.ixdaro.ecommerce.product.response.shoppingcart

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The party list and each PartyItem in it may be null.
 */
@Parcelize
data class Products(
    @SerializedName("simple")
    val simple: Simple?,

    @SerializedName("party")
    val party: List<PartyItem?>?
): Parcelable
