package com.ixdaro.ecommerce.product.glammstudio

/** A screen that handles the back key itself; true when it used the press. */
interface OnBackPressed {
    fun onBackPressed(): Boolean
}
