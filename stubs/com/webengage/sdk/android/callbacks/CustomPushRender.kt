// Stand-in for the WebEngage SDK's CustomPushRender (not served by any registry): the app draws a push
// itself; true when it posted the notification.
package com.webengage.sdk.android.callbacks

import android.content.Context
import com.webengage.sdk.android.actions.render.PushNotificationData

interface CustomPushRender {
    fun onRender(context: Context, pushNotificationData: PushNotificationData): Boolean
}
