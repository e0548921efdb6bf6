// Stand-in for the Freshchat SDK (not served by any registry): keeps the chat user the app sets and
// identifies; identifying without a restore id gives the user a new one and broadcasts it, as the SDK
// does; opening the conversations is counted.
package com.freshchat.consumer.sdk

import android.content.Context
import android.content.Intent
import java.util.UUID

class Freshchat private constructor(private val context: Context) {

    var user: FreshchatUser = FreshchatUser()

    fun identifyUser(externalId: String, restoreId: String?) {
        user.externalId = externalId
        if (restoreId.isNullOrEmpty()) {
            user.restoreId = UUID.randomUUID().toString()
            context.sendBroadcast(Intent(ACTION_USER_RESTORE_ID_GENERATED))
        } else {
            user.restoreId = restoreId
        }
    }

    companion object {
        const val ACTION_USER_RESTORE_ID_GENERATED = "com.freshchat.consumer.sdk.UserRestoreIdGenerated"

        private var instance: Freshchat? = null

        var conversationsShown = 0
            private set

        @JvmStatic
        fun getInstance(context: Context): Freshchat =
            instance ?: Freshchat(context.applicationContext ?: context).also { instance = it }

        @JvmStatic
        fun showConversations(context: Context) {
            conversationsShown++
        }
    }
}
