package com.ixdaro.ecommerce.common.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.app.ForceUpdateActivity
import com.ixdaro.ecommerce.common.data.AppRepository
import com.ixdaro.ecommerce.common.deeplink.handleDeepLink
import com.ixdaro.ecommerce.common.deeplink.isStoreHost
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.userdb.UserDatabase
import javax.inject.Inject

/**
 * The launcher. BaseActivityCustomer's fetchConfigsAndMenus does the loading and reports here: the config
 * (then the app-version check: [startApp] or [showForceUpdate]), the bottom menus ([splashReady]) and the
 * side menus ([menusLoaded]), each through [proceedIfReady]. Once all are in, the country and language are
 * settled (the stored choice, or the country list's default for a first start, applied through
 * saveCountryLanguageAndProceed, which comes back through [continueLaunch] or [launchApp]) and home opens,
 * with any screens the launch was asked to show on top of it, or the screen a store link it was opened with names.
 */
class SplashActivity : BaseActivityCustomer() {

    companion object {
        private const val EXTRA_LAUNCH_INTENTS = "launch_intents"

        /** Starts the app and, once home is up, the given screens over it (a notification's target). */
        fun createLaunchIntent(context: Context, intents: List<Intent>): Intent =
            Intent(context, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putParcelableArrayListExtra(EXTRA_LAUNCH_INTENTS, ArrayList(intents))
    }

    @Inject
    lateinit var appRepository: AppRepository

    @Inject
    lateinit var presenter: SplashScreenPresenter

    @Inject
    lateinit var userDatabase: UserDatabase

    private var versionChecked = false
    private var launching = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        setContentView(R.layout.activity_splash)
        fetchConfigsAndMenus(this)
    }

    /** The config allows this app version. */
    fun startApp() {
        versionChecked = true
        proceedIfReady()
    }

    fun showForceUpdate() {
        if (launching) return
        launching = true
        startActivity(ForceUpdateActivity.createIntent(this))
        finish()
    }

    /** Goes on once the config (with a valid version) and both menus are in. */
    fun proceedIfReady() {
        if (!(configLoaded && menusLoaded && splashReady && versionChecked) || launching) return
        if (mPrefs.isCountrySelected()) {
            launchApp(false)
            return
        }
        presenter.loadDefaultCountry { country, language ->
            if (country == null) {
                launchApp(false)
            } else {
                saveCountryLanguageAndProceed(this, country, language, userDatabase)
            }
        }
    }

    /** The country and language were saved and need no restart. */
    fun continueLaunch() {
        openHome()
    }

    fun launchApp(isDefaultWebEngageCountryCode: Boolean) {
        openHome()
    }

    private fun openHome() {
        if (launching) return
        launching = true
        // An app link of the store (the manifest's filter) opens the screen it names, through the router.
        intent.data?.takeIf { isStoreHost(it.host.orEmpty()) }?.let { handleDeepLink(it.pathSegments, it); return }
        val pending = intent.getParcelableArrayListExtra<Intent>(EXTRA_LAUNCH_INTENTS).orEmpty()
        val home = DrawerActivity.newIntent(this, -1)
        startActivities((listOf(home) + pending).toTypedArray())
        finish()
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }
}
