/*
 * Checks that a restore-id broadcast ties the Freshchat user to the signed-in member. Order
 * matters: signIn comes first so a consumerId exists, then the user gets a restore id, then the
 * broadcast is sent. The receiver's update is awaited by polling until externalId is set, and the
 * check then compares it with the preferences' consumerId.
 */
package com.ixdaro.ecommerce.product.support.chatsupport

import android.content.Intent
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatUser
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FreshChatRestoreIdTest {

    /** The restore id Freshchat makes for the chat user (and broadcasts) is tied to the signed-in member (the manifest's receiver). */
    @Test
    fun aNewRestoreIdIsTiedToTheSignedInMember() {
        startBackend()
        launchApp()
        signIn(Router.resolveIntent(app, "login", "", null)!!)
        val chat = Freshchat.getInstance(app)
        chat.user = FreshchatUser().apply { restoreId = "restore-7" }
        app.sendBroadcast(Intent(Freshchat.ACTION_USER_RESTORE_ID_GENERATED))
        idleUntil({ "the chat user is ${chat.user.externalId}" }) { chat.user.externalId != null }
        assertEquals(app.sharedPreferencesManager.consumerId, chat.user.externalId)
        // The broadcast must leave the restore id that was set before it unchanged.
        assertEquals("restore-7", chat.user.restoreId)
    }
}
