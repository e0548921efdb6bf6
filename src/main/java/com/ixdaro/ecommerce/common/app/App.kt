package com.ixdaro.ecommerce.common.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.content.pm.ApplicationInfo
import android.content.SharedPreferences
import android.os.Bundle
import com.facebook.FacebookSdk
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.data.model.config.G3Config
import com.g3.core.G3Core
import com.g3.core.data.model.vendorconfig.VendorConfig
import com.g3.core.di.KoinDIFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.CreditGlammPoints
import com.ixdaro.ecommerce.common.dagger.component.AppComponent
import com.ixdaro.ecommerce.common.dagger.component.DaggerAppComponent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.common.analytics.IxdaRoPushNotificationCallback
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.IcidData
import com.ixdaro.ecommerce.common.dagger.module.AppModule
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.currentActivity
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardData
import com.ixdaro.ecommerce.common.request.UTMParameters
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.cart.models.BuyMoreGetMoreDiscount
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import com.ixdaro.ecommerce.richpn.WebEngagePushRenderer
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.webengage.sdk.android.WebEngage
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.Locale
import javax.inject.Inject
import org.koin.core.context.GlobalContext

/**
 * The application: builds the app's Dagger component (and through it the data layer) when it starts, and
 * holds the state that the screens share.
 */
class App : Application() {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    /** The remote config, in the call form the route helpers use. */
    @JvmName("remoteConfig")
    fun getFirebaseRemoteConfig(): FirebaseRemoteConfig = firebaseRemoteConfig

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    lateinit var sessionManager: SessionManager

    /** The app theme the shopper is in (the luxe one or the regular one), as a style. */
    fun getSelectedTheme(): Int = sessionManager.getThemeResId()

