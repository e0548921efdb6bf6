package com.ixdaro.ecommerce.newwidget

import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse

/**
 * Handler for the product details fetch in fetchDetailsAndAddToCart.
 *   - Pass the result on to the view model's product details holder.
 *   - On SUCCESS, if data.product non-null:
 *     - addToCart → call viewModel.addToCartWithCallbacks(product, onSuccess, onFailure).
 *     - else → call viewModel.addToCart(product).
 *   - ERROR/LOADING are ignored.
 */
internal class ProductDetailsHandler(
    private val viewModel: NewWidgetViewModel,
    private val addToCart: Boolean,
    private val onSuccess: ((Product) -> Unit)?,
    private val onFailure: ((Throwable) -> Unit)?
) {
    fun handleProductResult(result: Result<*>) {
        // Every status, including ERROR and LOADING, is published to the holder before any cart
        // action.
        viewModel.productDetailsResult.value = result
        if (result.status == Result.Status.SUCCESS) {
            // A null data or null product on SUCCESS skips both cart calls.
            val response = result.data as ProductResponse?
            response?.product?.let { product ->
                if (addToCart) {
                    // Only this path reports back through onSuccess and onFailure; the plain
                    // addToCart below takes no callbacks.
                    viewModel.addToCartWithCallbacks(product, onSuccess, onFailure)
                } else {
                    viewModel.addToCart(product)
                }
            }
        }
    }
}
