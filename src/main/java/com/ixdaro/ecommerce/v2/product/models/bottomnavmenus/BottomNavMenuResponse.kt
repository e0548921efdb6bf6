package com.ixdaro.ecommerce.v2.product.models.bottomnavmenus

import com.google.gson.annotations.SerializedName

/** A navigation menu (bottom bar, side menu, a profile's tabs) as navigation-ms hands it out. */
data class BottomNavMenuResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("menus")
    val menus: List<BottomNavMenuDetail>? = null
)
