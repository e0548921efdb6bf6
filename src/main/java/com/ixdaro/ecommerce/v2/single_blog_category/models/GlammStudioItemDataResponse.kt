package com.ixdaro.ecommerce.v2.single_blog_category.models

import com.google.gson.annotations.SerializedName

data class GlammStudioItemDataResponse(
    @SerializedName("data")
    var data: String? = null
)
