// Stand-in for the WebEngage SDK's StateChangeCallbacks (not served by any registry): the hooks the SDK
// calls when its state changes; each does nothing unless overridden.
package com.webengage.sdk.android.callbacks

import android.content.Context

abstract class StateChangeCallbacks {
    open fun onAnonymousIdChanged(context: Context?, anonymousUserID: String?) {}
}
