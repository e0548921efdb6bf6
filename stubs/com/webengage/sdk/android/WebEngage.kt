// Stand-in for the WebEngage Android SDK's entry point (not served by any registry): one instance whose
// analytics and user objects keep what the app sends them in memory. A push it receives (Firebase messaging's data,
// the push as JSON in "message_data") goes to the app's push callbacks and is drawn by the app's custom renderer;
// the stand-in draws none itself.
package com.webengage.sdk.android

import android.content.Context
import android.content.Intent
import com.webengage.sdk.android.actions.render.PushNotificationData
import com.webengage.sdk.android.callbacks.CustomPushRender
import com.webengage.sdk.android.callbacks.CustomPushRerender
import com.webengage.sdk.android.callbacks.PushNotificationCallbacks
import org.json.JSONObject

class WebEngage private constructor() {
    private val analytics = Analytics()
    private val user = User()

    fun analytics(): Analytics = analytics

    fun user(): User = user

    /** A push message's data (from the app's Firebase messaging service). */
    fun receive(data: Map<String, String>) {
        val context = appContext ?: return
        val received = PushNotificationData(JSONObject(data["message_data"] ?: return), context)
        val push = pushCallbacks?.onPushNotificationReceived(context, received) ?: received
        if (customRender?.onRender(context, push) == true) pushCallbacks?.onPushNotificationShown(context, push)
    }

    companion object {
        private val instance = WebEngage()

        internal var appContext: Context? = null
        internal var customRender: CustomPushRender? = null
        internal var customRerender: CustomPushRerender? = null
        internal var pushCallbacks: PushNotificationCallbacks? = null

        @JvmStatic
        fun engage(context: Context) {
            appContext = context.applicationContext
        }

        @JvmStatic
        fun registerCustomPushRenderCallback(callback: CustomPushRender) {
            customRender = callback
        }

        @JvmStatic
        fun registerCustomPushRerenderCallback(callback: CustomPushRerender) {
            customRerender = callback
        }

        @JvmStatic
        fun registerPushNotificationCallback(callback: PushNotificationCallbacks) {
            pushCallbacks = callback
        }

        @JvmStatic
        fun get(): WebEngage = instance

        /** Starts a service of the app that draws a push over time (the progress bar push). */
        @JvmStatic
        fun startService(intent: Intent, context: Context) {
            context.startService(intent)
        }
    }
}
