/*
 * Lists the saved cards that the answer returns; the list itself may be null.
 */
package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

data class SavedCardsResponse(
    @SerializedName("cards")
    var cards: List<Card>? = null
)
