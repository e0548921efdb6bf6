package com.ixdaro.ecommerce.v2.product.models.bottomnavmenus

import com.google.gson.annotations.SerializedName

/**
 * Where a menu entry or a link leads, as the route JSON in its url names it: the route/destination and what
 * the screen there needs (slug, id, tab, listing parameters).
 */
data class DestinationObject(
    @SerializedName("destination")
    val destination: String? = null,
    @SerializedName("route")
    val route: String? = null,
    @SerializedName("type")
    val type: String? = null,
    /** The parameters the route's screen is asked with (a listing's filter, a profile's characteristics). */
    @SerializedName("params")
    val params: com.google.gson.JsonObject? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("linkUrl")
    val linkUrl: String? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("tabName")
    val tabName: String? = null,
    @SerializedName("isVisible")
    val isVisible: Boolean? = null,
    @SerializedName("visibility")
    val visibility: String? = null,
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("data")
    val data: String? = null,
    @SerializedName("page")
    val page: Int? = null,
    @SerializedName("sortBy")
    val sortBy: String? = null,
    /** The spacing between the widgets of the landing page or rewards screen it opens. */
    @SerializedName("extra")
    val extra: Int = 0,
    /** Whether the gamification screen it opens starts on inviting friends. */
    @SerializedName("gamificationId")
    val gamificationId: Boolean = false,
    /** Whether the community screen it opens offers its add-post button. */
    @SerializedName("showAddUgcFab")
    val showAddUgcFab: Boolean = true
)
