package com.ixdaro.ecommerce.v2.article

import com.google.gson.annotations.SerializedName

/**
 * The category an article list belongs to; its title heads the list.
 */
data class ArticleCategoryDetailResponse(
    @SerializedName("title")
    var title: String? = null
)
