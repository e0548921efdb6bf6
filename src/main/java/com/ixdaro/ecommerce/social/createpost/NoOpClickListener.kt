/*
 * Click listener that ignores every click, shared through one companion instance.
 */
package com.ixdaro.ecommerce.social.createpost

import android.view.View

internal class NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) = Unit

    companion object {
        val noOpClickListener = NoOpClickListener()
    }
}
