package com.ixdaro.ecommerce.common.analytics.adobe

import com.adobe.marketing.mobile.MobileCore
import java.util.UUID

/**
 * The state the Adobe events share: the page and screen the user is on and the screen before, the
 * section or widget an action came from, the tracking id of the last recommendation shown, and this
 * app session's id. An event's sources are read from it.
 */
object AdobeSingleton {

    private val sessionId = UUID.randomUUID().toString()
    private var pageName = ""
    private var currentScreen: String? = null
    private var previousScreen: String? = null
    private var sectionName: String? = null
    private var widgetTitle: String? = null
    private var trackingId: String? = null
    private var miniPdpOpened = false

    /** A page url reported once, with the next event that reads it. */
    var pageUrl: String = ""

    fun sessionId(): String = sessionId

    fun getPlatform(): String = "android"

    fun getDefaultVariant(): String = "NA"

    fun getPageName(): String = pageName

    fun setPageName(name: String) {
        pageName = name
    }

    fun trackPageName(name: String) {
        setPageName(name)
        trackState(name)
    }

    /** The user is now on this screen: it becomes the current one and is reported as a state. */
    fun trackState(screenName: String) {
        updateScreenName(screenName)
        MobileCore.trackState(screenName, mapOf("myapp.pageName" to pageName))
    }

    fun updateScreenName(screenName: String) {
        if (screenName != currentScreen) {
            previousScreen = currentScreen
            currentScreen = screenName
        }
    }

    fun currentScreenName(): String? = currentScreen

    fun getPreviousScreen(): String = previousScreen.orEmpty()

    /** The screen a product page was opened from. */
    fun adobePdpScreenType(): String? = previousScreen

    fun getPreviousClickstreamValues(): String = "${previousScreen ?: "NA"}|${sectionName ?: "NA"}"

    fun setSectionName(name: String?) {
        sectionName = name
    }

    fun setWidgetTitle(title: String?) {
        widgetTitle = title
    }

    fun setTrackingId(id: String?) {
        trackingId = id
    }

    fun getDefaultSourceId(): String = trackingId ?: sessionId

    fun setMiniPdpOpened(opened: Boolean) {
        miniPdpOpened = opened
    }

    /** Where a product page was reached from: the current screen, else the page. */
    fun getSource(): String = currentScreen ?: pageName

    fun getDefaultAddToCartSource(): String = pageName

    /** The page and section an add to bag came from; a mini product page names itself. */
    fun getAddToCartSource(): String =
        listOfNotNull(pageName, if (miniPdpOpened) "mini pdp" else sectionName).joinToString("|")

    fun getAddToCartSourceForAdobeTurbo(): String = listOfNotNull(pageName, widgetTitle ?: sectionName).joinToString("|")
}
