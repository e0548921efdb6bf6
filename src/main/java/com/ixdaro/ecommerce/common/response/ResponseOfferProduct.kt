package com.ixdaro.ecommerce.common.response

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.product.model.ProductAttributeSet

/** A product an offer lets the shopper pick (a free gift, a gift box); [isSelected] is the picker's choice. */
data class ResponseOfferProduct(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("productAttributeSet") val productAttributeSet: List<ProductAttributeSet>? = null
) {
    @Transient
    var isSelected: Boolean = false
}
