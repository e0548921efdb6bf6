package com.ixdaro.ecommerce

import com.google.firebase.messaging.FirebaseMessagingService
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import javax.inject.Inject

/**
 * The app's Firebase messaging service (the manifest's MESSAGING_EVENT receiver): keeps the device's
 * push token in the prefs.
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
}
