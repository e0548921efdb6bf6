package com.ixdaro.ecommerce

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.webengage.sdk.android.WebEngage
import javax.inject.Inject

/**
 * The app's Firebase messaging service (the manifest's MESSAGING_EVENT receiver): keeps the device's
 * push token in the prefs and hands WebEngage's pushes (source "webengage") to WebEngage.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    override fun onCreate() {
        super.onCreate()
        App.appComponent().injectMyFirebaseMessagingService2(this)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        sharedPreferencesManager.setFcmToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        if (remoteMessage.data["source"] == "webengage") WebEngage.get().receive(remoteMessage.data)
    }
}
