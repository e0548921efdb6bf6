/*
 * RxJava success consumer that bridges a product request into a coroutine: it logs how many
 * products arrived and resumes the waiting continuation with the product list.
 */
package com.ixdaro.ecommerce.social

import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ProductResponseConsumer<T>(
    private val continuation: Continuation<T>
) : Consumer<ProductResponse> {

    override fun accept(response: ProductResponse) {
        Logger.d("Product Response ${response.products?.size}")
        continuation.resume(response.products as T)
    }
}
