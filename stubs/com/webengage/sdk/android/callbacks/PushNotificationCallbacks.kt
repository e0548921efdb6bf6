// Stand-in for the WebEngage SDK's PushNotificationCallbacks (not served by any registry): the hooks the
// SDK calls around a push notification it shows.
package com.webengage.sdk.android.callbacks

import android.content.Context
import com.webengage.sdk.android.actions.render.PushNotificationData

interface PushNotificationCallbacks {
    fun onPushNotificationReceived(context: Context?, pushNotificationData: PushNotificationData?): PushNotificationData
    fun onPushNotificationShown(context: Context?, pushNotificationData: PushNotificationData?)
    fun onPushNotificationClicked(context: Context?, pushNotificationData: PushNotificationData?): Boolean
    fun onPushNotificationDismissed(context: Context?, pushNotificationData: PushNotificationData?)
    fun onPushNotificationActionClicked(context: Context?, pushNotificationData: PushNotificationData?, actionId: String?): Boolean
}
