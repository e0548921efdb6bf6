/*
 * Passes a downloaded image's URI to the activity's open method.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.net.Uri

internal class UriHandler(private val activity: MakeupCamActivity) {
    operator fun invoke(it: Uri) {
        activity.openDownloadedImage(it)
    }
}
