/*
 * Collects each non-null SKU from an emitted product list into the activity's clientSkuIds, then
 * asks for camera permission. A null list does neither.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import com.ixdaro.ecommerce.v2.product.models.Product

class ProductsObserver(private val activity: MakeupCamActivity) :
    suspend (List<Product>?) -> Unit {
    override suspend fun invoke(it: List<Product>?) {
        if (it != null) {
            for (product: Product in it) {
                if (product.sku != null) {
                    activity.clientSkuIds.add(product.sku!!)
                }
            }
            // Runs once for every non-null list, even an empty one.
            activity.checkCameraPermission()
        }
    }
}
