/*
 * Turns the progress bar on when a product load begins.
 */
package com.ixdaro.ecommerce.product.collection.viewmodel

internal fun CollectionDetailsViewModel.startProductLoad() {
    showProgressBar(true)
}
