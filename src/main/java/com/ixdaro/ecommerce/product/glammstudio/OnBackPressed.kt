package com.ixdaro.ecommerce.product.glammstudio

/**
 * A screen that handles the back key itself (a web page going back in its history): true when it let the press
 * through, so its host goes back. The blog host asks it as allowBackPress.
 */
interface OnBackPressed {
    fun onBackPressed(): Boolean

    fun allowBackPress(): Boolean = onBackPressed()

    /** The same question as the questionnaire asks it (true: the press goes through to the host). */
    fun handleBackPress(): Boolean = onBackPressed()
}
