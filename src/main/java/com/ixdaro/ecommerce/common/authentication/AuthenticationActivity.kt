package com.ixdaro.ecommerce.common.authentication

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import com.g3.community_core.eventbus.UserLoggedIn
import com.google.gson.Gson
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.CreditGlammPoints
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.social.ChooseLoginMethodFragmentOld
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.common.terms.WebViewData
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.product.myaccount.MyAccountsFragment
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardContract
import com.ixdaro.ecommerce.v2.MyAccountEnum
import com.truecaller.android.sdk.oAuth.TcSdk
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import javax.inject.Inject

/**
 * Sign-in: ChooseLoginMethodFragmentOld (number and OTP request; the screen the app component injects, as
 * VerifyOtpFragment, and the one the call permissions answer) → VerifyOtpFragment → CreateProfileFragment for
 * a new number → RegistrationThankYouFragment. Started for a result, it hands back RESULT_OK (or 27 with the web
 * page to reopen) and the caller goes on; started as a route's destination for a signed-out user, it opens
 * that destination itself once the user is signed in.
 */
class AuthenticationActivity : BaseActivityCustomer() {

    companion object {
        const val RESULT_WEB_LOGIN = 27
        private const val EXTRA_LOGIN_FROM = "login_from"
        private const val EXTRA_FRAGMENT_NAME = "fragment_name"
        private const val EXTRA_SCREEN_NAME = "screen_name"
        private const val EXTRA_DISPLAY_TYPE = "display_type"
        private const val EXTRA_DASHBOARD_CHILD = "dashboard_child"
        private const val EXTRA_REFER_EARN = "refer_earn_dashboard"
        private const val EXTRA_MY_ACCOUNT = "my_account"
        private const val EXTRA_ORDER_ID = "id"
        private const val EXTRA_CAMPAIGN = "campaign"
        private const val EXTRA_WEB_DATA = "DATA"
        private const val EXTRA_CHAT_SUPPORT = "chat_support"
        private const val EXTRA_CHAT_DATA = "chat_data"
        private const val EXTRA_MOBILE = "mobile"
        private const val EXTRA_SHOW_SKIP = "show_skip"
        private const val EXTRA_FROM_CHECKOUT = "from_checkout"

        private fun baseIntent(
            context: Context?,
            loginFrom: DrawerActivity.LOGIN_FROM?,
            fragmentName: String?,
            screenName: String?,
            displayType: AuthenticationDisplayType = AuthenticationDisplayType.FULLSCREEN
        ): Intent = Intent(context, AuthenticationActivity::class.java)
            .putExtra(EXTRA_LOGIN_FROM, loginFrom as Serializable?)
            .putExtra(EXTRA_FRAGMENT_NAME, fragmentName)
            .putExtra(EXTRA_SCREEN_NAME, screenName)
            .putExtra(EXTRA_DISPLAY_TYPE, displayType as Serializable)

        fun createIntent(context: Context?, loginFrom: DrawerActivity.LOGIN_FROM?, screenName: String?): Intent =
            baseIntent(context, loginFrom, null, screenName)

        fun createIntent(
            context: Context?,
            loginFrom: DrawerActivity.LOGIN_FROM?,
            screenName: String?,
            displayType: AuthenticationDisplayType
        ): Intent = baseIntent(context, loginFrom, null, screenName, displayType)

        fun createIntent(
            context: Context?,
            loginFrom: DrawerActivity.LOGIN_FROM?,
            fragmentName: String?,
            screenName: String?,
            displayType: AuthenticationDisplayType = AuthenticationDisplayType.FULLSCREEN,
            showSkip: Boolean = false,
            fromCheckout: Boolean = false
        ): Intent = baseIntent(context, loginFrom, fragmentName, screenName, displayType)
            .putExtra(EXTRA_SHOW_SKIP, showSkip)
            .putExtra(EXTRA_FROM_CHECKOUT, fromCheckout)

        fun newIntent(context: Context?, loginFrom: DrawerActivity.LOGIN_FROM?, screenName: String?): Intent =
            createIntent(context, loginFrom, screenName)

        fun newIntent(
            context: Context?,
            loginFrom: DrawerActivity.LOGIN_FROM?,
            fragmentName: String?,
            screenName: String?,
            displayType: AuthenticationDisplayType = AuthenticationDisplayType.FULLSCREEN,
            fromCheckout: Boolean = false
        ): Intent = createIntent(context, loginFrom, fragmentName, screenName, displayType, false, fromCheckout)

        fun openAuthActivity(context: Context?, loginFrom: DrawerActivity.LOGIN_FROM?, screenName: String?): Intent =
            createIntent(context, loginFrom, screenName)

        fun createFragmentIntent(
            context: Context?,
            loginFrom: DrawerActivity.LOGIN_FROM?,
            fragmentName: String?,
            screenName: String?,
            displayType: AuthenticationDisplayType = AuthenticationDisplayType.FULLSCREEN,
            campaign: String? = null
        ): Intent = baseIntent(context, loginFrom, fragmentName, screenName, displayType).putExtra(EXTRA_CAMPAIGN, campaign)

        fun createLoginIntent(
            context: Context?,
            loginFrom: DrawerActivity.LOGIN_FROM?,
            fragmentName: String?,
            screenName: String? = null
        ): Intent = baseIntent(context, loginFrom, fragmentName, screenName)

        fun newLoginIntent(
            context: Context?,
            loginFrom: DrawerActivity.LOGIN_FROM?,
            fragmentName: String?,
            screenName: String?
        ): Intent = baseIntent(context, loginFrom, fragmentName, screenName)

        fun getLoginIntent(context: Context?, loginFrom: DrawerActivity.LOGIN_FROM?, screenName: String?): Intent =
            baseIntent(context, loginFrom, null, screenName)

        fun getLoginIntent(
            context: Context?,
            loginFrom: DrawerActivity.LOGIN_FROM?,
            fragmentName: String?,
            referEarnDashBoard: DashboardContract.ReferEarnDashBoard?,
            screenName: String?
        ): Intent = baseIntent(context, loginFrom, fragmentName, screenName)
            .putExtra(EXTRA_REFER_EARN, referEarnDashBoard as Serializable?)

        fun getLoginIntentWithDisplayType(
            context: Context?,
            loginFrom: DrawerActivity.LOGIN_FROM?,
            screenName: String?,
            displayType: AuthenticationDisplayType
        ): Intent = baseIntent(context, loginFrom, null, screenName, displayType)

        fun createMyAccountIntent(
            context: Context?,
            loginFrom: DrawerActivity.LOGIN_FROM?,
            fragmentName: String?,
            myAccount: MyAccountEnum,
            screenName: String?
        ): Intent = baseIntent(context, loginFrom, fragmentName, screenName).putExtra(EXTRA_MY_ACCOUNT, myAccount as Serializable)

        fun createDashboardChildIntent(
            context: Context?,
            loginFrom: DrawerActivity.LOGIN_FROM?,
            fragmentName: String?,
            dashboardChild: DashboardContract.DashboardChild,
            screenName: String?
        ): Intent = baseIntent(context, loginFrom, fragmentName, screenName)
            .putExtra(EXTRA_DASHBOARD_CHILD, dashboardChild as Serializable)

        fun createReferEarnIntent(
            context: Context?,
            loginFrom: DrawerActivity.LOGIN_FROM?,
            fragmentName: String?,
            referEarnDashBoard: DashboardContract.ReferEarnDashBoard,
            screenName: String?
        ): Intent = baseIntent(context, loginFrom, fragmentName, screenName)
            .putExtra(EXTRA_REFER_EARN, referEarnDashBoard as Serializable)

        fun createOrderIntent(
            context: Context?,
            loginFrom: DrawerActivity.LOGIN_FROM?,
            fragmentName: String?,
            orderId: String?,
            screenName: String?
        ): Intent = baseIntent(context, loginFrom, fragmentName, screenName).putExtra(EXTRA_ORDER_ID, orderId)

        fun createWebLoginIntent(
            context: Context?,
            loginFrom: DrawerActivity.LOGIN_FROM?,
            webViewData: WebViewData,
            screenName: String?
        ): Intent = baseIntent(context, loginFrom, null, screenName).putExtra(EXTRA_WEB_DATA, webViewData)

        fun createChatSupportIntent(
            context: Context?,
            loginFrom: DrawerActivity.LOGIN_FROM?,
            screenName: String?,
            openChat: Boolean,
            displayType: AuthenticationDisplayType,
            chatData: Bundle?
        ): Intent = baseIntent(context, loginFrom, null, screenName, displayType)
            .putExtra(EXTRA_CHAT_SUPPORT, openChat)
            .putExtra(EXTRA_CHAT_DATA, chatData)

        /** Verifies a number by OTP without signing in anew (cash on delivery). */
        fun getVerifyMobileIntent(context: Context?, mobile: String?): Intent =
            baseIntent(context, DrawerActivity.LOGIN_FROM.COD_MODEL, null, "Verify Mobile").putExtra(EXTRA_MOBILE, mobile)
    }

