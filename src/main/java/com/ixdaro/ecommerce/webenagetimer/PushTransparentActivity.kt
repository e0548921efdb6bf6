package com.ixdaro.ecommerce.webenagetimer

import android.app.Activity
import android.os.Bundle

/**
 * Takes the taps on a timer push from Android 12 on (a notification may not start a screen from a broadcast there):
 * handled as PushIntentListener does, then closes at once.
 */
class PushTransparentActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PushIntentListener.handle(this, intent)
        finish()
    }
}
