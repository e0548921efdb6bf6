/*
 * Carries one party entry from the JSON response, with its host, name, commission, products, offer
 * text and offer, and free products, as a Parcelable value.
 */
package com.ixdaro.ecommerce.product.response.shoppingcart

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.response.ProductsItem
import kotlinx.android.parcel.Parcelize

/**
 * Only commission and partyId are non-null primitives, so when the JSON leaves them out they read
 * as 0.0 and 0.
 */
@Parcelize
data class PartyItem(
    @SerializedName("partyHost")
    val partyHost: String?,

    @SerializedName("partyName")
    val partyName: String?,

    @SerializedName("commission")
    val commission: Double,

    @SerializedName("partyId")
    val partyId: Long,

    @SerializedName("products")
    val products: List<ProductsItem?>?,

    @SerializedName("availableOfferText")
    val availableOfferText: String?,

    @SerializedName("availableOffer")
    val availableOffer: AvailableOffer?,

    @SerializedName("freeProducts")
    val freeProducts: ProductsItem?

): Parcelable
