/*
 * Listens for Freshchat's restore-ID broadcast and, for a logged-in user with a consumer ID,
 * passes that ID and the new restore ID to Freshchat's identifyUser.
 */
package com.ixdaro.ecommerce.product.support.chatsupport

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.freshchat.consumer.sdk.Freshchat
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import javax.inject.Inject

class FreshChatRestoreIdReceiver : BroadcastReceiver() {

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "com.freshchat.consumer.sdk.UserRestoreIdGenerated" && context != null) {
            // The field is assigned here before any read, because this receiver never calls an
            // injector itself.
            sharedPreferencesManager = App.sharedPreferencesManager
            val restoreId = Freshchat.getInstance(context).user.restoreId
            // A missing consumer ID or a logged-out state skips identification entirely.
            if (sharedPreferencesManager.isLoggedIn() && sharedPreferencesManager.consumerId != null) {
                Freshchat.getInstance(context).identifyUser(sharedPreferencesManager.consumerId ?: "", restoreId)
            }
        }
    }
}
