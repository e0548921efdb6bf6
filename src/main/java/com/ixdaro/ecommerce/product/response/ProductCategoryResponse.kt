/*
 * Category model that Gson fills from JSON using the snake_case keys in each SerializedName, with
 * subcategories of the same type nested under sub_category. Every property is nullable with a null
 * default, so absent keys stay null rather than failing parsing. Most fields are private; only
 * categoryMediaBanner, shortDescription, categoryMediaThumbnail, offerText, name and id are
 * readable as properties from other classes.
 */
package com.ixdaro.ecommerce.product.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.product.model.MediaItem

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel write and read code for all constructor properties, so each
 * property type, including MediaItem and the nested list, must be one it can write; the data class
 * also derives equals, hashCode and copy from them.
 */
@Parcelize
data class ProductCategoryResponse (
    @SerializedName("categoryMediaBanner")
    val categoryMediaBanner: MediaItem? = null,

    @SerializedName("short_description")
    val shortDescription: String? = null,

    @SerializedName("sub_title")
    private val subTitle: String? = null,

    @SerializedName("sub_category")
    private val subCategoryResponse: List<ProductCategoryResponse>? = null,

    @SerializedName("product_count")
    private val productCount: Int? = null,

    @SerializedName("long_description")
    private val longDescription: String? = null,

    @SerializedName("product_offer_price")
    private val offerPrice: Double? = null,

    @SerializedName("product_price")
    private val originalPrice: Double? = null,

    @SerializedName("title")
    private val title: String? = null,

    @SerializedName("categoryMediaThumbnail")
    val categoryMediaThumbnail: MediaItem? = null,

    @SerializedName("parent_category_id")
    private val parentCategoryId: Int? = null,

    @SerializedName("offer_text")
    val offerText: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("product_id")
    private val productId: Int? = null,

    @SerializedName("product_slug")
    private val productSlug: String? = null,

    @SerializedName("parent_category_slug")
    private val parentCategorySlug: String? = null,

    @SerializedName("slug")
    private val slug: String? = null,

    @SerializedName("product_sku")
    private val productSku: String? = null
) : Parcelable