    @Inject
    lateinit var creditGlammPoints: CreditGlammPoints

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = applicationContext
        trackerController = TrackerController(packageName)
        FacebookSdk.sdkInitialize(this)
        rebuildAppComponent()
        WebEngageAnalytics.init(this)
        WebEngage.engage(this)
        WebEngagePushRenderer().let {
            WebEngage.registerCustomPushRenderCallback(it)
            WebEngage.registerCustomPushRerenderCallback(it)
        }
        WebEngage.registerPushNotificationCallback(IxdaRoPushNotificationCallback())
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** The app's own settings: where its backend is and the key it presents there. */
    private val settings: SharedPreferences
        get() = getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)

    fun getBaseUrl(): String = settings.getString(BASE_URL, null) ?: getString(R.string.default_base_url)

    fun setBaseUrl(baseUrl: String) = settings.edit().putString(BASE_URL, baseUrl).apply()

    fun getApiKey(): String = settings.getString(API_KEY, null).orEmpty()

    /** The app's experiments this user is in (experiment key to variant; the config's "appExperimentVariants" map), which orders report. */
    fun getExperimentVariants(): Map<String, String> =
        runCatching { org.json.JSONObject(sharedPreferencesManager.getStringOrDefault("appExperimentVariants", "{}")) }.getOrNull()
            ?.let { json -> json.keys().asSequence().associateWith { json.optString(it) } } ?: emptyMap()

    /** How each app experiment is reported on the order (the config's "appExperimentVariantConfigs" list). */
    fun getExperimentVariantConfigs(): List<com.ixdaro.ecommerce.product.checkout.CreateOrderExperimentVariantConfigData> =
        runCatching {
            com.google.gson.Gson().fromJson<List<com.ixdaro.ecommerce.product.checkout.CreateOrderExperimentVariantConfigData>>(
                sharedPreferencesManager.getStringOrDefault("appExperimentVariantConfigs", "[]"),
                object : com.google.gson.reflect.TypeToken<List<com.ixdaro.ecommerce.product.checkout.CreateOrderExperimentVariantConfigData>>() {}.type
            )
        }.getOrNull() ?: emptyList()

    /** Above this amount payable, the checkout asks for more (from the config's netPayableThresholdAmount). */
    private var netPayableThreshold = DEFAULT_NET_PAYABLE_THRESHOLD

    fun setNetPayableThreshold(threshold: Double) {
        netPayableThreshold = threshold
    }

    fun getNetPayableThreshold(): Double = netPayableThreshold

    /** Whether the skin analysis SDK has started in this process. */
    private var orboSdkInitialized = false

    fun isOrboSdkInitialized(): Boolean = orboSdkInitialized

    fun setOrboSdkInitialized(initialized: Boolean) {
        orboSdkInitialized = initialized
    }

    /** Forgets the session's cart once an order is placed: its products and the checkout's free gift. */
    fun resetCart() {
        getCartProducts().clear()
        setFreeGiftProduct(null)
        freeProductThreshold = null
    }

    /** Drops the products the session has loaded. */
    fun clearCache() {
        getProductCache().clear()
        getCartProducts().clear()
    }

    /** Forgets the signed-in user the session holds. */
    fun clearUserData() {
        setUserData(null)
        setUserDataLoaded(false)
    }

    /** Ends the shopping session: its coupons, offer, gift cards and wishlist go with the user. */
    fun resetSession() {
        clearUserData()
        setAppliedCoupon(null)
        setAppliedOffer(null)
        saveCouponCode(null)
        giftCards.clear()
        setWishlistedProductIds(null)
    }

    /** Loads the signed-in member's profile into the preferences and the session, in the background. */
    fun fetchUserData() {
        val memberId = sharedPreferencesManager.consumerId?.takeIf { sharedPreferencesManager.isLoggedIn() } ?: return
        v2RemoteDataStore.getMemberProfile(memberId)
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                sharedPreferencesManager.setUser(response.data)
                sharedPreferencesManager.setUserGoodPoints(response.data.goodPoints)
                setUserData(response.data)
                setUserDataLoaded(true)
            }, ExceptionLogger::logException)
    }

    private var communitySplashShown = false

    /**
     * Starts the G3 modules (the Compose product page, the community) on this app's backend: the core's vendor config
     * (vendor, language, country and key as the app's own client sends them) and its Koin, and the community's config.
     */
    private fun startG3() {
        val prefs = sharedPreferencesManager
        G3Core.getInstance().init(
            VendorConfig(prefs.vendorCode, prefs.countryLang, prefs.countryCodeValue, getApiKey(), getBaseUrl(), false, emptyList())
        )
        if (GlobalContext.getOrNull() == null) KoinDIFactory.start()
        // The modules read the app's remote config values (the buy-more-save-more switch, the new product page's rows).
        val remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
        com.g3.core.util.firebase.FirebaseRemoteConfig.setValues(HashMap(remoteConfig.getKeysByPrefix("").associateWith { remoteConfig.getString(it) }))
        G3CommunityCore.init(
            this,
            G3Config(prefs.vendorCode, prefs.vendorCode, prefs.countryLang, prefs.countryCodeValue, getApiKey(), getApiKey(), getBaseUrl(), "", null, false)
        )
        startG3Session()
    }

    /**
     * Hands the signed-in member's session (the access token and the member) to the G3 modules: their Q&A, reviews and
     * wishlist calls are the member's; a guest's start leaves them no session.
     */
    fun startG3Session() {
        val prefs = sharedPreferencesManager
        if (!prefs.isLoggedIn()) return G3Core.getInstance().clearUserSession()
        val user = runCatching { Gson().let { it.fromJson(it.toJson(prefs.getUser()), com.g3.core.data.model.user.UserResponse::class.java) } }.getOrNull()
        com.g3.core.util.settings.Settings.setSession(prefs.getAccessToken(), user)
    }

    /** Whether the community splash was shown in this app session (it shows at most once a session). */
    fun isCommunitySplashShown(): Boolean = communitySplashShown

    fun setCommunitySplashShown(shown: Boolean) {
        communitySplashShown = shown
    }

    /** Signs the member in to the community under their community (social) id, when they have one. */
    fun authorizeCommunity() {
        sharedPreferencesManager.getCommunityUserId()?.let { G3CommunityCore.getInstance().login(it) }
    }

    /**
     * Puts the launcher's own icon back (ChangeIconService, when the app's task goes): an icon switched
     * for an upcoming holiday does not outlive the session that switched it.
     */
    fun revertUpcomingHoliday() {
        val launcher = packageManager.getLaunchIntentForPackage(packageName)?.component ?: return
        packageManager.setComponentEnabledSetting(
            launcher,
            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
            PackageManager.DONT_KILL_APP
        )
    }

    /** The store of the user's data (the session, cart and profile the preferences manager keeps). */
    fun getEncryptedSharedPreferences(): SharedPreferences = getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE)

    companion object {
        private const val SETTINGS = "APP_SETTINGS"
        private const val BASE_URL = "base_url"
        private const val API_KEY = "api_key"
        private const val USER_PREFERENCES = "USER_PREFERENCES"
        private const val DEFAULT_NET_PAYABLE_THRESHOLD = 100000.0

        @JvmStatic
        lateinit var component: AppComponent

        @JvmStatic
        var instance: App? = null

        /** The running application, as the widget screens ask for it. */
        @JvmStatic
        fun getAppInstance(): App? = instance

        /** The running application, as the route helpers ask for it. */
        @JvmStatic
        @JvmName("runningApp")
        fun getInstance(): App? = instance

        @JvmStatic
        var context: Context? = null

        @JvmStatic
        fun appComponent(): AppComponent = component

        /** The running application (the push renderer tints its notifications with its colour). */
        @JvmStatic
        fun appInstance(): App = instance!!

        /** Whether the device shows the dark theme (a push's payload colours are inverted then). */
        @JvmStatic
        fun isDarkMode(): Boolean = ((instance ?: context)?.resources?.configuration?.uiMode
            ?.and(android.content.res.Configuration.UI_MODE_NIGHT_MASK)) == android.content.res.Configuration.UI_MODE_NIGHT_YES

        /** The brand's colour (#RRGGBB) the notifications are tinted with; the notification colour when none is set. */
        @JvmStatic
        var brandColor: String? = null

        /** The application's context (the support chat opens with it). */
        @JvmStatic
        fun getAppContext(): Context = instance?.applicationContext ?: context!!

        val sharedPreferencesManager: SharedPreferencesManager
            get() = instance!!.sharedPreferencesManager

        /** The app's preferences while the app runs (null before), as the bounty's contact grid reads them. */
        val sharedPrefs: SharedPreferencesManager?
            get() = instance?.sharedPreferencesManager

        /** The signed-in member's id (the consumer id the member's profile is read by); null for a guest. */
        @JvmStatic
        fun getUserId(): String? = sharedPreferencesManager.consumerId?.takeIf { sharedPreferencesManager.isLoggedIn() }

        /** Prices come in the currency's smallest unit; dividing by this gives the shown amount. */
        @JvmStatic
        fun getPriceDivisor(): Double = sharedPreferencesManager.getCurrencyDenomination().toDouble()

        /** The same multiplier, as the price conversions read it. */
        val currencyValue: Double
            get() = getPriceMultiplier()

        /** The shown amount times this gives the currency's smallest unit, as the backend takes it. */
        @JvmStatic
        fun getPriceMultiplier(): Double = sharedPreferencesManager.getCurrencyDenomination().toDouble()

        /** The same, as the search's recommended products scale their prices by it. */
        @JvmStatic
        fun priceMultiplier(): Double = getPriceMultiplier()

        /** What one reward point is worth in the shown currency (the config's pointMultiplier, else 1). */
        @JvmStatic
        fun getPointMultiplier(): Double =
            sharedPreferencesManager.getStringOrDefault("pointMultiplier", "1").toDoubleOrNull() ?: 1.0

        /** The gift cards entered at payment in this session, with what each pays of the order. */
        @JvmStatic
        val giftCards: MutableList<GiftCardData> = mutableListOf()

        /** The SKU filters of a loyal user's recommendations (the ones the user's profile gave), sent with upsell requests. */
        private var skuFilters: Set<String>? = null

        @JvmStatic
        fun getSkuFilters(): Set<String>? = skuFilters

        @JvmStatic
        fun setSkuFilters(filters: Set<String>?) {
            skuFilters = filters
        }

        /** Coupons the config says the cart's own coupon must not be taken for. */
        @JvmStatic
        fun getExcludedCouponCodes(): List<String> = sharedPreferencesManager.getStringifyList("excludedCouponCodes")

        /** The coupons applied to the cart, which the product screens show their prices with. */
        private var appliedCoupons: List<Coupon>? = null

        @JvmStatic
        fun getAppliedCoupons(): List<Coupon>? = appliedCoupons

        @JvmStatic
        fun setAppliedCoupons(coupons: List<Coupon>?) = setAppliedCoupon(coupons)

        @JvmStatic
        fun setAppliedCoupon(coupons: List<Coupon>?) {
            appliedCoupons = coupons
        }

        /** Whether this is a debuggable build of the app (flags meant only for testing hold only there). */
        @JvmStatic
        fun isDebugBuild(): Boolean =
            ((instance?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        /** A new sign-in: the earlier session's state goes, and the component is built anew to carry the new token. */
        @JvmStatic
        fun refreshUserSession() {
            instance?.resetSession()
            rebuildAppComponent()
        }

        /** A sign-in leaves the member's data loaded, as the app's start loads it. */
        @JvmStatic
        fun setUserLoggedIn(loggedIn: Boolean) {
            sharedPreferencesManager.setUserLoggedIn(loggedIn)
            if (loggedIn) instance?.fetchUserData()
        }

        /** The signed-in member's roles for this vendor. */
        @JvmStatic
        var userRoles: Array<String> = emptyArray()
            private set

        @JvmStatic
        fun setUserRoles(roles: Array<String>) {
            userRoles = roles
        }

        /** Builds the component anew, so that the clients it holds pick up a changed session or base URL. */
        @JvmStatic
        fun rebuildAppComponent() {
            val app = instance ?: return
            val session = if (app::sessionManager.isInitialized) app.sessionManager else null
            component = DaggerAppComponent.builder().appModule(AppModule(app)).build()
            component.injectApp(app)
            // the new session manager keeps the menus the start loaded (screens opened after a sign-in show them)
            session?.let { app.sessionManager.keepMenusOf(it) }
            app.firebaseRemoteConfig.fetchAndActivate()
            app.startG3()
        }

        /** The address the cart and checkout deliver to, as last chosen. */
        @JvmStatic
        var selectedAddress: AddressResponse? = null
            private set

        @JvmStatic
        fun setSelectedAddress(addressResponse: AddressResponse?) {
            selectedAddress = addressResponse
        }

        /** The country picked on the country screen (its code); null until one is picked. */
        @JvmStatic
        fun getSelectedCountry(): String? = sharedPreferencesManager.takeIf { it.isCountrySelected() }?.countryCodeValue

        /** The code of the country the app prices for. */
        @JvmStatic
        fun getCountryCode(): String = sharedPreferencesManager.countryCodeValue

        /** The coupon codes the config lists as the cart's own (a cart offer's text is not taken for a stale coupon). */
        @JvmStatic
        val cartCodes: List<String>
            get() = sharedPreferencesManager.getStringifyList("cartCodes")

        private val removedFreeProductCodes = mutableSetOf<String>()

        /** The coupon codes whose free product the member took out of the cart this session (the cart doesn't add it back). */
        @JvmStatic
        fun getRemovedFreeProductCodes(): MutableSet<String> = removedFreeProductCodes

        private var sessionGuestCheckoutValue: String? = null

        /** The guest checkout variant analytics report, kept once per app session. */
        @JvmStatic
        fun getGuestCheckoutValue(): String? = sessionGuestCheckoutValue

        @JvmStatic
        fun setGuestCheckoutValue(value: String?) {
            sessionGuestCheckoutValue = value
        }

        /**
         * The checkout in progress: its products, and the offer, coupon, payment, cart, address and referral it goes
         * with; the order confirmation clears them once the order is placed.
         */
        private val checkoutItems = mutableListOf<Product>()
        private var checkoutOffer: Any? = null
        private var checkoutCoupon: Any? = null
        private var checkoutPayment: Any? = null
        private var checkoutCart: Any? = null
        private var checkoutAddress: Any? = null
        private var checkoutReferral: Any? = null

        @JvmStatic
        fun getCheckoutItems(): MutableList<Product> = checkoutItems

        @JvmStatic
        fun setCheckoutOffer(offer: Any?) {
            checkoutOffer = offer
        }

        @JvmStatic
        fun setCheckoutCoupon(coupon: Any?) {
            checkoutCoupon = coupon
        }

        @JvmStatic
        fun setCheckoutPayment(payment: Any?) {
            checkoutPayment = payment
        }

        @JvmStatic
        fun setCheckoutCart(cart: Any?) {
            checkoutCart = cart
        }

        @JvmStatic
        fun setCheckoutAddress(address: Any?) {
            checkoutAddress = address
        }

        @JvmStatic
        fun getCheckoutReferral(): Any? = checkoutReferral

        @JvmStatic
        fun setCheckoutReferral(referral: Any?) {
            checkoutReferral = referral
        }

        /** The guest checkout variant under the checkout's name for it (the order reports it). */
        @JvmStatic
        fun getGuestCheckoutVariant(): String? = sessionGuestCheckoutValue

        /** Whether the order goes through the guest checkout (nobody is signed in). */
        @JvmStatic
        fun isGuestCheckoutFlow(): Boolean = !sharedPreferencesManager.isLoggedIn()

        /** The home banner the session came through (its experiment variant and link), which the order reports; null when none. */
        private var homeBannerVariant: String? = null
        private var homeBannerUrl: String? = null

        @JvmStatic
        fun getHomeBannerVariant(): String? = homeBannerVariant

        @JvmStatic
        fun getHomeBannerUrl(): String? = homeBannerUrl

        @JvmStatic
        fun setHomeBanner(variant: String?, url: String?) {
            homeBannerVariant = variant
            homeBannerUrl = url
        }

        /** The coupon codes the config allows on the cart; any other applied code counts as rejected. */
        @JvmStatic
        fun getAllowedPromoCodes(): List<String> = sharedPreferencesManager.getStringifyList("allowedPromoCodes")

        /** The cart's free product (from the stored cart), its price, and whether the cart offers one. */
        @JvmStatic
        var cartFreeProduct: Product? = null
        @JvmStatic
        var cartFreeProductPrice: Double? = null
        @JvmStatic
        var isCartFreeProductAvailable: Boolean = false

        /** Whether a subscription was added to the cart in this session. */
        @JvmStatic
        var isSubscriptionAdded: Boolean = false
            private set

        @JvmStatic
        fun setSubscriptionAdded(added: Boolean) {
            isSubscriptionAdded = added
        }

        /** The gift card upsell the cart last got (its product, id and metadata), and the cart's shipping charges then. */
        @JvmStatic
        var upsellProduct: Product? = null
        @JvmStatic
        var upsellId: String? = null
        @JvmStatic
        var upsellData: String? = null
        @JvmStatic
        var isUpsellEnabled = false
        @JvmStatic
        var shippingCharges: Double? = null

        /** The free gift the payment step's upsell offers (its first gift), kept with that upsell's title and subtitle. */
        private var freeGiftProduct: Product? = null
        private var upsellTitle: String? = null
        private var upsellSubtitle: String? = null

        @JvmStatic
        fun getFreeGiftProduct(): Product? = freeGiftProduct

        @JvmStatic
        fun setFreeGiftProduct(product: Product?) {
            freeGiftProduct = product
        }

        @JvmStatic
        fun setUpsellTitle(title: String?) {
            upsellTitle = title
        }

        @JvmStatic
        fun setUpsellSubtitle(subtitle: String?) {
            upsellSubtitle = subtitle
        }

        /** The free gift under the name the checkout screen reads it by (the free product it offers). */
        @JvmStatic
        var freeProduct: Product?
            get() = freeGiftProduct
            set(value) {
                freeGiftProduct = value
            }

        /** The COD fee (the COD answer's codCharges) while cash on delivery is the chosen payment; 0 otherwise. */
        @JvmStatic
        var codCharges: Double = 0.0

        /** The cart's grand total when the free gift was picked: the gift is looked up again when the cart's value moves off it. */
        @JvmStatic
        var freeProductThreshold: Double? = null

        @JvmStatic
        fun setCartGrandTotal(grandTotal: Double?) {
            freeProductThreshold = grandTotal
        }

        /** The checkout's upsell and Glamm Club popups are shown once a session. */
        @JvmStatic
        var upsellPopupShown: Boolean = false
        @JvmStatic
        var glammClubPopupShown: Boolean = false

        /** Whether the payment step's phase 1 (free gift) and phase 2 gift cards were offered in this session. */
        private var phase1GiftCardShown: Boolean = false
        private var phase2GiftCardShown: Boolean = false

        @JvmStatic
        fun setPhase1GiftCardShown(shown: Boolean) {
            phase1GiftCardShown = shown
        }

        @JvmStatic
        fun setPhase2GiftCardShown(shown: Boolean) {
            phase2GiftCardShown = shown
        }

        @JvmStatic
        fun isPhase2GiftCardShown(): Boolean = phase2GiftCardShown

        /** The deep link and the Adobe variant of the page a product is added from (null when it has none). */
        private var pageDeepLink: String? = null
        private var adobeVariant: String? = null

        @JvmStatic
        fun getPageDeepLink(): String? = pageDeepLink

        @JvmStatic
        fun getAdobeVariant(): String? = adobeVariant

        /** The device's id (Android's ANDROID_ID), as the order requests send it. */
        @JvmStatic
        fun getDeviceId(): String? = context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }

        /** The campaign the user came in through, until it has been reported. */
        @JvmStatic
        var utmParameters: UTMParameters? = null

        @JvmStatic
        var isUtmTracked = false

        private var pendingCouponCode: String? = null

        /** A coupon a link or a notification brought in, to apply to the cart when it next loads. */
        @JvmStatic
        fun saveCouponCode(couponCode: String?) {
            pendingCouponCode = couponCode
        }

        @JvmStatic
        fun getPendingCouponCode(): String? = pendingCouponCode

        /** The products and the page (slug) a discount link's coupon was brought in for. */
        private var pendingSkus: List<String> = emptyList()
        private var pendingSlug: String? = null

        @JvmStatic
        fun setPendingSkus(skus: List<String>) {
            pendingSkus = skus
        }

        @JvmStatic
        fun getPendingSkus(): List<String> = pendingSkus

        /** A web page's discount link: the products and page its coupon is for, as [setPendingSkus]/[setPendingSlug] keep them. */
        @JvmStatic
        fun setPromoSlugs(skus: List<String>) = setPendingSkus(skus)

        @JvmStatic
        fun setPromoSlug(slug: String?) = setPendingSlug(slug)

        /** Puts [text] (a discount code) on the clipboard. */
        @JvmStatic
        fun copyToClipboard(text: String?) {
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? android.content.ClipboardManager ?: return
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("code", text.orEmpty()))
        }

        @JvmStatic
        fun setPendingSlug(slug: String?) {
            pendingSlug = slug
        }

        @JvmStatic
        fun getPendingSlug(): String? = pendingSlug

        /** A notification's page (slug), kept beside its coupon as [setPendingSlug] keeps a link's. */
        @JvmStatic
        fun saveSlug(slug: String?) = setPendingSlug(slug)

        /** The page to open once the partner's UTM sheet is closed. */
        private var slugAfterUtm: String? = null

        @JvmStatic
        fun setSlugAfterUtm(slug: String?) {
            slugAfterUtm = slug
        }

        @JvmStatic
        fun getSlugAfterUtm(): String? = slugAfterUtm

        /** The Snowplow tracker the analytics send through, made when the app starts. */
        @JvmStatic
        var trackerController: TrackerController? = null

        @JvmStatic
        var wishlistId: String? = null
            private set

        @JvmStatic
        var wishlistedProductIds: List<String> = emptyList()
            private set

        @JvmStatic
        fun setWishlistId(id: String?) {
            wishlistId = id
        }

        @JvmStatic
        fun setWishlistedProductIds(productIds: List<String>?) {
            wishlistedProductIds = productIds.orEmpty()
        }

        /** The wishlisted products' ids, as the product page reads them. */
        @JvmStatic
        fun getWishlistProductIds(): List<String>? = wishlistedProductIds

        /** The ids of the products in the catalogue the bag checks its lines against (CartViewModel.isProductInCatalog); null until one is kept. */
        private var catalogProductIds: List<String>? = null

        @JvmStatic
        fun getCatalogProductIds(): List<String>? = catalogProductIds

        /** The link the app was last opened through, and the coupon code it carried (a product page's discount from the link). */
        private var deepLinkUrl: String? = null
        private var deepLinkCouponCode: String? = null

        @JvmStatic
        fun getDeepLinkUrl(): String? = deepLinkUrl

        /**
         * The product link the app was opened through (its slug and its url), as the product page compares them; the
         * slug a partner's link opened (its page shows the partner's coupon sheet) before it.
         */
        val currentSlug: String? get() = deepLinkUrl
        val productUrl: String? get() = deepLinkUrl
        val slugFromUrl: String? get() = slugAfterUtm ?: deepLinkUrl

        @JvmStatic
        fun setDeepLinkUrl(url: String?) {
            deepLinkUrl = url
        }

        @JvmStatic
        fun getDeepLinkCouponCode(): String? = deepLinkCouponCode

        /** The discount code a link brought (the pages show its price), and a partner's coupon code to offer on the product page. */
        private var discountCode: String? = null
        private var partnershipCouponCode: String? = null

        @JvmStatic
        fun getDiscountCode(): String? = discountCode

        @JvmStatic
        fun setDiscountCode(code: String?) {
            discountCode = code
        }

        @JvmStatic
        fun getPartnershipCouponCode(): String? = partnershipCouponCode

        @JvmStatic
        fun setPartnershipCouponCode(code: String?) {
            partnershipCouponCode = code
        }

        /** The kind and name of the page on screen, which the analytics report with their events. */
        @JvmStatic
        var currentPageType: String? = null
            private set

        @JvmStatic
        var currentPageName: String? = null
            private set

        @JvmStatic
        fun setCurrentPageType(type: String?) {
            currentPageType = type
        }

        @JvmStatic
        fun setCurrentPageName(name: String?) {
            currentPageName = name
        }

        /** The search screen names its page so ("search"): the page type above; and its sub page ("search suggestion"). */
        @JvmStatic
        fun setPageType(type: String?) = setCurrentPageType(type)

        @JvmStatic
        var currentSubPageType: String? = null
            private set

        @JvmStatic
        fun setSubPageType(type: String?) {
            currentSubPageType = type
        }

        /** The user's preferences store, as the product page reads it. */
        val preferences: SharedPreferencesManager
            get() = sharedPreferencesManager

        @JvmStatic
        fun setDeepLinkCouponCode(couponCode: String?) {
            deepLinkCouponCode = couponCode
        }

        /** Whether a screen of the class named [simpleName] is shown now in the foreground activity (the listing asks for its tabs). */
        @JvmStatic
        fun isFragmentVisible(simpleName: String): Boolean =
            (com.ixdaro.ecommerce.common.utility.currentActivity as? androidx.fragment.app.FragmentActivity)
                ?.supportFragmentManager?.fragments
                ?.any { it.javaClass.simpleName == simpleName && it.isVisible } == true

        /** The wishlisted products' ids, as the listing pages read them (null before the wishlist has loaded). */
        @JvmStatic
        fun getWishlistIds(): List<String>? = wishlistedProductIds.takeIf { it.isNotEmpty() }

        /** The wishlist's entries as a collection's shades are matched against them (a collection wishlists a shade by its sku). */
        @JvmStatic
        fun getWishlistedSkus(): List<String>? = getWishlistIds()?.mapNotNull { productSkus[it] }

        /** The skus of the shades a collection has listed, by product id (the wishlist holds ids, a collection's card skus). */
        @JvmStatic
        val productSkus = HashMap<String, String>()

        /** The source and icid of the trial link the shopper came by (a widget opening another vendor's trial clears them). */
        @JvmStatic
        var trialSource: String? = null
            private set

        @JvmStatic
        var trialIcid: String? = null
            private set

        @JvmStatic
        fun setTrialSource(source: String?) {
            trialSource = source
        }

        @JvmStatic
        fun setTrialIcid(icid: String?) {
            trialIcid = icid
        }

        /** The brand a landing page is showing, and the extra options it adds to the menu. */
        @JvmStatic
        var brandName: String? = null
            private set

        @JvmStatic
        val menuOptions: MutableList<String> = mutableListOf()

        @JvmStatic
        fun setBrandName(name: String) {
            brandName = name
        }

        @JvmStatic
        fun addMenuOption(option: String) {
            menuOptions.add(option)
        }

        /** An address kept on the device only (a guest's, or one entered without a cart to price), which checkout offers. */
        @JvmStatic
        var guestAddress: AddressResponse? = null
            private set

        @JvmStatic
        fun saveAddressLocally(address: AddressResponse?) {
            guestAddress = address
        }

        /** The language the app formats dates and numbers in. */
        @JvmStatic
        val locale: Locale
            get() = Locale.getDefault()

        /** Work that outlives a screen (an upload started from it) runs here, for the life of the process. */
        @JvmStatic
        val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        /** The screens (fragment class names) the bottom navigation holds, as the home screen set them up. */
        @JvmStatic
        var bottomTabs: List<String>? = null

        @JvmStatic
        fun isBottomNavScreen(screenName: String): Boolean = bottomTabs?.contains(screenName) == true

        /** A bottom tab's screen sits above the bottom navigation, so its content needs padding below (the web view's check). */
        @JvmStatic
        fun isBottomPaddingRequired(screenName: String): Boolean = isBottomNavScreen(screenName)

        /** Whether the bottom navigation shows under [screenName] (a bottom tab's screen): its content is padded above it. */
        @JvmStatic
        fun isBottomNavVisible(screenName: String): Boolean = isBottomNavScreen(screenName)

        private val dashboardFragments: MutableList<String> = mutableListOf()

        /** The screens (fragment class names) opened as dashboards of a tab. */
        @JvmStatic
        fun dashboardFragments(): MutableList<String>? = dashboardFragments

        /** Whether [screenName] (a fragment class's simple name) is open as a tab's dashboard or is a bottom tab's screen. */
        @JvmStatic
        fun containsScreen(screenName: String): Boolean = dashboardFragments.contains(screenName) || isBottomNavScreen(screenName)

        /** The page analytics events are reported under, and the community space's own page and path. */
        @JvmStatic
        var pageName: String? = null

        /** The screen analytics events are reported from, as a screen names itself (the skin analyser's results). */
        @JvmStatic
        var currentScreenName: String? = null

        @JvmStatic
        fun setScreenName(screenName: String) {
            currentScreenName = screenName
        }

        @JvmStatic
        @JvmName("updatePageName")
        fun setPageName(name: String) {
            pageName = name
        }

        /** Whether [name] is the page last shown (the one last set for analytics). */
        @JvmStatic
        fun isPageActive(name: String): Boolean = pageName == name

        @JvmStatic
        var xoSpaceAnalyticsPageName: String = ""

        @JvmStatic
        var xoSpaceAnalyticsNavigationPath: String = ""

        /** The campaign placement (icid) and its channel the next analytics event carries; the contest's source. */
        @JvmStatic
        var icid: String? = null
            private set

        @JvmStatic
        var icidChannel: String? = null
            private set

        @JvmStatic
        var contestSource: String? = null
            private set

        @JvmStatic
        fun setIcid(value: String?) {
            icid = value
        }

        @JvmStatic
        fun setIcidChannel(value: String?) {
            icidChannel = value
        }

        @JvmStatic
        fun setContestSource(value: String?) {
            contestSource = value
        }

        /** The address the checkout starts from: the book's default one, chosen once its first load has it. */
        @JvmStatic
        var defaultAddress: AddressResponse? = null

        /** The campaign placement the next analytics event reports (set by the link or widget opened; cleared once sent). */
        @JvmStatic
        var icidData: IcidData? = null

        /** Where the current campaign placement came from; cleared with it once a link has carried it. */
        private var icidSource: String? = null

        @JvmStatic
        fun setIcidSource(source: String?) {
            icidSource = source
        }

        /** The source and the widget (name, id) the next add-to-bag reports (the product page sets them from its button). */
        private var trackingSource: String? = null
        private var widgetName: String? = null
        private var widgetId: String? = null

        @JvmStatic
        fun setTrackingSource(source: String?) {
            trackingSource = source
        }

        @JvmStatic
        fun setWidgetName(name: String?) {
            widgetName = name
        }

        @JvmStatic
        fun setWidgetId(id: String?) {
            widgetId = id
        }

        /** Whether no product page has shown its swipe hint yet in this run of the app (the hint's session count moves once a run). */
        private var pdpSwipeFirstRun = true

        @JvmStatic
        fun isPdpSwipeFirstRun(): Boolean = pdpSwipeFirstRun

        @JvmStatic
        fun setPdpSwipeFirstRun(firstRun: Boolean) {
            pdpSwipeFirstRun = firstRun
        }

        /** The last campaign placement a route brought, kept after [icidData] is cleared. */
        private var lastIcidData: IcidData? = null

        @JvmStatic
        fun setLastIcidData(data: IcidData?) {
            lastIcidData = data
        }

        @JvmStatic
        fun getLastIcidData(): IcidData? = lastIcidData

        /** The referral code the app was opened with (a referral link), reported with the first session. */
        @JvmStatic
        var referralCode: String? = null

        @JvmStatic
        fun getSavedReferralCode(): String? = referralCode

        /** The path of the link a counted utm campaign opened. */
        private var utmLinkPath: String? = null

        @JvmStatic
        fun setUtmLinkPath(path: String?) {
            utmLinkPath = path
        }

        @JvmStatic
        fun getUtmLinkPath(): String? = utmLinkPath

        /** The Socket.IO address (checkout, scratch cards, community posts): the backend's, from the base-URL setting. */
        @JvmStatic
        fun getSocketUrl(): String = instance?.getBaseUrl().orEmpty()

        /** The tags widget and product requests carry (the user's, else the defaults the config gives). */
        @JvmStatic
        var widgetTags: Array<String>? = null

        @JvmStatic
        var userTags: Array<String>? = null

        @JvmStatic
        var defaultWidgetTags: Array<String>? = null

        @JvmStatic
        var defaultTags: Array<String>? = null

        /** The coupon the cart applied by itself, and whether the last one was dropped. */
        @JvmStatic
        var autoAppliedCouponCode: String? = null
            private set

        @JvmStatic
        var autoAppliedCouponDropped = false
            private set

        @JvmStatic
        fun updateAutoAppliedCoupon(couponCode: String?, dropped: Boolean) {
            autoAppliedCouponCode = couponCode
            autoAppliedCouponDropped = dropped
        }

        /** Coupons the cart refused in this session, so they are not tried again. */
        @JvmStatic
        val invalidCoupons: MutableSet<String> = mutableSetOf()

        @JvmStatic
        val failedCouponCodes: MutableSet<String> = mutableSetOf()

        /** Extra fields the next add-to-cart carries (set by the screen that adds, cleared after the add). */
        @JvmStatic
        var addCommonFields: Map<String, Any>? = null
            private set

        @JvmStatic
        fun setAddCommonFields(fields: Map<String, Any>?) {
            addCommonFields = fields
        }

        /** Every change of the cart, for the screens that show it. */
        @JvmStatic
        val cartUpdates: MutableSharedFlow<Any?> = MutableSharedFlow(extraBufferCapacity = 1)

        @JvmStatic
        fun onCartUpdated(cart: Any?) {
            cartUpdates.tryEmit(cart)
        }

        /** Whether this run's referral code and referrer source have been reported (each once per run). */
        var isReferralCodeTracked = false
        var isReferrerSourceTracked = false
        var referrerSource: String? = null

        /** A tap on a home widget's item: which widget (its title and place on the page) and which item in it. */
        @JvmStatic
        fun sendWidgetClickEvent(customParameter: String?, tagName: String?, widgetPosition: Int, entity: String, position: Int, vendorCode: String?) {
            val app = context ?: return
            FirebaseAnalytics.getInstance(app).logEvent("widget_click", Bundle().apply {
                putString("custom_parameter", customParameter)
                putString("widget_title", tagName)
                putInt("widget_position", widgetPosition)
                putString("entity", entity)
                putInt("position", position)
                putString("vendor_code", vendorCode)
            })
        }

        /** A tap on a search result: the search (its source, query and place) and the result tapped and its place. */
        @JvmStatic
        fun sendSearchClickEvent(
            searchSource: String, searchQuery: String, searchPosition: Int, clickedFeature: String, clickedPosition: Int
        ) {
            val app = context ?: return
            FirebaseAnalytics.getInstance(app).logEvent("search_click", Bundle().apply {
                putString("search_source", searchSource)
                putString("search_query", searchQuery)
                putInt("search_position", searchPosition)
                putString("clicked_feature", clickedFeature)
                putInt("clicked_position", clickedPosition)
            })
        }

        /** A tap on a text widget's button for the child first in view (its name and place), reported as [sendWidgetClickEvent] does. */
        @JvmStatic
        fun trackClick(
            widgetName: String, widgetTitle: String, widgetPosition: Int, childObjectId: String, childWidgetPosition: Int,
            vendorCode: String?
        ) = sendWidgetClickEvent(widgetName, widgetTitle, widgetPosition, childObjectId, childWidgetPosition, vendorCode)

        /** A tap on a widget's own button (no item: [childWidgetPosition] -1), reported as [sendWidgetClickEvent] does. */
        @JvmStatic
        fun logEventForNewPDP(
            widgetName: String, widgetTitle: String, position: Int, childWidgetTitle: String, childWidgetPosition: Int,
            vendorCode: String?
        ) = sendWidgetClickEvent(widgetName, widgetTitle, position, childWidgetTitle, childWidgetPosition, vendorCode)

        /** The same, as the text widgets' "view all" reports it (the widget's type, name and title). */
        @JvmStatic
        fun trackWidgetEvent(
            widgetType: String, widgetName: String, widgetPosition: Int, componentTitle: String, childWidgetPosition: Int,
            vendorCode: String?
        ) = sendWidgetClickEvent(widgetType, widgetName, widgetPosition, componentTitle, childWidgetPosition, vendorCode)

        /**
         * A tap on a widget's item, as the widget screens report it. They name the same facts in several ways
         * (the widget, its title and place, the item and its place, the store or user type), so each is a named
         * parameter here; what a caller passes is logged under its own name.
         */
        @JvmStatic
        fun trackWidgetClick(
            customParameter: String? = null, widgetName: String? = null, widgetSectionSlug: String? = null,
            eventType: String? = null, screenId: String? = null, widgetId: String? = null,
            widgetTitle: String? = null, sectionName: String? = null, widgetPosition: Int? = null,
            eventPosition: Int? = null, positionId: Int? = null, childName: String? = null,
            elementName: String? = null, eventName: String? = null, offerId: String? = null, itemId: String? = null,
            childPosition: Int? = null, widgetChildPosition: Int? = null, itemPosition: Int? = null,
            productId: Int? = null, vendorCode: String? = null, retailerName: String? = null,
            userType: String? = null, pageType: String? = null, screenName: String? = null
        ) {
            val app = context ?: return
            val texts = mapOf(
                "custom_parameter" to customParameter, "widget_name" to widgetName,
                "widget_section_slug" to widgetSectionSlug, "event_type" to eventType, "screen_id" to screenId,
                "widget_id" to widgetId, "widget_title" to widgetTitle, "section_name" to sectionName,
                "child_name" to childName, "element_name" to elementName, "event_name" to eventName,
                "offer_id" to offerId, "item_id" to itemId, "vendor_code" to vendorCode,
                "retailer_name" to retailerName, "user_type" to userType, "page_type" to pageType,
                "screen_name" to screenName
            )
            val numbers = mapOf(
                "widget_position" to widgetPosition, "event_position" to eventPosition, "position_id" to positionId,
                "child_position" to childPosition, "widget_child_position" to widgetChildPosition,
                "item_position" to itemPosition, "product_id" to productId
            )
            FirebaseAnalytics.getInstance(app).logEvent("widget_click", Bundle().apply {
                texts.forEach { (key, value) -> if (value != null) putString(key, value) }
                numbers.forEach { (key, value) -> if (value != null) putInt(key, value) }
            })
        }

        /** The session's products: those in the bag, and those the screens have loaded (by id). */
        private val cartProducts: MutableList<Product> = mutableListOf()
        private val productCache: MutableMap<String, Product> = mutableMapOf()

        @JvmStatic
        fun getCartProducts(): MutableList<Product> = cartProducts

        @JvmStatic
        fun getProductCache(): MutableMap<String, Product> = productCache

        /** The buy more get more offer the cart has applied. */
        private var appliedOffer: BuyMoreGetMoreDiscount.AppliedOffer? = null

        @JvmStatic
        fun setAppliedOffer(offer: BuyMoreGetMoreDiscount.AppliedOffer?) {
            appliedOffer = offer
        }

        /** The signed-in user as last loaded (screens observe it), and whether it has been loaded in this session. */
        private val userData = MutableLiveData<UserResponse?>()
        private var userDataLoaded = false

        @JvmStatic
        fun setUserData(user: UserResponse?) {
            userData.postValue(user)
        }

        @JvmStatic
        fun userLiveData(): LiveData<UserResponse?> = userData

        @JvmStatic
        fun setUserDataLoaded(loaded: Boolean) {
            userDataLoaded = loaded
        }

        /** The kind of page (asset type) analytics events are reported under. */
        @JvmStatic
        var assetType: String? = null
            private set

        @JvmStatic
        fun setAssetType(type: String?) {
            assetType = type
        }

        private var sideNavMenus: List<BottomNavMenuDetail>? = null
        private var sideNavMenuUrls: List<String>? = null
        private var sideNavDesign: String? = null

        /** The side menu as last loaded (navigation-ms), its flattened urls, and the layout the config picks. */
        @JvmStatic
        fun getSideNavMenus(): List<BottomNavMenuDetail>? = sideNavMenus

        @JvmStatic
        fun setSideNavMenus(menus: List<BottomNavMenuDetail>?) {
            sideNavMenus = menus
        }

        @JvmStatic
        fun getSideNavMenuUrls(): List<String>? = sideNavMenuUrls

        @JvmStatic
        fun setSideNavMenuUrls(urls: List<String>?) {
            sideNavMenuUrls = urls
        }

        @JvmStatic
        fun getSideNavDesign(): String? = sideNavDesign

        @JvmStatic
        fun setSideNavDesign(design: String?) {
            sideNavDesign = design
        }

    }
}

/**
 * The app component, reached through the running app as the bounty and WhatsApp screens ask for it
 * (`App.instance.component`): the one component App holds.
 */
val App?.component: AppComponent
    get() = App.component

/** The Socket.IO address, asked of the running app (the scratch card socket): App.getSocketUrl(). */
fun App.getSocketUrl(): String = App.getSocketUrl()
