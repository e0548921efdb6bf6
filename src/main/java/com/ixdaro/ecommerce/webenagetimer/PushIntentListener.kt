package com.ixdaro.ecommerce.webenagetimer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.webengage.sdk.android.PendingIntentFactory
import com.webengage.sdk.android.actions.render.PushNotificationData
import org.json.JSONObject

/**
 * Takes the taps on a timer push (below Android 12): either closes the notification and stops the progress bar's
 * redrawing (NotificationService); a button ("com.webengage.push.click" with its ctaID) then goes to WebEngage as the
 * push's click on that button (the app's push callback opens its screen); Dismiss ("com.webengage.push.delete") only closes.
 */
class PushIntentListener : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        handle(context, intent)
    }

    companion object {
        fun handle(context: Context, intent: Intent) {
            val payload = intent.getStringExtra("payload") ?: return
            val pushData = PushNotificationData(JSONObject(payload), context)
            NotificationManagerCompat.from(context).cancel(pushData.variationId.hashCode())
            context.stopService(Intent(context, NotificationService::class.java))
            if (intent.action == "com.webengage.push.click") {
                val ctaId = intent.getStringExtra("ctaID")
                val callToAction = pushData.callToActions.firstOrNull { it.id == ctaId } ?: return
                PendingIntentFactory.constructPushClickPendingIntent(context, pushData, callToAction, true).send()
            }
        }
    }
}
