package com.ixdaro.ecommerce.product.productdetails.v2files

/**
 * Told when a shade list that showed only its first shades opens out to show them all, so its
 * owner can keep the list open when it binds the list again.
 */
interface ShadeExpandedListener {
    fun onShadesExpanded()
}
