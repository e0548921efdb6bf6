package com.g3.pdp_ui.composable

/** What a product page row passes along with the action it asks the page to take. */
open class PdpActionData

/** The glamm club "notify me" action: the product to be told about. */
data class PdpGlammNotifyMe(
    val productId: String? = null,
    val sku: String? = null,
) : PdpActionData()
