/*
 * Click listener that disables the clicked view, runs onDebounceClick, then re-enables it 600 ms
 * later, so rapid repeat taps are ignored.
 */
package com.ixdaro.android.shared.utility

import android.os.Handler
import android.view.View

abstract class Debounce : View.OnClickListener {
    abstract fun onDebounceClick(v: View)

    private fun enableView(view: View) {
        view.isEnabled = true
    }

    override fun onClick(v: View?) {
        v?.let {
            it.isEnabled = false
            onDebounceClick(it)
            Handler().postDelayed({ enableView(it) }, 600)
        }
    }
}
