// Stand-in for the Paytm All-in-One payment SDK (not served): how a transaction's outcome reaches the app.
package com.paytm.pgsdk

import android.os.Bundle

interface PaytmPaymentTransactionCallback {
    fun networkNotAvailable()

    fun onTransactionCancel(message: String?, extras: Bundle?)

    fun onBackPressedCancelTransaction()

    fun clientAuthenticationFailed(message: String?)

    fun onErrorProceed(message: String?)

    fun onErrorLoadingWebPage(code: Int, message: String?, url: String?)

    fun onTransactionResponse(bundle: Bundle)
}
