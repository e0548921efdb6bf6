package com.g3.core.data.model.product

import com.g3.core.data.model.generic.AssetResponse
import com.g3.core.data.model.generic.UrlManagerResponse
import com.g3.core.data.model.generic.UrlShortnerResponse
import com.g3.core.data.model.product.cms.ProductCmsResponse
import com.g3.core.data.model.product.meta.ProductMetaResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A product of the catalogue as the product search answers: prices, stock, texts (cms), images, URL. */
@Serializable
data class ProductResponse(
    @SerializedName("id") var id: String? = null,
    @SerializedName("sku") var sku: String? = null,
    @SerializedName("productTag") var productTag: String? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("price") var price: Double? = null,
    @SerializedName("offerPrice") var offerPrice: Double? = null,
    @SerializedName("inStock") var inStock: Boolean? = null,
    @SerializedName("assets") var assets: List<AssetResponse>? = null,
    @SerializedName("cms") var cms: List<ProductCmsResponse>? = null,
    @SerializedName("productMeta") var productMeta: ProductMetaResponse? = null,
    @SerializedName("urlManager") var urlManager: UrlManagerResponse? = null,
    @SerializedName("urlShortner") @SerialName("urlShortner") var urlShortnerResponse: UrlShortnerResponse? = null,
    @SerializedName("category") var category: String? = null,
    @SerializedName("subCategory") var subCategory: String? = null,
    @SerializedName("parentCategory") var parentCategory: String? = null,
    @SerializedName("vendorCode") var vendorCode: String? = null,
    @SerializedName("rating") var rating: ProductRatingResponse? = null,
) {
    /** The product's name: its first cms entry's. */
    val name: String? get() = cms?.firstOrNull()?.content?.name

    /** The product's URL slug. */
    val slug: String? get() = urlManager?.url
}
