// Stand-in for the WebEngage SDK's receiver (not served by any registry): takes the pending intents of
// PendingIntentFactory. A tap closes the push (autoCancel) and goes to the app's push callbacks (the body's tap as a
// click, a button's as an action click); a dismissal goes to them too; a re-render tap to the app's re-renderer.
package com.webengage.sdk.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.webengage.sdk.android.actions.render.PushNotificationData
import org.json.JSONObject

class WebEngageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val data = PushNotificationData(JSONObject(intent.getStringExtra("payload") ?: return), context)
        val callbacks = WebEngage.pushCallbacks
        when (intent.action) {
            PendingIntentFactory.ACTION_CLICK -> {
                if (intent.getBooleanExtra("autoCancel", true)) NotificationManagerCompat.from(context).cancel(data.variationId.hashCode())
                val ctaId = intent.getStringExtra("ctaID")
                if (ctaId == data.primeCallToAction.id) callbacks?.onPushNotificationClicked(context, data)
                else callbacks?.onPushNotificationActionClicked(context, data, ctaId)
            }
            PendingIntentFactory.ACTION_DELETE -> callbacks?.onPushNotificationDismissed(context, data)
            PendingIntentFactory.ACTION_RERENDER -> WebEngage.customRerender?.onRerender(context, data, intent.extras ?: Bundle())
            PendingIntentFactory.ACTION_RATING_SUBMIT -> NotificationManagerCompat.from(context).cancel(data.variationId.hashCode())
        }
    }
}
