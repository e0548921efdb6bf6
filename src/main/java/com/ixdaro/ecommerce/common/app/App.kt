package com.ixdaro.ecommerce.common.app

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.dagger.component.AppComponent
import com.ixdaro.ecommerce.common.dagger.component.DaggerAppComponent
import com.ixdaro.ecommerce.common.dagger.module.AppModule
import com.ixdaro.ecommerce.common.request.UTMParameters
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail

/**
 * The application: builds the app's Dagger component (and through it the data layer) when it starts, and
 * holds the state that the screens share.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = applicationContext
        rebuildAppComponent()
    }

    /** The app's own settings: where its backend is and the key it presents there. */
    private val settings: SharedPreferences
        get() = getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)

    fun getBaseUrl(): String = settings.getString(BASE_URL, null) ?: getString(R.string.default_base_url)

    fun setBaseUrl(baseUrl: String) = settings.edit().putString(BASE_URL, baseUrl).apply()

    fun getApiKey(): String = settings.getString(API_KEY, null).orEmpty()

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

        @JvmStatic
        var context: Context? = null

        @JvmStatic
        fun appComponent(): AppComponent = component

        /** Builds the component anew, so that the clients it holds pick up a changed session or base URL. */
        @JvmStatic
        fun rebuildAppComponent() {
            val app = instance ?: return
            component = DaggerAppComponent.builder().appModule(AppModule(app)).build()
            component.injectApp(app)
        }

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

        @JvmStatic
        var wishlistId: String? = null
            private set

        @JvmStatic
        var wishlistedProductIds: List<String> = emptyList()
            private set

        @JvmStatic
        fun setWishlistId(id: String) {
            wishlistId = id
        }

        @JvmStatic
        fun setWishlistedProductIds(productIds: List<String>?) {
            wishlistedProductIds = productIds.orEmpty()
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
