/*
 * Models one child item of a combo or bundle product as it arrives from the API, readable by both
 * kotlinx.serialization and Gson. The stored fields hold the payload as sent. The computed
 * properties turn it into display-ready values: a title, a shade name, price text and an image
 * URL, with fallbacks when fields are null or empty. The CMS-based properties read only the first
 * entry of the cms list. One property also asks the shared core store whether this item's id is in
 * its list.
 */
package com.g3.core.data.model.product

import com.g3.core.G3Core
import com.g3.core.data.model.generic.AssetResponse
import com.g3.core.data.model.generic.ImageSize
import com.g3.core.data.model.generic.UrlManagerResponse
import com.g3.core.data.model.generic.UrlShortnerResponse
import com.g3.core.data.model.generic.getAssetUrl
import com.g3.core.data.model.product.cms.ProductCmsResponse
import com.g3.core.data.model.product.meta.ProductMetaResponse
import com.g3.core.util.price.formatPrice
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonNames

/**
 * Each field carries both kotlinx (SerialName/JsonNames) and Gson (SerializedName) names, so
 * either parser maps the same keys and alternates, such as "priceMRP" for price or "meta" for
 * productMeta. Keys missing from the payload take the defaults shown here: quantity 0,
 * isFreeProduct false, shadeCount 0, everything else null. isSelected is marked transient for both
 * libraries, so it is never read from or written to JSON and stays local mutable state.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class ComboChildProductResponse(
    @JsonNames("id", "productId")
    @SerializedName(value = "id", alternate = ["productId"]) val id: String? = null,
    @SerializedName(value = "parentProductId", alternate = []) val parentProductId: String? = null,
    @SerialName("urlShortner")
    @SerializedName(value = "urlShortner", alternate = [])
    val genericUrlShortner: UrlShortnerResponse? = null,
    @SerializedName(value = "isPreOrder", alternate = []) val isPreOrder: Boolean? = null,
    @SerializedName(value = "totalPrice", alternate = []) val totalPrice: Double? = null,
    @SerialName("freeProductType")
    @SerializedName(value = "freeProductType", alternate = [])
    val missingFreeProductType: String? = null,
    @SerializedName(value = "quantity", alternate = []) val quantity: Int = 0,
    @SerializedName(value = "name", alternate = []) val name: String? = null,
    @SerializedName(value = "errorMessage", alternate = []) val errorMessage: String? = null,
    @SerializedName(value = "subtitle", alternate = []) val subtitle: String? = null,
    @SerializedName(value = "showBundleIn", alternate = []) val showBundleIn: List<String>? = null,
    @JsonNames("isFreeProduct", "isFreeproduct")
    @SerializedName(value = "isFreeProduct", alternate = ["isFreeproduct"]) val isFreeProduct: Boolean = false,
    @SerializedName(value = "vendorCode", alternate = []) val vendorCode: String? = null,
    @JsonNames("sku", "SKU")
    @SerializedName(value = "sku", alternate = ["SKU"]) val sku: String? = null,
    @SerializedName(value = "productCount", alternate = []) val productCount: Int? = null,
    @SerializedName(value = "shadeCount", alternate = []) val shadeCount: Int? = 0,
    @SerializedName(value = "errorFlag", alternate = []) val errorFlag: Boolean? = null,
    @SerializedName(value = "ctaName", alternate = []) val ctaName: String? = null,
    @JsonNames("price", "priceMRP")
    @SerializedName(value = "price", alternate = ["priceMRP"]) val price: Double? = null,
    @SerializedName(value = "products", alternate = []) val products: List<String>? = null,
    @SerializedName(value = "parentId", alternate = []) val parentId: String? = null,
    @SerialName("image")
    @SerializedName(value = "image", alternate = [])
    val photoSlurpImageUrl: String? = null,
    @SerialName("freeProductId")
    @SerializedName(value = "freeProductId", alternate = [])
    val missingFreeProductId: List<String>? = null,
    @SerializedName(value = "shadeLabel", alternate = []) val shadeLabel: String? = null,
    @JsonNames("url", "URL")
    @SerializedName(value = "url", alternate = ["URL"]) val url: String? = null,
    @SerializedName(value = "urlManager", alternate = []) val urlManager: UrlManagerResponse? = null,
    @SerializedName(value = "missingFreeProductQuantity", alternate = []) val missingFreeProductQuantity: Int? = null,
    @SerializedName(value = "categories", alternate = []) val categories: List<ProductCategoryResponse?>? = null,
    @SerializedName(value = "inStock", alternate = []) val inStock: Boolean? = null,
    @SerializedName(value = "displaySiteWide", alternate = []) val displaySiteWide: Boolean? = null,
    @SerialName("productName")
    @SerializedName(value = "productName", alternate = [])
    val prodName: String? = null,
    @SerializedName(value = "cms", alternate = []) val cms: List<ProductCmsResponse?>? = null,
    @SerializedName(value = "brand", alternate = []) val brand: ProductBrandResponse? = null,
    @JsonNames("productMeta", "meta")
    @SerializedName(value = "productMeta", alternate = ["meta"]) val productMeta: ProductMetaResponse? = null,
    @SerializedName(value = "assets", alternate = []) val assets: List<AssetResponse>? = null,
    @SerializedName(value = "brandName", alternate = []) val brandName: String? = null,
    @JsonNames("offerPrice", "priceOffer")
    @SerializedName(value = "offerPrice", alternate = ["priceOffer"]) val offerPrice: Double? = null,
    @SerializedName(value = "type", alternate = []) val type: Int? = null,
    @SerializedName(value = "productTag", alternate = []) val productTag: String? = null,
    @SerialName("hasShade")
    @SerializedName(value = "hasShade", alternate = [])
    val hasShades: Boolean? = null,
    @SerializedName(value = "productBadgeTextImg", alternate = []) val productBadgeTextImg: String? = null,
    @Transient
    @kotlin.jvm.Transient
    var isSelected: Boolean = false
) {

    // The first CMS entry's content name is used only when it is non-empty. A null or "" name
    // falls back to prodName.
    val cmsTitle: String?
        get() = cms?.firstOrNull()?.content?.name?.takeIf { !it.isNullOrEmpty() } ?: prodName

    // Returns "" rather than null when there is no CMS entry or no shade code, so callers need no
    // null check.
    val cmsAttribute1: String
        get() = cms?.firstOrNull()?.attributes?.shadeCode ?: ""

    // Same fallback as cmsAttribute1, applied to the shade image.
    val cmsAttribute2: String
        get() = cms?.firstOrNull()?.attributes?.shadeImage ?: ""

    // Only null triggers the CMS fallback. A shadeLabel of "" is returned as is, and the CMS label
    // is not consulted.
    val shadeLabelOrCms: String?
        get() = shadeLabel ?: cms?.firstOrNull()?.attributes?.shadeLabel

    // A missing inStock flag is treated as in stock.
    val isInStock: Boolean
        get() {
            return this.inStock ?: true
        }

    // True when this product's id is in the id list kept by the core store.
    val isIdInBundle: Boolean
        get() {
            // The singleton store is queried on every read, so the result follows the current
            // store contents rather than a cached value.
            val productIds = G3Core.getInstance().getStore().getProductIds()
            // A null id list from the store gives false.
            return productIds?.contains(this.id) ?: false
        }

    // A null price is formatted as 0.0 rather than left blank.
    val formattedPrice: String
        get() = formatPrice(this.price ?: 0.0)

    // With no shade label, the CMS title's text after its first "-" is used, trimmed. For example,
    // "Matte Lipstick - Ruby" gives "Ruby". substringAfter returns the whole string when there is
    // no "-", so "Ruby" stays "Ruby". A null title gives "".
    val displayName: String
        get() = if (shadeLabelOrCms.isNullOrEmpty()) {
            (cmsTitle?.substringAfter("-")).orEmpty().trim()
        } else {
            // The label is already known to be non-empty here; orEmpty only satisfies the non-null
            // return type.
            shadeLabelOrCms.orEmpty()
        }

    // Called on the possibly null assets list. It requests the 200x200 image size.
    val imageUrl: String
        get() = assets.getAssetUrl(ImageSize.Img200x200)

    // A null offer price reads as 0.0, so a missing value cannot be told apart from an actual
    // zero.
    val offerPriceValue: Double
        get() = offerPrice ?: 0.0

    // Same null-to-0.0 rule as offerPriceValue, applied to price.
    val priceValue: Double
        get() = price ?: 0.0
}
