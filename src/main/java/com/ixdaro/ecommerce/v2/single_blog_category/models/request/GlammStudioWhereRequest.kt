package com.ixdaro.ecommerce.v2.single_blog_category.models.request

import com.google.gson.annotations.SerializedName

/**
 * Filters glamm studio items to one category.
 */
data class GlammStudioWhereRequest(
    @SerializedName("categoryId")
    var _categoryId: String? = null
)
