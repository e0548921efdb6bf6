// Stand-in for the WebEngage Android SDK's entry point (not served by any registry): one instance whose
// analytics and user objects keep what the app sends them in memory.
package com.webengage.sdk.android

import android.content.Context
import android.content.Intent

class WebEngage private constructor() {
    private val analytics = Analytics()
    private val user = User()

    fun analytics(): Analytics = analytics

    fun user(): User = user

    companion object {
        private val instance = WebEngage()

        @JvmStatic
        fun get(): WebEngage = instance

        /** Starts a service of the app that draws a push over time (the progress bar push). */
        @JvmStatic
        fun startService(intent: Intent, context: Context) {
            context.startService(intent)
        }
    }
}
