package com.ixdaro.ecommerce.product.response.tag

import com.google.gson.annotations.SerializedName

/** The items filed under a tag (the share screen's trending list). */
class TagResponse(
    @SerializedName("data")
    val data: List<DataItem>? = null
)
