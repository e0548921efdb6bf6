package com.g3.core

import android.os.Looper
import backend.Backend
import com.g3.core.data.model.vendorconfig.VendorConfig
import org.robolectric.Shadows.shadowOf

/**
 * One backend stand-in for the core tests, with the vendor config pointed at it (the core's routes are
 * fixed at their first use, so every test shares the one server).
 */
object G3TestBackend {
    val port: Int by lazy { Backend().start() }

    fun init() {
        G3Core.getInstance().init(
            VendorConfig(
                vendorCode = "ixd", languageCode = "en", countryCode = "IN", apiKey = "test-key",
                baseUrl = "http://127.0.0.1:$port/", isDebuggable = false, libraryList = emptyList()
            )
        )
    }

    /** Runs the main looper until [done], for up to ten seconds. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
