package com.ixdaro.ecommerce.v2.single_blog_category.models

import com.google.gson.annotations.SerializedName

/** A page of a Glamm Studio category's items. */
class GlammStudioItemDataResponse(
    @SerializedName("data")
    val data: List<GlammStudioItemResponse>? = null
)
