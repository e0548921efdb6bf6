/*
 * Holds the data for an action on one product within a bundle, as a PdpActionData.
 */
package com.g3.pdp_ui.composable

/**
 * Only indexOfComboProduct is required; ids default to null and scroll values to zero.
 */
data class PdpBundleProductActionData(
    val indexOfComboProduct: Int,
    val selectedComboProductID: String? = null,
    val initialFirstVisibleItemIndex: Int = 0,
    val initialFirstVisibleItemScrollOffset: Int = 0,
    val productId: String? = null,
    val variantId: String? = null,
) : PdpActionData()
