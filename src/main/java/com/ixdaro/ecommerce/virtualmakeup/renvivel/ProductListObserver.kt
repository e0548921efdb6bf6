/*
 * Builds the displayed product list from a response. The master product currently held in the view
 * model's product response state flow comes first, then the response's products, and the result
 * goes to setProducts.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse

class ProductListObserver(private val activity: MakeupCamActivity) :
    suspend (ProductResponse?) -> Unit {
    override suspend fun invoke(it: ProductResponse?) {
        // Nothing happens on a null response or while the state flow holds no master product.
        if (it != null && activity.viewModel
                .productResponseStateFlow.value?.product != null
        ) {
            val masterProduct: Product =
                activity.viewModel.productResponseStateFlow.value?.product as Product
            val productList = mutableListOf(masterProduct)
            // A null products list adds nothing, so the list then holds only the master.
            productList.addAll(it.products ?: listOf())
            activity.viewModel.setProducts(productList)
        }
    }
}
