// Stand-in for the WebEngage Android SDK's entry point (not served by any registry): one instance whose
// analytics and user objects keep what the app sends them in memory.
package com.webengage.sdk.android

class WebEngage private constructor() {
    private val analytics = Analytics()
    private val user = User()

    fun analytics(): Analytics = analytics

    fun user(): User = user

    companion object {
        private val instance = WebEngage()

        @JvmStatic
        fun get(): WebEngage = instance
    }
}
