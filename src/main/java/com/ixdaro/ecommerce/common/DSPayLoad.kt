package com.ixdaro.ecommerce.common

/**
 * What a recommendation (DS) collection page is opened with: its title and subtitle, which the page shows when the
 * DS answer carries none of its own.
 */
data class DSPayLoad(
    val dsTitle: String? = null,
    val dsSubtitle: String? = null
)
