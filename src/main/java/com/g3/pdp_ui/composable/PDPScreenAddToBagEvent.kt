package com.g3.pdp_ui.composable

/** The host's add-to-bag state for the product page's button: loading, and the bag's count. */
data class PDPScreenAddToBagEvent(val showLoader: Boolean, val bagCount: Int)
