/*
 * Holds one lookbook as decoded from JSON by Gson, with its category, media images and videos,
 * content blocks, products and social profile details. Each property maps to a key through
 * SerializedName, because the keys mix snake_case and camelCase. Every property is nullable, so
 * callers must null-check everything.
 */
package com.ixdaro.ecommerce.product.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code so a whole lookbook can travel in an Intent or Bundle.
 * Every nested type in its lists must be parcelable too.
 */
@Parcelize
data class Lookbook(
    @SerializedName("lookbook_category_id")
    val lookbookCategoryId: Int? = null,
    @SerializedName("lookbook_category")
    val lookbookCategory: LookbookCategory? = null,
    @SerializedName("lookbookMediaImages")
    val lookbookMediaImages: List<MediaItem>? = null,
    @SerializedName("lookbook_contents")
    val lookbookContents: List<ProductContent>? = null,
    @SerializedName("shareUrlV1")
    val shareUrlV1: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("categoryName")
    val categoryName: String? = null,
    @SerializedName("products")
    val products: List<Product>? = null,
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("lookbookMediaVideos")
    val lookbookMediaVideos : List<MediaItemVideo>? = null,
    @SerializedName("social_profile_link")
    val socialProfileLink: String? = null,

    @SerializedName("username")
    val userName: String? = null,

    @SerializedName("social_id")
    val socialId: Int? = null,

    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("medium_image")
    val mediumImage: String? = null
): Parcelable
