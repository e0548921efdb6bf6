package com.ixdaro.ecommerce.newwidget

import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.v2.product.models.PhotoslurpResponse

/**
 * Handler for the photoslurp child item response.
 * Behaviour: on SUCCESS, forward the inner data list (or emptyList) to the injected
 * [callback].
 */
internal class PhotoslurpItemsHandler(
    private val callback: (List<*>) -> Unit
) {
    fun handleResponse(response: Result<*>) {
        if (response.status == Result.Status.SUCCESS) {
            // A null response, data or items list becomes an empty list, so the callback always
            // gets a list on SUCCESS.
            val data = (response.data as PhotoslurpResponse?)?.data?.items
            callback(data ?: emptyList<Any>())
        }
    }
}
