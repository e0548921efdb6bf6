/*
 * Bundles everything a text module widget is built from: its child items, the widget itself with
 * its position and the full widget list, an image loader, a page interactor, preferences, session,
 * remote config and an optional UI object.
 */
package com.ixdaro.ecommerce.newwidget.utility

import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.newwidget.PersonalizedPageInteractor

/**
 * Every property except the two trailing flags, which default to false, must be passed; uiObject
 * and the entries of widgetsList may be null.
 */
data class TextModuleWidgetParams(
    val items: List<PersonalizedWidgetChild>,
    val imageLoaderGlide: ImageLoaderGlide,
    val interactor: PersonalizedPageInteractor,
    val widgetItem: PersonalizedWidget,
    val widgetPosition: Int,
    val widgetsList: List<PersonalizedWidget?>,
    val mPrefs: SharedPreferencesManager,
    val sessionManager: SessionManager,
    val firebaseRemoteConfig: FirebaseRemoteConfig,
    val uiObject: UIObject?,
    val isFromNewPdp: Boolean = false,
    val isParentLuxe: Boolean = false
)
