// Stand-in for the Checkk product-authenticity scanner SDK (not served by any registry), a camera device
// feature: start() shows the scanner in the given preview and overlay and waits for a code, stop() releases
// it. No camera runs here, so no code is ever decoded and the callback is never called; whether a scan is
// running is kept so the screen's start/stop pairing can be seen.
package com.ixdaro.ecommerce.qrcode

import android.app.Activity
import android.view.View
import android.view.ViewGroup

object Checkk {
    private var result: CheckkResult? = null

    /** Whether a scan was started and not stopped since. */
    @JvmStatic
    var isScanning: Boolean = false
        private set

    @JvmStatic
    fun start(activity: Activity?, preview: ViewGroup, overlay: View, result: CheckkResult) {
        activity ?: return
        this.result = result
        isScanning = true
    }

    @JvmStatic
    fun stop() {
        result = null
        isScanning = false
    }
}
