package com.ixdaro.ecommerce.v2.article

import com.google.gson.annotations.SerializedName

data class ArticleCategoryListResponse(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("readTime")
    var readTime: Int? = null,
    @SerializedName("categoryDetails")
    var categoryDetails: ArticleCategoryDetailResponse? = null,
    @SerializedName("designType")
    var designType: String? = null,
    @SerializedName("slug")
    var slug: String? = null,
    @SerializedName("id")
    var id: String? = null
)
