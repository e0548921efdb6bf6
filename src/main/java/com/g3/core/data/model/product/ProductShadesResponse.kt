/*
 * Holds one product shade decoded from JSON by either kotlinx.serialization or Gson, with both
 * libraries given the same primary and alternate keys (for example "productId" for id, "priceMRP"
 * for price, "SKU" for sku). The isSelected and isProductWishlist flags are transient under both
 * libraries, so they are never read from or written to JSON and only hold state set locally.
 * Wishlist membership can either be stamped onto a copy through copy(isInWishlist) or read live
 * through isInWishlist.
 */
package com.g3.core.data.model.product

import com.g3.core.G3Core
import com.g3.core.data.model.generic.AssetResponse
import com.g3.core.data.model.generic.UrlManagerResponse
import com.g3.core.data.model.generic.UrlShortnerResponse
import com.g3.core.data.model.product.cms.ProductCmsResponse
import com.g3.core.data.model.product.meta.ProductMetaResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonNames

/**
 * The Kotlin property genericUrlShortner is still mapped to the JSON key "urlShortner" by both
 * libraries.
 */
@Serializable
data class ProductShadesResponse(
    @SerializedName("cms", alternate = []) val cms: List<ProductCmsResponse>? = null,
    @JsonNames("productMeta", "meta") @SerializedName("productMeta", alternate = ["meta"]) val productMeta: ProductMetaResponse? = null,
    @SerializedName("productTag", alternate = []) val productTag: String? = null,
    @JsonNames("id", "productId") @SerializedName("id", alternate = ["productId"]) val id: String? = null,
    @SerializedName("inStock", alternate = []) val inStock: Boolean? = null,
    @SerializedName("urlShortner", alternate = []) @SerialName("urlShortner") var genericUrlShortner: UrlShortnerResponse? = null,
    @Transient @kotlin.jvm.Transient @SerializedName("isSelected", alternate = []) var isSelected: Boolean = false,
    @Transient @kotlin.jvm.Transient @SerializedName("isProductWishlist", alternate = []) var isProductWishlist: Boolean = false,
    @JsonNames("offerPrice", "priceOffer") @SerializedName("offerPrice", alternate = ["priceOffer"]) val offerPrice: Double? = null,
    @JsonNames("price", "priceMRP") @SerializedName("price", alternate = ["priceMRP"]) val price: Double? = null,
    @SerializedName("assets", alternate = []) var assets: List<AssetResponse>? = null,
    @SerializedName("urlManager", alternate = []) val urlManager: UrlManagerResponse? = null,
    @JsonNames("sku", "SKU") @SerializedName("sku", alternate = ["SKU"]) val sku: String? = null,
) {
    // Missing stock information counts as in stock
    val isInStock: Boolean
        get() = this.inStock ?: true

    /** A copy of the shade marked in the wishlist as [isInWishlist] says. */
    fun copy(isInWishlist: Boolean): ProductShadesResponse = copy().also { it.isProductWishlist = isInWishlist }

    /**
     * Computed on every access from the shared wishlist manager, so it is never cached. A null id
     * list gives false. If the ids are ["a", "b"] and id is "b", the result is true.
     */
    val isInWishlist: Boolean
        get() {
            return G3Core.getInstance().getWishlistManager().getWishlistProductIds()?.contains(id) ?: false
        }
}

