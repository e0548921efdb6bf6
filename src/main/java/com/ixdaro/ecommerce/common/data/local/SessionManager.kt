package com.ixdaro.ecommerce.common.data.local

import android.annotation.SuppressLint
import android.app.Application
import android.provider.Settings
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.defaultTheme
import com.ixdaro.ecommerce.common.utility.secondaryTheme
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import javax.inject.Inject

/**
 * What the running session knows about its user and look: the signed-in user (from the stored preferences),
 * the theme in use (regular or luxe), the bottom navigation menus loaded for it, and the session's flags.
 */
class SessionManager(private val application: Application, private val gson: Gson) {

    /** Set again by the app component (SessionManager_MembersInjector) to the graph's single instance. */
    @JvmField
    @Inject
    var sharedPreferencesManager: SharedPreferencesManager = SharedPreferencesManager(application, gson)

    private val prefs: SharedPreferencesManager
        get() = sharedPreferencesManager
    private val sessionPrefs = application.getSharedPreferences("SESSION_PREFERENCE", android.content.Context.MODE_PRIVATE)

    private var currentTheme: String = defaultTheme
    private var luxeTheme = false
    private var bottomNavMenus: List<BottomNavMenuDetail>? = null
    private var luxeBottomNavMenus: List<BottomNavMenuDetail>? = null
    private var bottomNavMenuId: String? = null
    private var sessionActive = true
    private var checkoutActive = false

    fun getUser(): UserResponse? = prefs.getUser()

    val currentUser: UserResponse? get() = getUser()

    val userId: String? get() = getUser()?.id

    fun getCustomerId(): String? = prefs.consumerId

    /** The chosen country's three-letter ISO code ("IND" until one is chosen). */
    fun getSavedIsoCode(): String = prefs.countryCodeValue

    fun isLoggedIn(): Boolean = prefs.isUserLoggedIn

    fun getLoginState(): Boolean = isLoggedIn()

    fun saveLoginState() = prefs.setUserLoggedIn(true)

    fun getUserSession(): String = if (isLoggedIn()) "loggedIn" else "guest"

    /** The user's first segment, else the default segment for offers. */
    fun getUserSegment(): String = prefs.defaultPdpOfferSegment

    val utmSource: String get() = prefs.getUtmParameters()?.utmSource.orEmpty()
    val utmMedium: String get() = prefs.getUtmParameters()?.utmMedium.orEmpty()
    val utmCampaign: String get() = prefs.getUtmParameters()?.utmCampaign.orEmpty()
    val referrer: String get() = utmCampaign

    val deviceId: String
        @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    fun getConfig(key: String): String = prefs.getStringOrDefault(key, "")
    fun getConfigString(key: String, default: String): String = prefs.getStringOrDefault(key, default)
    fun getStringOr(key: String, default: String): String = prefs.getStringOrDefault(key, default)
    fun getStringOrEmpty(key: String): String = prefs.getStringOrDefault(key, "")

    fun getLocalizedString(key: String, default: Int, vararg values: Pair<String, Any>): String =
        if (values.isEmpty()) prefs.getLocalizedString(key, default)
        else prefs.getFormattedString(key, default, *values.map { (name, value) -> name to ((value as? Pair<*, *>)?.first ?: value) }.toTypedArray())

    fun getStringWithArgs(key: String, default: Int, vararg values: Pair<String, Any>): String =
        getLocalizedString(key, default, *values)

    /** Offers shown in place of the product's own, when the override is switched on. */
    fun getOverrideOffers(overrideOfferEnabled: Boolean): String? =
        if (overrideOfferEnabled) prefs.getStringOrDefault("pdpOverrideOffers", null).takeIf { it.isNotBlank() } else null

    val isPartnershipCouponRedeemed: Boolean get() = sessionPrefs.getBoolean("partnership_coupon_redeemed", false)

    fun setRedirectAfterLogin(redirect: Boolean) = sessionPrefs.edit().putBoolean("redirect_after_login", redirect).apply()

    fun setContactsSentPending(pending: Boolean) = sessionPrefs.edit().putBoolean("contacts_sent_pending", pending).apply()

    /** A new value for this visit's session (the product page sets one on each back-stack change). */
    fun updateSessionValue(value: String) = sessionPrefs.edit().putString("session_value", value).apply()
    fun isContactsSentPending(): Boolean = sessionPrefs.getBoolean("contacts_sent_pending", false)

    fun setSessionActive(active: Boolean) { sessionActive = active }
    fun setCheckoutActive(active: Boolean) { checkoutActive = active }

    // theme
    fun setCurrentTheme(theme: String) { currentTheme = theme }
    fun setLuxeTheme(isLuxe: Boolean) { luxeTheme = isLuxe }
    fun isLuxeThemeActive(): Boolean = luxeTheme
    fun isLuxeTheme(parentLuxe: Boolean): Boolean = parentLuxe || currentTheme == secondaryTheme
    fun getThemeFor(isLuxe: Boolean): String = if (isLuxe) secondaryTheme else defaultTheme
    fun getThemeName(isLuxe: Boolean): String = getThemeFor(isLuxe)

    /** The theme the session is in now, by name (the listing compares it with the dark theme's). */
    fun getThemeName(): String = getThemeName(isLuxeThemeActive())
    fun themeFor(isLuxe: Boolean): Int = if (isLuxe) R.style.AppThemeInverse else R.style.AppTheme
    fun getTheme(isParentLuxe: Boolean): Int = themeFor(isLuxeTheme(isParentLuxe))
    fun getWidgetTheme(isParentLuxe: Boolean): Int = getTheme(isParentLuxe)
    fun getThemeResId(): Int = themeFor(currentTheme == secondaryTheme)
    fun brandMode(isParentLuxe: Boolean): String = getThemeFor(isLuxeTheme(isParentLuxe))

    // bottom navigation
    fun setBottomNavMenus(menus: List<BottomNavMenuDetail>?) { bottomNavMenus = menus }
    fun setLuxeBottomNavMenus(menus: List<BottomNavMenuDetail>?) { luxeBottomNavMenus = menus }
    fun getBottomNavMenus(): List<BottomNavMenuDetail>? = if (luxeTheme) luxeBottomNavMenus ?: bottomNavMenus else bottomNavMenus
    fun setBottomNavMenuId(id: String) { bottomNavMenuId = id }

    /** Takes on the bottom navigation menus and theme of [previous] (the session manager this one replaces). */
    fun keepMenusOf(previous: SessionManager) {
        bottomNavMenus = previous.bottomNavMenus
        luxeBottomNavMenus = previous.luxeBottomNavMenus
        bottomNavMenuId = previous.bottomNavMenuId
        currentTheme = previous.currentTheme
        luxeTheme = previous.luxeTheme
    }

    /** The bottom navigation's shop tab, null when it has none. */
    fun getShopTab(): BottomNavMenuDetail? = getBottomNavMenus()?.firstOrNull { it.name.equals("shop", ignoreCase = true) }
}
