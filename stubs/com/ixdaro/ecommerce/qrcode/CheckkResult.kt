// Stand-in for the result callback of the Checkk product-authenticity scanner SDK (not served by any
// registry): a scan decodes either plain text or a link.
package com.ixdaro.ecommerce.qrcode

import android.net.Uri

interface CheckkResult {
    fun onTextResult(details: String?)

    fun onUrlResult(navigationUrl: Uri)
}
