package com.ixdaro.ecommerce.v2.activereviews.models

import com.google.gson.annotations.SerializedName

/**
 * The short link of a product question or a collection: the link and the picture shown with it (the collection page
 * shares both).
 */
class UrlShortner(
    @SerializedName("shortUrl") val shortUrl: String? = null,
    @SerializedName("thumbnailUrl") val thumbnailUrl: String? = null
)
