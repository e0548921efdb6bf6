package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

/**
 * A "frequently bought together" pair as the app builds it from a combo answer: the other product of the
 * pair ([id], with its name, description, image and prices) and the combo product that goes into the bag
 * ([productId]), with the combo's price and offer price, and the other product's size.
 */
data class ComboProductDataResponse(
    val id: String?,
    val productId: String?,
    val name: String?,
    val description: String?,
    val imageUrl: String?,
    val price: Double?,
    val offerPrice: Double?,
    val otherProductPrice: Double?,
    val otherProductOfferPrice: Double?,
    @SerializedName("productSize")
    val productSize: String? = null,
    @SerializedName("shadeColor")
    val shadeColor: String? = null,
    @SerializedName("isMasterProduct")
    val isMasterProduct: Boolean? = null,
    /** The combo product's page slug and meta (its meta says whether adding it opens the Mini PDP). */
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("productMeta")
    val productMeta: ComboProductMeta? = null,
    /** The combo's offer text (the wall hands it to the mini product sheet). */
    @SerializedName("offerText")
    val offerText: String? = null
) {
    /** The combo product's meta, as the wall reads it. */
    val meta: ComboProductMeta? get() = productMeta

    /** The combo product's meta: whether adding it opens the Mini PDP first instead of adding it at once. */
    data class ComboProductMeta(
        @SerializedName("showMiniPdp")
        val showMiniPdp: Boolean? = null
    ) {
        /** Whether the combo's shades are picked first (the Mini PDP opens), as the wall names it. */
        val isShadeSelectionEnabled: Boolean? get() = showMiniPdp
    }
}
