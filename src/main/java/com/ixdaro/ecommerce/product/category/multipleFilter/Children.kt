package com.ixdaro.ecommerce.product.category.multipleFilter

import com.google.gson.annotations.SerializedName

/**
 * A node of a listing's category filter tree: its label (key) and the value sent when it is chosen,
 * its children, and on the sheet the value of its parent, whether it opens expanded and whether it is
 * selected.
 */
data class Children(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("deepKey")
    val deepKey: String? = null,
    @SerializedName("items")
    val items: List<Children>? = null,
    val parentValue: String? = null,
    val childOpenInitially: Boolean = false,
    var isSelected: Boolean = false
)
