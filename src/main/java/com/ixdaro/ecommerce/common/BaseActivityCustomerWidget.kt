package com.ixdaro.ecommerce.common

/**
 * Base of the activities that show widget pages (the blog search): a BaseActivityCustomer.
 */
abstract class BaseActivityCustomerWidget : BaseActivityCustomer() {

    /** What the bar's cart badge counts on a widget page: the items in the stored cart. */
    val cartItemCountAdapter: () -> Int
        get() = { mPrefs.numberOfItemsInCart }

    private var shownCartItemCount: Int? = null

    /**
     * The cart badge counts with [adapter]: the bar is drawn again when the count differs from the one shown (a product
     * went into the bag on a widget page the screen opened).
     */
    fun setCartItemAdapter(adapter: () -> Int) {
        val count = adapter()
        if (count != shownCartItemCount) {
            shownCartItemCount = count
            invalidateOptionsMenu()
        }
    }
}
