/*
 * Turns combo child products into mini PDP rows. It drops the child whose first sku matches the
 * localized shipping product sku, and sorts each remaining child by how many variant details it
 * has.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.v2.product.models.ChildProductModel

fun List<ChildProductModel>.toComboItems(prefs: SharedPreferencesManager): List<ComboMiniPdpItem> {
    return filterComboItems(this, prefs)
}

private fun filterComboItems(
    comboChildProducts: List<ChildProductModel>,
    prefs: SharedPreferencesManager
): List<ComboMiniPdpItem> {
    return comboChildProducts.mapNotNull { product ->

        // skip the child item whose sku is the shipping product sku
        // check for product is gift card or not
        val sku = product.productDetails?.firstOrNull()?.sku
        // A child is compared by the sku of its first detail only, so a match in any later detail
        // does not drop it.
        if (sku.equals(
                prefs.getLocalizedString("shippingProductSKU", R.string.invalidChildProductSKU)
            )
        ) return@mapNotNull null

        // More than one detail gives a shade row. Exactly one gives a gift card row when
        // isGiftCard is true, and a row without shade when it is false or null. No details gives
        // null, and the child is dropped.
        val type = when {
            (product.productDetails?.size ?: 0) > 1 -> ComboProductMiniPDPItemType.PRODUCT_WITH_SHADE
            (product.productDetails?.size ?: 0) == 1 -> product.productDetails?.lastOrNull()?.effectiveMeta?.isGiftCard?.let {
                if (it) {
                    ComboProductMiniPDPItemType.GIFT_CARD
                } else {
                    ComboProductMiniPDPItemType.PRODUCT_WITHOUT_SHADE
                }
            } ?: ComboProductMiniPDPItemType.PRODUCT_WITHOUT_SHADE
            else -> null
        }

        type?.let {
            ComboMiniPdpItem(type = it, childProduct = product)
        }
    }
}
