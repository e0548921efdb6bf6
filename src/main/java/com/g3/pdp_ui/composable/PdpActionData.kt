package com.g3.pdp_ui.composable

/** What a product page row passes along with the action it asks the page to take. */
open class PdpActionData

/** The glamm club "notify me" action: the product to be told about. */
data class PdpGlammNotifyMe(
    val productId: String? = null,
    val sku: String? = null,
) : PdpActionData()

/** A text module's item was picked or dropped: the item, its id and price, and its discount state. */
data class PdpTextModuleActionData(
    val gradId3dVisibility: Any? = null,
    val selected: Boolean = false,
    val childId: String = "",
    val offerPrice: Double? = null,
    val isPdpPageDiscountApplied: Boolean = false,
    val isTrialEnabled: Boolean = false,
) : PdpActionData()
