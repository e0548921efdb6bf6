/*
 * Syncs the chat SDK user with the stored login. A logged-in user gets name, email and "+91" phone
 * copied and is identified by consumer id.
 */
package com.ixdaro.ecommerce.common.utility

import com.freshchat.consumer.sdk.Freshchat
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager

fun updateFreshchatUser(prefs: SharedPreferencesManager) {
    val user = Freshchat.getInstance(App.context!!).user
    if (prefs.isLoggedIn()) {
        // A missing name part becomes empty, so a missing last name leaves a trailing space.
        user.firstName = "${prefs.getUser()?.firstName ?: ""} ${prefs.getUser()?.lastName ?: ""}"
        user.email = prefs.getUser()?.email ?: ""
        user.setPhone("+91", prefs.getUser()?.phone ?: "")
        // Reuses an existing restore id, else passes null; identification is skipped when
        // consumerId is null.
        if (!user.restoreId.isNullOrEmpty()) {
            prefs.consumerId?.let { Freshchat.getInstance(App.context!!).identifyUser(it, user.restoreId) }
        } else {
            prefs.consumerId?.let { Freshchat.getInstance(App.context!!).identifyUser(it, null) }
        }
        Freshchat.getInstance(App.context!!).user = user
    } else {
        Freshchat.getInstance(App.context!!).user = user
    }
}
