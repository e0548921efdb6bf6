/*
 * Immutable value holding one detail's key, type string and optional flag.
 */
package com.ixdaro.ecommerce.common.response.ayden

data class DetailsData(
    val key: String,
    val type: String,
    val optional: Boolean
)
