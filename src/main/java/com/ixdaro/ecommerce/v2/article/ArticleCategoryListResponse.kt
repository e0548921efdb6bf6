package com.ixdaro.ecommerce.v2.article

import com.google.gson.annotations.SerializedName

/**
 * One article of a list: its title (the rendered text), read time, the category and design type of the block it is
 * shown in, its slug and id, and what comes embedded with it (its authors and featured pictures).
 */
data class ArticleCategoryListResponse(
    @SerializedName("title")
    var title: RenderedText? = null,
    @SerializedName("readTime")
    var readTime: Int? = null,
    @SerializedName("categoryDetails")
    var categoryDetails: CategoryDetails? = null,
    @SerializedName("designType")
    var designType: ArticleDesignType? = null,
    @SerializedName("slug")
    var slug: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("embedded")
    var embedded: Embedded? = null
) {
    /** A text as the article service renders it. */
    data class RenderedText(
        @SerializedName("rendered")
        val rendered: String? = null
    )

    data class Embedded(
        @SerializedName("authors")
        val authors: List<Author>? = null,
        @SerializedName("featuredMedia")
        val featuredMedia: List<FeaturedMedia>? = null
    )

    /** An author: name, picture and how many articles they wrote. */
    data class Author(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("avatarUrls")
        val avatarUrls: AvatarUrls? = null,
        @SerializedName("articleCount")
        val articleCount: Int? = null
    )

    data class AvatarUrls(
        @SerializedName("url")
        val url: String? = null
    )

    data class FeaturedMedia(
        @SerializedName("sourceUrl")
        val sourceUrl: String? = null
    )
}
