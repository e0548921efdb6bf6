package com.ixdaro.ecommerce.v2.product.models.bottomnavmenus

import com.google.gson.annotations.SerializedName

/**
 * One entry of a navigation menu: its title, where it leads (url, route or destination JSON) and the entries
 * under it; [isExpanded] and [isSelected] are the drawer's own state.
 */
data class BottomNavMenuDetail(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("categoryId")
    val categoryId: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("fallbackIcon")
    val fallbackIcon: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("route")
    val route: String? = null,
    @SerializedName("destination")
    val destination: String? = null,
    @SerializedName("childMenus")
    val childMenus: List<BottomNavMenuDetail>? = null,
    /** A shop tab's search tag, and the category of the listing banner it shows. */
    @SerializedName("tagName")
    val tagName: String? = null,
    @SerializedName("bannerCategoryId")
    val bannerCategoryId: String? = null,
    @SerializedName("css")
    val css: CSS? = null,
    /** The urls of every entry under this one, flattened (set by the app when the menus load). */
    @SerializedName("flattedUrls")
    var childUrls: List<String>? = null,
    var isExpanded: Boolean = false,
    var isSelected: Boolean = false
)
