/*
 * Request body pairing a product SKU and key with a dynamic-offers flag.
 */
package com.g3.core.data.model.product.dynamicoffer

data class DynamicOfferRequest(
    val productSKU: String,
    val key: String,
    val dynamicOffers: Boolean
)
