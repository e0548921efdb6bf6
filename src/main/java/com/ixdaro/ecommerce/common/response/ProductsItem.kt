/*
 * Holds one product line as Gson parses it from JSON, with its prices, tax amounts, stock and
 * descriptive fields. The type nests itself through products, so a line can carry a list of
 * further lines of the same shape, along with a per-line error object. It implements Serializable
 * so instances can go through Java serialization. That works only if every non-null nested value,
 * including error, is serializable too.
 */
package com.ixdaro.ecommerce.common.response

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Several keys accept two spellings: offerPrice also reads offer_price, imageUrl also reads
 * image_url, and categoryName reads category_name or categoryName. If both spellings appear, Gson
 * keeps the one read later. Because quantity, productId, type, stock and brandName have no
 * defaults, Gson builds the object without running the constructor. So a missing quantity arrives
 * as 0, and a missing brandName as null despite its non-null type.
 */
@StabilityInferred(parameters = 0)
data class ProductsItem(

    @SerializedName("buyPrice")
    val buyPrice: Double? = null,

    @SerializedName("isBundled")
    val isBundled: String? = null,

    @SerializedName("gtn")
    val gtn: String? = null,

    @SerializedName("quantity")
    val quantity: Int,

    @SerializedName(value = "offerPrice", alternate = ["offer_price"])
    val offerPrice: Double? = null,

    @SerializedName("productId")
    val productId: Long,

    @SerializedName("excludingTaxesAmount")
    val excludingTaxesAmount: Double? = null,

    @SerializedName("consumerId")
    val consumerId: String? = null,

    @SerializedName("attributeSetId")
    val attributeSetId: Long? = null,

    @SerializedName("type")
    val type: Int,

    @SerializedName("totalBuyPrice")
    val totalBuyPrice: Double? = null,

    @SerializedName("referrer")
    val referrer: String? = null,

    @SerializedName("price")
    val price: Double? = null,

    @SerializedName("taxGroupId")
    val taxGroupId: Int? = null,

    @SerializedName(value = "imageUrl", alternate = ["image_url"])
    val imageUrl: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("partyId")
    val partyId: Long? = null,

    @SerializedName("taxAmount")
    val taxAmount: Double? = null,

    @SerializedName("slug")
    val slug: String? = null,

    @SerializedName("sku")
    val sku: String? = null,

    @SerializedName("error")
    val error: ResponseCartError? = null,

    @SerializedName("products")
    val products: List<ProductsItem>? = null,

    @SerializedName("isPreOrdered")
    val isPreOrdered: Boolean = false,

    @SerializedName("id")
    val id: Long? = null,

    @SerializedName(value = "category_name", alternate = ["categoryName"])
    val categoryName: String? = null,

    @SerializedName("subCategoryName")
    val subCategory: String? = null,

    @SerializedName("shadeLabel")
    val shade: String? = null,

    @SerializedName("short_description")
    val shortDescription: String? = null,

    @SerializedName("label")
    val label: String? = null,

    @SerializedName("totalOriginalPrice")
    val totalOriginalPrice: Int? = null,

    @SerializedName("stock")
    val stock: Int,

    @SerializedName("brandName")
    val brandName: String
) : Serializable
