/*
 * Bundles what one widget needs: the widget itself, its position and the whole widget list it sits
 * in, the page interactor, the optional product, and the shared image, preference, session, remote
 * config and Firebase services, all held in one immutable value.
 */
package com.ixdaro.ecommerce.newwidget.utility

import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.newwidget.PersonalizedPageInteractor

/**
 * Nothing here checks widgetPosition against widgetList or item's place in it. The defaulted
 * fields may be omitted, and copy() replaces single fields while keeping the rest.
 */
data class NewWidgetPageParams(
    val item: PersonalizedWidget,
    val basePageInteractor: PersonalizedPageInteractor,
    val imageLoader: ImageLoaderGlide,
    val sharedPreferencesManager: SharedPreferencesManager,
    val sessionManager: SessionManager,
    val widgetPosition: Int,
    val product: Product?,
    val slug: String? = null,
    val firebaseRemoteConfig: FirebaseRemoteConfig,
    val widgetList: List<PersonalizedWidget>,
    val uiObject: UIObject? = null,
    val firebase: Firebase,
    val isFromNewPdp:Boolean = false,
    val isParentLuxe: Boolean = false,
    val adobeEventData: AdobeEventData? = null
)
