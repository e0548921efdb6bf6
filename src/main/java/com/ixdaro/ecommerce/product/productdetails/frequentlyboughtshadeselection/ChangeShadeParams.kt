package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleShadeSelectionInteractor
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener

/**
 * The shade being changed: the product (or a combo's child) and its quantity in the bag, or the shade
 * picked in a bundle (its key, the main product's sku), and who hears the new shade.
 */
data class ChangeShadeParams(
    val productId: String? = null,
    val quantity: Int? = null,
    val comboChildId: String? = null,
    val xsdx: String = "",
    val currentSkuOfTheSelectedShade: String? = null,
    val mainSku: String? = null,
    val shadeSelectedListener: ShadeSelectedListener? = null,
    val bundleShadeSelectionInteractor: BundleShadeSelectionInteractor? = null,
    var isFromBottomSheet: Boolean = false,
    /** The combo row whose shade changes (the product page's combo child). */
    val selectedShadeIndex: Int? = null
)
