// Stand-in for the WebEngage SDK's CustomPushRerender (not served by any registry): the app draws a push
// again after a tap inside it (a carousel arrow, a rating star), with the tap's extras.
package com.webengage.sdk.android.callbacks

import android.content.Context
import android.os.Bundle
import com.webengage.sdk.android.actions.render.PushNotificationData

interface CustomPushRerender {
    fun onRerender(context: Context, pushNotificationData: PushNotificationData, bundle: Bundle): Boolean
}
