// Stand-in for the WebEngage SDK's PendingIntentFactory (not served by any registry): the pending intents a
// custom push's views fire. Each is a broadcast to the app's own package carrying the push's payload and what
// was tapped (a button's id, a carousel step, a re-render's extras, a rating), under the SDK's push actions, which
// its WebEngageReceiver takes.
package com.webengage.sdk.android

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.webengage.sdk.android.actions.render.CallToAction
import com.webengage.sdk.android.actions.render.PushNotificationData

object PendingIntentFactory {
    const val ACTION_CLICK = "com.webengage.sdk.android.push.click"
    const val ACTION_DELETE = "com.webengage.sdk.android.push.delete"
    const val ACTION_RERENDER = "com.webengage.sdk.android.push.rerender"
    const val ACTION_RATING_SUBMIT = "com.webengage.sdk.android.push.rating.submit"

    private fun broadcast(context: Context, data: PushNotificationData, action: String, key: String, extras: Bundle): PendingIntent {
        val intent = Intent(action).setPackage(context.packageName)
            .putExtra("payload", data.pushPayloadJSON.toString())
            .putExtras(extras)
        return PendingIntent.getBroadcast(
            context, (data.variationId + "_" + key).hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    @JvmStatic
    fun constructPushClickPendingIntent(context: Context, data: PushNotificationData, callToAction: CallToAction, autoCancel: Boolean): PendingIntent =
        broadcast(context, data, ACTION_CLICK, "click_" + callToAction.id, Bundle().apply {
            putString("ctaID", callToAction.id)
            putBoolean("autoCancel", autoCancel)
        })

    @JvmStatic
    fun constructPushDeletePendingIntent(context: Context, data: PushNotificationData): PendingIntent =
        broadcast(context, data, ACTION_DELETE, "delete", Bundle().apply { putBoolean("logDismiss", true) })

    @JvmStatic
    fun constructCarouselBrowsePendingIntent(
        context: Context, data: PushNotificationData, current: Int, navigation: String, actionId: String, extras: Bundle
    ): PendingIntent = broadcast(context, data, ACTION_RERENDER, actionId, Bundle(extras).apply {
        putInt("current", current)
        putString("navigation", navigation)
    })

    @JvmStatic
    fun constructRerenderPendingIntent(context: Context, data: PushNotificationData, actionId: String, extras: Bundle): PendingIntent =
        broadcast(context, data, ACTION_RERENDER, actionId, extras)

    @JvmStatic
    fun constructPushRatingSubmitPendingIntent(context: Context, data: PushNotificationData, rating: Int): PendingIntent =
        broadcast(context, data, ACTION_RATING_SUBMIT, "rating_submit", Bundle().apply { putInt("rating", rating) })
}
