/*
 * Carries one combo child product's identifiers, display fields and shade options, and records
 * which shade is picked.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import com.ixdaro.ecommerce.v2.product.models.ProductShade as Shade

data class ComboProductData(
    val childProductId: String? = null,
    val childProductSKU: String? = null,
    val childProductName: String? = null,
    val childProductImage: String? = null,
    val uniqueId: String? = null,
    val isVirtualProduct: Boolean = false,
    val childProductShades: List<Shade?> = emptyList(),
    var selectedShadeIndex: Int = 0
)
