/*
 * Singleton listener that ignores every click it receives.
 */
package com.ixdaro.ecommerce.social.profile

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // no-op
    }
}
