/*
 * Adds every non-null child-product SKU to the activity's client SKU collection, then starts the
 * camera permission check.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import com.ixdaro.ecommerce.v2.product.models.ChildProductModel

internal class SkuCollector(private val activity: MakeupCamActivity) {
    operator fun invoke(list: List<ChildProductModel>) {
        // An empty list returns early, so the permission check is skipped too. Null details and
        // null SKUs are dropped.
        if (list.isEmpty()) return
        list.forEach { childProduct ->
            childProduct.productDetails?.let { products ->
                activity.clientSkuIds.addAll(products.mapNotNull { it?.sku })
            }
        }
        activity.checkCameraPermission()
    }
}
