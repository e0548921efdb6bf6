package com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection

import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * Told of the shade choices on a bundle's rows: a child picked, a shade change asked for a row, a row's
 * product replaced by the chosen shade, a row's product changed in the bag.
 */
interface BundleShadeSelectionInteractor {
    fun onChildProductSelected(index: Int, productId: String)
    fun onChangeShadeRequested(index: Int, product: Product)
    fun onProductUpdated(product: Product, rowIndex: Int?)
    fun onCartProductChanged(product: Product, index: Int)
}
