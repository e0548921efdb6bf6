// Stand-in for the Checkk product-authenticity scanner SDK (not served by any registry), a camera device
// feature: start() shows the scanner in the given preview and overlay and waits for a code, stop() releases
// it. No camera runs here, so nothing is decoded by itself: decoded() hands the running scan a code as the SDK
// does once it has read one (a web link as a link, anything else as text); whether a scan is running is kept.
package com.ixdaro.ecommerce.qrcode

import android.app.Activity
import android.net.Uri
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

    /** A code read by the camera, handed to the running scan's callback (none when no scan runs). */
    @JvmStatic
    fun decoded(code: String) {
        val uri = Uri.parse(code)
        if (uri.scheme == "http" || uri.scheme == "https") result?.onUrlResult(uri) else result?.onTextResult(code)
    }

    @JvmStatic
    fun stop() {
        result = null
        isScanning = false
    }
}
