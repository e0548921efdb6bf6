/*
 * Routes product load failures to the view model's shared error handling.
 */
package com.ixdaro.ecommerce.product.collection.viewmodel

internal fun CollectionDetailsViewModel.handleProductLoadError(throwable: Throwable) {
    handleError(
        throwable
    )
}
