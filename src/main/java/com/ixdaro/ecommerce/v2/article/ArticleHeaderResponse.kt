package com.ixdaro.ecommerce.v2.article

import com.google.gson.annotations.SerializedName

data class ArticleHeaderResponse(
    @SerializedName("override")
    var override: String? = null,
    @SerializedName("categoryDetails")
    var categoryDetails: List<String>? = null,
    @SerializedName("articles")
    var articles: List<String>? = null,
    @SerializedName("designType")
    var designType: String? = null
)
