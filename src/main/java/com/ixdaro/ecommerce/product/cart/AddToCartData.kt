/*
 * Records where an add-to-cart action came from and turns it into a colon-separated key of five
 * slug parts. Quantity is carried but never used in the key.
 */
package com.ixdaro.ecommerce.product.cart

import com.ixdaro.ecommerce.common.utility.toSlugKey

data class AddToCartData(
        val quantity: Int?,
        val pageName: String?,
        val assetType: String?,
        val elementName: String?,
        val elementPosition: Int?,
        val itemPosition: Int?
) {

    fun toKey(): String {

        // toString turns a null field into the text null before slugging, so the empty fallback
        // applies only when toSlugKey itself returns null.
        val pageNameKey = pageName.toString().toSlugKey() ?: ""
        val assetTypeKey = assetType.toString().toSlugKey() ?: ""
        val elementNameKey = elementName.toString().toSlugKey() ?: ""
        val elementPositionKey = elementPosition.toString().toSlugKey() ?: ""
        val itemPositionKey = itemPosition.toString().toSlugKey() ?: ""
        return "$pageNameKey:$assetTypeKey:$elementNameKey:$elementPositionKey:$itemPositionKey"

    }
}
