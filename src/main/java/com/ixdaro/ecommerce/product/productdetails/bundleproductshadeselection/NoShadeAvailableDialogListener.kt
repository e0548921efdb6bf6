package com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection

/**
 * Told when the "no shade available" dialog is closed without a shade, so the page can hide its
 * shade picker.
 */
fun interface NoShadeAvailableDialogListener {
    fun onNoShadeSelected()
}
