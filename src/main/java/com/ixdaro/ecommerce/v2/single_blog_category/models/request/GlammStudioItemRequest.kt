package com.ixdaro.ecommerce.v2.single_blog_category.models.request

import com.google.gson.annotations.SerializedName

data class GlammStudioItemRequest(
    @SerializedName("where")
    var where: GlammStudioWhereRequest? = null,
    @SerializedName("skip")
    var skip: Int? = null,
    /** The words a search looks for (the blog search's text). */
    @SerializedName("searchText")
    var searchText: String? = null
)
