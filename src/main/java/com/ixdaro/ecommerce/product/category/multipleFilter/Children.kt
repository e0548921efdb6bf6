package com.ixdaro.ecommerce.product.category.multipleFilter

import com.google.gson.annotations.SerializedName

/**
 * A node of a listing's category filter tree: its label (name) and the value sent when it is chosen (id),
 * its children, and on the sheet the ids of the nodes above it (parentId, grandParentId) and of its
 * category, whether it opens expanded, whether it is selected and whether anything under it is.
 */
data class Children(
    @SerializedName("key")
    val name: String? = null,
    @SerializedName("value")
    val id: String? = null,
    @SerializedName("deepKey")
    val deepKey: String? = null,
    @SerializedName("items")
    val children: List<Children>? = null,
    val parentId: String? = null,
    val grandParentId: String? = null,
    val categoryId: String? = null,
    val isExpanded: Boolean = false,
    var isSelected: Boolean = false,
    val isAnythingSelected: Boolean = false
)
