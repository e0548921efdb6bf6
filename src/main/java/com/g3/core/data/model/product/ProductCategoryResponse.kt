/*
 * Holds one category entry, which can also carry product fields such as id, slug, SKU and prices,
 * as read from JSON by either Gson or kotlinx.serialization. Every property is nullable and
 * defaults to null, so a key absent from the payload leaves that property null.
 */
package com.g3.core.data.model.product

import com.g3.core.data.model.generic.MediaItemResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property carries both annotations with the same key, so both libraries read identical
 * names, and a renamed key must change in both. Keys mix snake_case and camelCase
 * (categoryMediaBanner) and must match exactly. Only id and type are var, so they can be
 * reassigned after decoding. id is a String while parentCategoryId and productId are Int, so
 * comparing them needs a conversion.
 */
@Serializable
data class ProductCategoryResponse(
    @SerializedName("id")
    @SerialName("id")
    var id :String? = null,
    @SerializedName("type")
    @SerialName("type")
    var type :String? = null,
    @SerializedName("categoryMediaBanner")
    @SerialName("categoryMediaBanner")
    val categoryMediaBanner: MediaItemResponse? = null,
    @SerializedName("short_description")
    @SerialName("short_description")
    val shortDescription: String? = null,
    @SerializedName("sub_title")
    @SerialName("sub_title")
    val subTitle: String? = null,
    @SerializedName("product_count")
    @SerialName("product_count")
    val productCount: Int? = null,
    @SerializedName("long_description")
    @SerialName("long_description")
    val longDescription: String? = null,
    @SerializedName("product_offer_price")
    @SerialName("product_offer_price")
    val offerPrice: Double? = null,
    @SerializedName("product_price")
    @SerialName("product_price")
    val originalPrice: Double? = null,
    @SerializedName("title")
    @SerialName("title")
    val title: String? = null,
    @SerializedName("categoryMediaThumbnail")
    @SerialName("categoryMediaThumbnail")
    val categoryMediaThumbnail: MediaItemResponse? = null,
    @SerializedName("parent_category_id")
    @SerialName("parent_category_id")
    val parentCategoryId: Int? = null,
    @SerializedName("offer_text")
    @SerialName("offer_text")
    val offerText: String? = null,
    @SerializedName("name")
    @SerialName("name")
    val name: String? = null,
    @SerializedName("product_id")
    @SerialName("product_id")
    val productId: Int? = null,
    @SerializedName("product_slug")
    @SerialName("product_slug")
    val productSlug: String? = null,
    @SerializedName("parent_category_slug")
    @SerialName("parent_category_slug")
    val parentCategorySlug: String? = null,
    @SerializedName("slug")
    @SerialName("slug")
    val slug: String? = null,
    @SerializedName("product_sku")
    @SerialName("product_sku")
    val productSku: String? = null
)
