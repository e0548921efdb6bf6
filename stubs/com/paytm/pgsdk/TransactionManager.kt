// Stand-in for the Paytm All-in-One payment SDK (not served). No payment gateway is reached here: a started
// transaction is reported as cancelled (nothing paid), unless a test has set the gateway's answer with respondWith.
package com.paytm.pgsdk

import android.app.Activity
import android.os.Bundle

class TransactionManager(
    val order: PaytmOrder,
    private val callback: PaytmPaymentTransactionCallback
) {
    var showPaymentUrl: String? = null
        private set
    var isAppInvokeEnabled: Boolean = true
        private set

    fun setShowPaymentUrl(url: String) {
        showPaymentUrl = url
    }

    fun setAppInvokeEnabled(enabled: Boolean) {
        isAppInvokeEnabled = enabled
    }

    /** The gateway's answer reaches the callback on the activity's main thread, as the SDK's payment screen returns. */
    fun startTransaction(activity: Activity, requestCode: Int) {
        val response = nextResponse
        nextResponse = null
        activity.runOnUiThread {
            if (response != null) {
                callback.onTransactionResponse(response)
            } else {
                callback.onTransactionCancel("Transaction cancelled", null)
            }
        }
    }

    companion object {
        private var nextResponse: Bundle? = null

        /** The gateway's answer (STATUS, RESPMSG, …) for the next transaction started, as a test sets it. */
        @JvmStatic
        fun respondWith(response: Bundle?) {
            nextResponse = response
        }
    }
}
