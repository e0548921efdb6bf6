package com.ixdaro.ecommerce.webenagetimer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import com.webengage.sdk.android.actions.render.PushNotificationData
import org.json.JSONObject

/**
 * Takes the taps on a timer push (below Android 12): a button ("com.webengage.push.click" with its ctaID) opens the
 * button's link; Dismiss ("com.webengage.push.delete") only closes the notification.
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
            if (intent.action == "com.webengage.push.click") {
                val ctaId = intent.getStringExtra("ctaID")
                val link = pushData.callToActions.firstOrNull { it.id == ctaId }?.action ?: return
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
