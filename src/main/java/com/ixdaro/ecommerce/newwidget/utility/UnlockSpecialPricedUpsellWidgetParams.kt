/*
 * Bundles everything an upsell widget needs into one value. That includes its items, the widget
 * and its index in widgetsList, the image loader, interactor, preferences, session, remote config,
 * UI settings and Gson.
 */
package com.ixdaro.ecommerce.newwidget.utility

import com.google.gson.Gson
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.newwidget.PersonalizedPageInteractor

/**
 * items and widgetsList are stored as the same mutable lists passed in, so changes through this
 * object reach every holder of them.
 */
data class UnlockSpecialPricedUpsellWidgetParams(
    val items: MutableList<UpsellItem?>,
    val imageLoaderGlide: ImageLoaderGlide,
    val interactor: PersonalizedPageInteractor,
    val widgetItem: PersonalizedWidget,
    val widgetPosition: Int,
    val widgetsList: MutableList<PersonalizedWidget>,
    val mPrefs: SharedPreferencesManager,
    val mSessionManager: SessionManager,
    val firebaseRC: FirebaseRemoteConfig,
    val uiObject: UIObject?,
    val gson: Gson
) {
    /** The preferences ([mPrefs]), as the upsell child adapter reads them. */
    val preferences: SharedPreferencesManager
        get() = mPrefs
}