    @Inject
    lateinit var facebookAnalytics: FacebookAnalytics

    @Inject
    lateinit var creditGlammPoints: CreditGlammPoints

    var loginFrom: DrawerActivity.LOGIN_FROM? = null
        private set
    var loginType: String = ""
        private set
    var signupFlag: String = ""
        private set
    var campaignName: String? = null
        private set
    val isCampaignActive: Boolean
        get() = !campaignName.isNullOrBlank()

    /**
     * The content of the sign-up campaign this login was opened for: the config holds it (JSON) under the
     * campaign's name; null without a campaign or content.
     */
    val registrationCampaignData: RegistrationCampaignData? by lazy {
        campaignName?.takeIf { it.isNotBlank() }?.let { name ->
            runCatching { Gson().fromJson(mPrefs.getStringOrDefault(name, null), RegistrationCampaignData::class.java) }.getOrNull()
        }
    }

    /** A number was sent for verification by a call (the missed-call check) rather than an OTP. */
    var isCallVerificationPending = false
        private set

    private val callPermissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // No call verification is reachable (the Truecaller SDK is a stand-in that verifies nothing),
        // so the number goes on to the OTP, as it does when the permissions are refused.
        isCallVerificationPending = false
        (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? ChooseLoginMethodFragmentOld)?.let { fragment ->
            fragment.setMissCallVisible(false)
            fragment.requestOtp()
        }
    }

    private var fragmentName: String? = null
    private var screenName: String? = null
    private var tvToolbar: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        setContentView(R.layout.activity_authentication)
        loginFrom = intent.getSerializableExtra(EXTRA_LOGIN_FROM) as? DrawerActivity.LOGIN_FROM
        fragmentName = intent.getStringExtra(EXTRA_FRAGMENT_NAME)
        screenName = intent.getStringExtra(EXTRA_SCREEN_NAME)
        campaignName = intent.getStringExtra(EXTRA_CAMPAIGN)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        tvToolbar = findViewById(R.id.tvToolbar)
        toolbar?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            it.setNavigationIcon(R.drawable.nav_back_icon)
            it.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
        setToolbarTitle(getLocalizedString("login", R.string.login))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, ChooseLoginMethodFragmentOld.newInstance(loginFrom, null))
                .commit()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The number to verify (cash on delivery) fills the login screen's number field, whose view exists by now.
        if (savedInstanceState == null) {
            intent.getStringExtra(EXTRA_MOBILE)?.let { findViewById<EditText>(R.id.etMobileNumber)?.setText(it) }
        }
    }

    fun setToolbarTitle(title: String?) {
        tvToolbar?.text = title
    }

    fun setLoginType(type: String) {
        loginType = type
        signupFlag = if (type.isBlank()) "" else "$type|${loginFrom?.name.orEmpty()}"
    }

    /** The screen the login was asked from, for analytics. */
    fun getSourceScreen(): String? = screenName

    fun getAnalyticsSource(): String = loginFrom?.name.orEmpty()

    fun getAnalyticsSubSource(): String = screenName.orEmpty()

    /** The profile of a new member came from Truecaller's data rather than a typed form. */
    fun createTruecallerProfile() {
        setLoginType("Truecaller")
    }

    /** Starts the sign-in through the Truecaller app, when its OAuth flow can be used on this device. */
    fun startTruecallerLogin() {
        if (TcSdk.getInstance().isOAuthFlowUsable) {
            setLoginType("Truecaller")
        }
    }

    /** Truecaller's privacy notice (the address the config gives), in the in-app web view. */
    fun openTruecallerPrivacyNotice() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                IxdaRoWebViewFragment.newInstance(
                    getString(R.string.terms_and_conditions),
                    mPrefs.getStringOrDefault("truecallerPrivacyNoticeUrl", "https://www.truecaller.com/privacy-policy")
                )
            )
            .addToBackStack(null)
            .commit()
    }

    fun markCallVerificationPending() {
        isCallVerificationPending = true
    }

    /** Asks for the phone permissions a call verification of [mobileNumber] needs. */
    fun requestCallPermissions(mobileNumber: String, country: CountryAndLanguageResponseItem?) {
        callPermissionsLauncher.launch(arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG))
    }

    /** A number that was verified: the user is signed in. */
    fun openNextScreen(ifAddressRequired: Boolean = true) {
        if (ifAddressRequired && loginFrom == DrawerActivity.LOGIN_FROM.COD_MODEL) {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_MOBILE, mPrefs.getMobileNumber()))
            finish()
            return
        }
        navigateAfterLogin()
    }

    fun finishAuthentication() {
        navigateAfterLogin()
    }

    /** A new member's profile was made; the thank-you screen shows first when asked for. */
    fun onAuthenticationCompleted(isNewUser: Boolean, showThankYou: Boolean) {
        if (isNewUser && showThankYou) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, RegistrationThankYouFragment.instance)
                .commit()
        } else {
            navigateAfterLogin()
        }
    }

    /**
     * Ends the sign-in. A caller that waits for the result gets it (a web page gets back the page to
     * reopen); otherwise the destination the signed-out user asked for opens now.
     */
    fun navigateAfterLogin() {
        // The member is signed in to the community and the G3 modules too, and its open screens reload for them.
        App.instance?.authorizeCommunity()
        App.instance?.startG3Session()
        // The member's saved addresses, as the app's start loads them for a signed-in member (the bag delivers to one).
        v2RemoteDataStore.getAddresses(true).subscribeOn(Schedulers.io()).subscribe({ }, { })
        EventBus.getDefault().post(UserLoggedIn())
        val webData = intent.getParcelableExtra<WebViewData>(EXTRA_WEB_DATA)
        if (webData != null) {
            setResult(RESULT_WEB_LOGIN, Intent().putExtra(EXTRA_WEB_DATA, webData))
            finish()
            return
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_FRAGMENT_NAME, fragmentName))
        if (callingActivity == null) {
            destinationIntent()?.let { startActivity(it) }
        }
        finish()
    }

    /**
     * Where a signed-out user was going: an activity by its class name, my account and profile in the
     * home host, any other screen in ContainerActivity (which opens it by its class name).
     */
    private fun destinationIntent(): Intent? {
        val name = fragmentName?.takeIf { it.isNotBlank() } ?: return null
        val target = runCatching { Class.forName(name) }.getOrNull() ?: return null
        return when {
            Activity::class.java.isAssignableFrom(target) -> Intent(this, target)
            name == MyAccountsFragment::class.java.name ->
                DrawerActivity.createPositionIntent(
                    this,
                    if (intent.getSerializableExtra(EXTRA_MY_ACCOUNT) == MyAccountEnum.PROFILE) 5 else 32
                )
            else -> ContainerActivity.createFragmentIntent(this, name, null, null, 0).apply {
                intent.getSerializableExtra(EXTRA_DASHBOARD_CHILD)?.let { putExtra(EXTRA_DASHBOARD_CHILD, it) }
                intent.getSerializableExtra(EXTRA_REFER_EARN)?.let { putExtra(EXTRA_REFER_EARN, it) }
                intent.getStringExtra(EXTRA_ORDER_ID)?.let { putExtra(EXTRA_ORDER_ID, it) }
            }
        }
    }
}
