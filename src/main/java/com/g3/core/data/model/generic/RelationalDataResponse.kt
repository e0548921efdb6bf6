/*
 * Holds one related-product record read from JSON by either Gson or kotlinx serialization, and
 * exposes display helpers and a conversion to ProductResponse. Prices are read through rounding
 * getters, titles come only from the first CMS entry, and isSelected is held outside the
 * constructor.
 */
package com.g3.core.data.model.generic

import com.g3.core.data.model.product.ProductRatingResponse
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.data.model.product.cms.ProductCmsResponse
import com.g3.core.data.model.product.meta.ProductMetaResponse
import com.g3.core.util.price.roundPrice
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The urlShortner property carries both annotations so the JSON key is the same under either
 * library, even though the Kotlin name differs.
 */
@Serializable
data class RelationalDataResponse(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("cms")
    var cms: List<RelationalDataCmsResponse>? = null,
    @SerializedName("assets")
    var assets: List<AssetResponse>? = null,
    @SerializedName("offerPrice")
    var offerPrice: Double? = null,
    @SerializedName("price")
    var price: Double? = null,
    @SerializedName("inStock")
    var inStock: Boolean? = null,
    @SerializedName("sku")
    var sku: String? = null,
    @SerializedName("productMeta")
    var productMeta: ProductMetaResponse? = null,
    @SerializedName("urlManager")
    var urlManager: UrlManagerResponse? = null,
    @SerializedName("urlShortner")
    @SerialName("urlShortner")
    var urlShortnerResponse: UrlShortnerResponse? = null,
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("productTag")
    var productTag: String? = null,
    @SerializedName("vendorCode")
    var vendorCode: String? = null,
    @SerializedName("rating")
    var rating: ProductRatingResponse? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("subCategory")
    var subCategory: String? = null,
    @SerializedName("parentCategory")
    var parentCategory: String? = null
) {
    /**
     * Declared in the body, so Kotlin leaves it out of equals, hashCode, copy and toString.
     */
    var isSelected = false

    /**
     * A null price becomes 0.0 before roundPrice, so a missing offer price reads as a rounded
     * zero, not null.
     */
    val offerPriceValue get() = roundPrice(offerPrice ?: 0.0)
    val priceValue get() = roundPrice(price ?: 0.0)

    /**
     * Reads only the first CMS entry; a null or empty cms list gives null.
     */
    val firstCmsTitle get() = cms?.firstOrNull()?.content?.name

    val firstCmsSubtitle get() = cms?.firstOrNull()?.content?.subtitle

    val emptyString get() = ""

    /**
     * isSelected is not carried over to the result.
     */
    fun toProductResponse(): ProductResponse {
        // With null or empty cms this is null, yet the result still gets one CMS entry whose name,
        // subtitle and shortDescription are all null; any other content fields and later entries
        // are dropped.
        val content = cms?.firstOrNull()?.content
        // Prices are passed raw, not through roundPrice.
        return ProductResponse(
            id = id, assets = assets, price = price, productMeta = productMeta, sku = sku,
            urlShortnerResponse = urlShortnerResponse, urlManager = urlManager, inStock = inStock,
            productTag = productTag, type = type, category = category, subCategory = subCategory,
            parentCategory = parentCategory, vendorCode = vendorCode, rating = rating,
            cms = listOf(
                ProductCmsResponse(
                    content = ContentDataResponse(
                        name = content?.name, subtitle = content?.subtitle,
                        shortDescription = content?.shortDescription,
                    ),
                )
            ),
            offerPrice = offerPrice
        )
    }
}
