package com.ixdaro.ecommerce.v2.single_blog_category.models.request

import com.google.gson.annotations.SerializedName

data class GlammStudioItemRequest(
    @SerializedName("where")
    var where: GlammStudioWhereRequest? = null,
    @SerializedName("skip")
    var skip: Int? = null
)
