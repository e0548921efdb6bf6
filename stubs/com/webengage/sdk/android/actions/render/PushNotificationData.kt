// Stand-in for the WebEngage SDK's PushNotificationData (not served by any registry): a received push,
// its call-to-action buttons and its custom key/value data.
package com.webengage.sdk.android.actions.render

import android.os.Bundle

class PushNotificationData(
    val title: String? = null,
    val contentText: String? = null,
    val callToActions: List<CallToAction?> = emptyList(),
    val customData: Bundle? = null
) {
    override fun toString(): String = "PushNotificationData(title=$title, callToActions=${callToActions.size}, customData=$customData)"
}
