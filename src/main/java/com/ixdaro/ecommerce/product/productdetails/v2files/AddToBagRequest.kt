package com.ixdaro.ecommerce.product.productdetails.v2files

import com.google.gson.annotations.SerializedName

/**
 * The products of an add-to-bag call, as far as the retry logic reads them: an offer id marks a
 * product added through an offer.
 */
data class AddToBagRequest(
    @SerializedName("products")
    var products: List<Product> = emptyList()
) {
    data class Product(
        @SerializedName("offerId")
        var offerId: String = ""
    )
}
