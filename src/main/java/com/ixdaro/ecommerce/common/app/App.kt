package com.ixdaro.ecommerce.common.app

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.CreditGlammPoints
import com.ixdaro.ecommerce.common.dagger.component.AppComponent
import com.ixdaro.ecommerce.common.dagger.component.DaggerAppComponent
import com.ixdaro.ecommerce.common.dagger.module.AppModule
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.request.UTMParameters
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject

/**
 * The application: builds the app's Dagger component (and through it the data layer) when it starts, and
 * holds the state that the screens share.
 */
class App : Application() {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var creditGlammPoints: CreditGlammPoints

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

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

    /** The store of the user's data (the session, cart and profile the preferences manager keeps). */
    fun getEncryptedSharedPreferences(): SharedPreferences = getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE)

    companion object {
        private const val SETTINGS = "APP_SETTINGS"
        private const val BASE_URL = "base_url"
        private const val API_KEY = "api_key"
        private const val USER_PREFERENCES = "USER_PREFERENCES"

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

        val sharedPreferencesManager: SharedPreferencesManager
            get() = instance!!.sharedPreferencesManager

        /** The campaign the user came in through, until it has been reported. */
        @JvmStatic
        var utmParameters: UTMParameters? = null

        @JvmStatic
        var isUtmTracked = false

        /** Prices come in the currency's smallest unit; dividing by this gives the shown amount. */
        @JvmStatic
        fun getPriceDivisor(): Double = sharedPreferencesManager.getCurrencyDenomination().toDouble()

        /** The shown amount times this gives the currency's smallest unit, as the backend takes it. */
        @JvmStatic
        fun getPriceMultiplier(): Double = sharedPreferencesManager.getCurrencyDenomination().toDouble()

        private var pendingCouponCode: String? = null

        /** A coupon a link or a notification brought in, to apply to the cart when it next loads. */
        @JvmStatic
        fun saveCouponCode(couponCode: String?) {
            pendingCouponCode = couponCode
        }

        @JvmStatic
        fun getPendingCouponCode(): String? = pendingCouponCode

        /** Coupons the config says the cart's own coupon must not be taken for. */
        @JvmStatic
        fun getExcludedCouponCodes(): List<String> = sharedPreferencesManager.getStringifyList("excludedCouponCodes")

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
    }
}
