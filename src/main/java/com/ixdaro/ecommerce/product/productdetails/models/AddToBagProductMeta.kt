package com.ixdaro.ecommerce.product.productdetails.models

import com.google.gson.annotations.SerializedName

/**
 * Extra data sent with a product added to the bag, keyed by its product id in the request: the
 * upsell milestone it unlocks, the bundle price of a combo offer, the level-up product type and the
 * source tags of the add.
 */
data class AddToBagProductMeta(
    @SerializedName("milestoneQuantity")
    val milestoneQuantity: Int? = null,
    @SerializedName("bunPrice")
    val bunPrice: Int? = null,
    @SerializedName("levelUpProductType")
    val levelUpProductType: Int? = null,
    @SerializedName("tag")
    val tag: List<String>? = null
)
