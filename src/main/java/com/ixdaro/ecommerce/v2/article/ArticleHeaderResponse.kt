/*
 * Maps one block of the article list: its category, the articles in it, and how the block is
 * drawn.
 */
package com.ixdaro.ecommerce.v2.article

import com.google.gson.annotations.SerializedName

data class ArticleHeaderResponse(
    @SerializedName("categoryDetails")
    var categoryDetails: CategoryDetails? = null,
    @SerializedName("articles")
    var articles: List<ArticleCategoryListResponse>? = null,
    @SerializedName("designType")
    var designType: ArticleDesignType? = null
)
