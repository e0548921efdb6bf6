/*
 * Routes collection fetch failures to the view model's shared error handling.
 */
package com.ixdaro.ecommerce.product.collection.viewmodel

internal fun CollectionDetailsViewModel.handleDsCollectionError(throwable: Throwable) {
    handleError(
        throwable
    )
}
