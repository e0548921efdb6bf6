package com.ixdaro.ecommerce.v2

import com.google.gson.annotations.SerializedName

/** The TV-campaign page's settings (the config's "tvcConfig"): the sticky header's picture and the route it opens. */
data class TVCConfig(
    @SerializedName("stickyHeader") val stickyHeader: StickyHeader? = null
) {
    data class StickyHeader(
        @SerializedName("imageUrl") val imageUrl: String? = null,
        @SerializedName("routeData") val routeData: String? = null,
        @SerializedName("title") val title: String? = null
    )
}
