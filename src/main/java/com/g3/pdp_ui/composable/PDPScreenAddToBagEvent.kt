package com.g3.pdp_ui.composable

/** The host's add-to-bag state for the product page's button: loading, and the bag's count. */
data class PDPScreenAddToBagEvent(val showLoader: Boolean, val bagCount: Int) {
    /** The product pager's post after an add to bag: the bag's count (Config.getPdpConfig()), the loader off unless asked. */
    constructor(bagCount: Int, showLoader: Boolean = false) : this(showLoader, bagCount)
}
