package com.ixdaro.ecommerce.v2.article

import com.google.gson.annotations.SerializedName

data class ArticleCategoryListResponse(
    @SerializedName("embedded")
    var embedded: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("readTime")
    var readTime: String? = null,
    @SerializedName("slug")
    var slug: String? = null,
    @SerializedName("id")
    var id: String? = null
)
