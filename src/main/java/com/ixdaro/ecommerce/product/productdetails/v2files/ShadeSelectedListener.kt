package com.ixdaro.ecommerce.product.productdetails.v2files

/**
 * Told when a shade is tapped in a shade list: its position, slug and label, whether the selected
 * mark is forced, and the shade's vendor code, product id and the row it belongs to.
 */
interface ShadeSelectedListener {
    fun onShadeSelected(
        position: Int,
        slug: String,
        label: String,
        forceSelectIcon: Boolean,
        shadeVendorCode: String?,
        productId: String?,
        rowIndex: Int?
    )
}
