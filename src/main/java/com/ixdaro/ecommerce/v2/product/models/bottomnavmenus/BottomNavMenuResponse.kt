package com.ixdaro.ecommerce.v2.product.models.bottomnavmenus

import com.google.gson.annotations.SerializedName

/** A navigation menu (bottom bar, side menu, a profile's tabs) as navigation-ms hands it out. */
data class BottomNavMenuResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("menus")
    val menus: List<BottomNavMenuDetail>? = null,
    /** The navigations under this one (the try-on shop's categories, each fetched by its slug). */
    @SerializedName("children")
    val children: List<BottomNavMenuResponse>? = null
) {
    /** The menu's entries, as the hosts read them. */
    val items: List<BottomNavMenuDetail>? get() = menus
}

/** The entries of [items] the app can open (one with a route, destination or link); none for none. */
fun filterMenuDetails(items: List<BottomNavMenuDetail>?): List<BottomNavMenuDetail> =
    items.orEmpty().filter { !it.route.isNullOrBlank() || !it.destination.isNullOrBlank() || !it.url.isNullOrBlank() }
