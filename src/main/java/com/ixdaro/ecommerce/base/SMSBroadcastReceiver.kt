package com.ixdaro.ecommerce.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the login SMS that the SMS Retriever hands over and passes its code (the first run of four
 * or more digits) to the listener; a retriever timeout is passed on too.
 */
class SMSBroadcastReceiver : BroadcastReceiver() {

    interface Listener {
        fun onOtpReceived(otp: String)

        fun onTimeout() {}
    }

    var listener: Listener? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        when ((extras.get(SmsRetriever.EXTRA_STATUS) as? Status)?.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE).orEmpty()
                Regex("\\d{4,}").find(message)?.let { listener?.onOtpReceived(it.value) }
            }
            CommonStatusCodes.TIMEOUT -> listener?.onTimeout()
        }
    }
}
