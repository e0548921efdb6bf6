// Stand-in for Simpl's fingerprint SDK (com.simpl.android:fingerprintSDK, not served): the device payload Simpl's
// eligibility check reads. Here it is made from what the app gives (phone, email) and the device's model; nothing is
// collected or sent.
package com.simpl.android.fingerprint

import android.content.Context
import android.os.Build
import android.util.Base64
import org.json.JSONObject

class SimplFingerprint private constructor(private val phone: String?, private val email: String?) {

    fun generateFingerprint(listener: SimplFingerprintListener) {
        val payload = JSONObject()
            .put("phone", phone ?: "")
            .put("email", email ?: "")
            .put("device", Build.MANUFACTURER + " " + Build.MODEL)
            .toString()
        listener.fingerprintData(Base64.encodeToString(payload.toByteArray(), Base64.NO_WRAP))
    }

    companion object {
        private var instance: SimplFingerprint? = null

        @JvmStatic
        fun init(context: Context, phone: String?, email: String?) {
            instance = SimplFingerprint(phone, email)
        }

        @JvmStatic
        fun getInstance(): SimplFingerprint = instance ?: SimplFingerprint(null, null)
    }
}

fun interface SimplFingerprintListener {
    fun fingerprintData(payload: String)
}
