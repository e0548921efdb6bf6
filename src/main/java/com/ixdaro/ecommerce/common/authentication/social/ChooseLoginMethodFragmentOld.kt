/*
 * Drives a mobile-number login screen: it collects a number, validates it against the selected
 * country, and either starts call-based verification in the host activity or asks the presenter
 * for an OTP and then opens VerifyOtpFragment. The presenter is built in onCreate and pushes
 * country data back through showCountries and showCountryCodes, which fill the spinner, the popup
 * list and the fields selectedCountryItem and selectedCountry. The view wiring in onViewCreated
 * depends on that state: submitMobileNumber, the phone-hint result and navigateToVerifyOtp all
 * read selectedCountryItem and mobileNumber. Truecaller login, the phone-number hint and analytics
 * calls are triggered from lifecycle callbacks, and onDestroyView releases the binding and
 * subscriptions.
 */
package com.ixdaro.ecommerce.common.authentication.social

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.ListPopupWindow
import androidx.databinding.DataBindingUtil
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.TruecallerAdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.authentication.RegistrationCampaignData
import com.ixdaro.ecommerce.common.authentication.VerifyOtpFragment
import com.ixdaro.ecommerce.common.authentication.social.adapters.CountryMobileCodeAdapter
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.response.CountryData
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.Validator
import com.ixdaro.ecommerce.common.utility.intOrZero
import com.ixdaro.ecommerce.common.utility.isPackageInstalled
import com.ixdaro.ecommerce.common.utility.isTruecallerFeatureEnabled
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.databinding.FragmentChooseLoginMethodOldBinding
import com.orhanobut.logger.Logger
import com.truecaller.android.sdk.oAuth.TcSdk
import okhttp3.logging.HttpLoggingInterceptor
import org.parceler.Parcels
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class ChooseLoginMethodFragmentOld : BaseFragmentCustomer(), ChooseLoginMethodScreenContract.View {

    companion object {

        /**
         * Only loginFrom goes into the arguments bundle, wrapped with Parcels so onCreate can
         * unwrap it under the same "login_from" key; a null loginFrom leaves the bundle empty. The
         * callback is only assigned to a field.
         */
        fun newInstance(loginFrom: DrawerActivity.LOGIN_FROM?, trueCallerNumberCallback: ((Boolean, DrawerActivity.LOGIN_FROM?) -> Unit)?): ChooseLoginMethodFragmentOld {
            val args = Bundle()
            if (loginFrom != null) {
                args.putParcelable("login_from", Parcels.wrap(loginFrom))
            }
            val fragment = ChooseLoginMethodFragmentOld()
            fragment.arguments = args
            fragment.trueCallerNumberCallback = trueCallerNumberCallback
            return fragment
        }
    }

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var loggingInterceptor: HttpLoggingInterceptor

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig


    private var binding: FragmentChooseLoginMethodOldBinding? = null
    private var presenter: ChooseLoginMethodScreenContract.Presenter? = null
    private val termsMessage = "By signing up I agree to the Terms & Conditions"
    private var termsText: SpannableString? = null
    private var termsClickableSpan: ClickableSpan? = null
    private val subscriptions = CompositeSubscription()
    private var countryList: ArrayList<CountryData>? = null
    private var selectedCountry: CountryData? = null
    private var countryPopup: ListPopupWindow? = null
    private var loginFrom: DrawerActivity.LOGIN_FROM? = null
    private var selectedCountryItem : CountryAndLanguageResponseItem? = null
    private var selectedPosition : Int = 0
    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    private var truecallerTriggered = false
    private var trueCallerNumberCallback: ((Boolean, DrawerActivity.LOGIN_FROM?) -> Unit)? = null
    /**
     * Lazy, so it is read from the host activity once, on first access in onViewCreated, and
     * cached after that even when the host is not an AuthenticationActivity and the value is null.
     */
    val campaignData: RegistrationCampaignData? by lazy {
        val act = activity
        if (act is AuthenticationActivity) {
            act.registrationCampaignData
        } else {
            null
        }
    }

    private var truecallerDisabled = false

    private var mobileNumber: String? = null

    /** UI: country popup list */
    private fun setupCountryPopup() {
        // Skipped when the fragment is detached. The popup anchors to countryAnchor and gets its
        // adapter later, in showCountryList.
        activity?.let { act ->
            countryPopup = ListPopupWindow(act)
            countryPopup?.setAnchorView(binding?.countryAnchor)
            countryPopup?.setOnItemClickListener { _, _, pos, _ ->
                countryList?.let { list ->
                    selectedCountry = list[pos]
                    binding?.tvCountryCode?.let {
                        it.text = String.format(selectedCountry?.isoCode+" +"+selectedCountry?.isdCode)
                    }
                    hideCountryPopup()
                }
            }
        }
    }

    /**
     * Dismissing the popup and hiding the overlay always happen together, so a tap on the overlay
     * (onCountryDismissClick) or a chosen item both close the picker fully.
     */
    private fun hideCountryPopup() {
        countryPopup?.dismiss()
        binding?.countryOverlay?.visibility = View.GONE
    }

    /** Phone number hint (Google API) */
    private var hintRequested = false
    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires
     * registration before the fragment is created; a launch in requestPhoneHint delivers its
     * result to onPhoneHintResult.
     */
    private val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        onPhoneHintResult(it)
    }

    override fun showCountries(countries: List<CountryAndLanguageResponseItem>) {
        Logger.d("Country Details ---> $countries")
        // Each presenter delivery resets the selection to the first country and rebuilds the
        // spinner adapter.
        setDefaultCountry(countries)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        // Unwraps the value newInstance stored. The presenter is created only when a context is
        // present; if it is absent, presenter stays null and every later presenter?. call does
        // nothing.
        if (arguments != null && arguments?.containsKey("login_from") as Boolean) {
            this.loginFrom = Parcels.unwrap<DrawerActivity.LOGIN_FROM>(arguments?.getParcelable<Parcelable>("login_from"))
        }
        context?.let {
            presenter = ChooseLoginMethodPresenter(this, mGlammClient, it, firebase, loginFrom, v2RemoteDataStore, gson, loggingInterceptor, firebaseRemoteConfig)
        }
        // The country fetch starts before any view exists, so showCountries may run before or
        // after onViewCreated; binding?. guards let the early case skip UI updates.
        presenter?.fetchCountries()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_choose_login_method_old, container, false)

        return binding?.root
    }

    override fun onScreenRefresh() {
        showLoading()
    }

    override fun onScreenReset() {
        hideLoading()
    }

    override fun onDestroyView() {
        // Focus is cleared while the views still exist, before the binding reference is dropped.
        binding?.let {
            if (it.etMobileNumber.isFocused) {
                it.etMobileNumber.clearFocus()
            }
        }
        binding = null
        presenter?.unsubscribe()
        // Once a CompositeSubscription is unsubscribed, anything added to it later is unsubscribed
        // at once, so it cannot be reused if this fragment's view is recreated.
        if (!subscriptions.isUnsubscribed) {
            subscriptions.unsubscribe()
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding the adapter resets the spinner, so the previously chosen country and its
        // position are reapplied right after, which also restores the length filter.
        presenter?.getSavedCountries()?.let { setupCountryCodeAdapter(it) }

        selectedCountryItem?.let {
            selectCountry(it, selectedPosition)
        }

        firebase.setCurrentScreen("Login")
    }

    override fun onStart() {
        super.onStart()
        WebEngageAnalytics.trackScreenNavigated("Login")

        // The login page view is tracked when the feature check is not true. When it is true, it
        // is tracked only if the OAuth flow is usable and the Truecaller app is not installed;
        // with the app installed, tracking is left to the Truecaller path in onViewCreated.
        if (isTruecallerFeatureEnabled() == true) {
            if (TcSdk.getInstance().isOAuthFlowUsable) {
                context?.let {
                    if (!it.isPackageInstalled("com.truecaller")) {
                        AdobeAnalytics.trackLoginPageView(loginFrom)
                    }
                }
            }
        } else {
            AdobeAnalytics.trackLoginPageView(loginFrom)
        }
        val activity = this.activity
        if (activity is AuthenticationActivity) {
            activity.campaignName?.let {
                if (it.isNotBlank()) {
                    AdobeAnalytics.trackCampaignLoginPageView()
                }
            }
        }

        firebase.setScreenMode("fullscreen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadLogo()
        showTermsView()

        // With campaign data that has an image URL, the image replaces the welcome block. With
        // campaign data but a blank URL, neither visibility is changed. Without campaign data, the
        // translated welcome text is shown.
        val data = campaignData
        if (data != null) {
            val imageUrl = data.registerationImageUrl
            if (!imageUrl.isNullOrBlank()) {
                binding?.let {
                    it.welcomeLayout.visibility = View.GONE
                    it.campaignImage.visibility = View.VISIBLE
                    imageLoader.loadImage(data.registerationImageUrl!!, it.campaignImage)
                }
            }
        } else {
            binding?.let {
                it.tvWelcome.text = getStringPref("WELCOME_TO", R.string.welcome_to)
                it.campaignImage.visibility = View.GONE
                it.welcomeLayout.visibility = View.VISIBLE
            }
        }

        //region phone number field listeners
        binding?.etMobileNumber?.setOnTouchListener { touchedView, _ ->
            touchedView.performClick()
            // Returning true consumes the touch before the field can take focus or open the
            // keyboard, so the first tap only launches the hint picker. Once hintRequested is set,
            // touches pass through as normal edits.
            !hintRequested
        }
        binding?.etMobileNumber?.setOnClickListener {
            requestPhoneHint()
        }
        //endregion
        if (isTruecallerFeatureEnabled() == true) {
            // Texts of the miss-call verification layout come from translated strings; the
            // disclaimer link opens the privacy notice only when the host is an
            // AuthenticationActivity.
            binding?.layoutTcMissCall?.let {
                it.tvVerifyingMobile.text = mGlammClient.getTranslatedString("verifyingYourMobile", R.string.verifying_your_mobile)
                it.tvNoNeedToAnswer.text = mGlammClient.getTranslatedString("noNeedToAnswer", R.string.no_need_to_answer)
                it.layoutDisclaimer.tvDisclaimer.movementMethod = LinkMovementMethod.getInstance()
                it.layoutDisclaimer.tvDisclaimer.text = mGlammClient.getLinkedText(
                    "tcDisclaimer", R.string.tc_disclaimer,
                    "termsConditions" to Pair(
                        getString(R.string.terms_and_conditions),
                        true
                    ),
                    listener = {
                        Logger.d("sela Clicked on tc terms and conditions")
                        if (activity is AuthenticationActivity) {
                            (activity as AuthenticationActivity).openTruecallerPrivacyNotice()
                        }
                    },
                )
            }
        }
        binding?.countryMobileCode?.tvCountryLabel?.text = getStringPref("country", R.string.country) + "*"
        binding?.let {
            it.tvTermsConditions.text = getStringPref("signingTermsConditions", R.string.agree_terms_conditions)
            it.btnSignIn.text = getStringPref("signIn", R.string.sign_in)
            it.mobileNumberInputLayout.hint = getStringPref("mobileNumber", R.string.mobile_number_text)
        }
        if ("prod".equals("brazil", ignoreCase = true)) {
            presenter?.fetchCountryCodes()
            binding?.etMobileNumber?.filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(14))
        } else {
            binding?.etMobileNumber?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        }
        setupCountryPopup()
        binding?.let {
            it.tvCountryCode.setOnClickListener(this::onCountryLayoutClick)
            it.ivCountryArrow.setOnClickListener(this::onCountryArrowClick)
            it.countryOverlay.setOnClickListener(this::onCountryDismissClick)
        }
        // The text and span are built once per fragment instance and reused when the view is
        // recreated; setSpan on an existing span object moves it instead of adding a duplicate.
        if (termsText == null) {
            termsText = SpannableString(mGlammClient.getValueOrDefault("signingTermsConditions", termsMessage))
        }

        if (termsClickableSpan == null) {
            termsClickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    addFragment(
                        IxdaRoWebViewFragment.newInstance(
                            context?.getString(R.string.terms_conditions) ?: "",
                            mGlammClient.getValueOrDefault("termsConditionUrl", "https://files.store.example/docs/terms-and-conditions.html")
                        )
                    )
                }

                // Draws the link in plain black without an underline; the bold look comes from the
                // separate StyleSpan.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.BLACK
                    ds.isUnderlineText = false
                }

            }
        }

        // When the translated message is shorter than 47 characters, setSpan throws an
        // IndexOutOfBoundsException; it is logged and the text is shown without the link.
        try {
            // 29..47 is the range of "Terms & Conditions" in the default message
            termsText?.setSpan(
                termsClickableSpan, 29,
                47,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            termsText?.setSpan(StyleSpan(Typeface.BOLD), 29, 47, 0)
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }

        binding?.let {
            it.tvTermsConditions.text = termsText
            it.tvTermsConditions.movementMethod = LinkMovementMethod.getInstance()
            // Debounce wraps the click, so rapid repeated taps do not send several OTP requests.
            it.btnSignIn.setOnClickListener(object : Debounce() {
                override fun click(v: View) {
                    submitMobileNumber()
                }
            })
        }

        // Runs at most once per fragment instance because of truecallerTriggered, and never for
        // the CONTEST entry point. Login is handed to the host activity only when the OAuth flow
        // is usable and the Truecaller package is installed.
        if ((isTruecallerFeatureEnabled() != null) && (loginFrom != DrawerActivity.LOGIN_FROM.CONTEST) && !truecallerTriggered) {
            Logger.d("zeta isTruecallerAppInstalled returned true inside ChooseLoginMethodFragmentOld")
            if(TcSdk.getInstance().isOAuthFlowUsable){
                val isTrueCallerSdkAvailable= context?.isPackageInstalled("com.truecaller")==true
                if (isTrueCallerSdkAvailable) {
                    truecallerTriggered = true
                    (activity as? AuthenticationActivity)?.startTruecallerLogin()
                    TruecallerAdobeAnalytics.trackMobileNumberLogin(true, loginFrom)
                }
            }
        }

    }

    /**
     * Validation failure shows an error and returns before any request or analytics call. When
     * selectedCountryItem has no regex, the number is accepted as typed, including an empty
     * string.
     */
    fun submitMobileNumber() {
        mobileNumber = binding?.etMobileNumber?.text.toString()
        //If Brazil then validate the full number with its dial code
        if ("prod".equals("brazil", ignoreCase = true)) {
            if (null != binding?.countryLayout && binding?.countryLayout!!.visibility == View.VISIBLE) {
                if (!Validator.isValidPhoneNumber("+" + selectedCountry?.isdCode.plus(mobileNumber))) {
                    showErrorMessage(
                        getStringPref(
                            "validationValidMobNo",
                            R.string.please_enter_valid_mobile_number
                        )
                    )
                    return
                }
            }
        } else if (!selectedCountryItem?.mobileNumberRegex.isNullOrEmpty()) {
            if (!Validator.matchesPattern(
                    mobileNumber,
                    selectedCountryItem?.mobileNumberRegex!!
                )
            ) {
                showErrorMessage(
                    getStringPref(
                        "validationValidMobNo",
                        R.string.please_enter_valid_mobile_number
                    )
                )
                return
            }
        }
        // Call verification needs the feature flag to be exactly true, truecallerDisabled to be
        // false and the remote-config switch. The host activity is marked as pending before
        // permissions are requested, and the keyboard is hidden. Every other case falls back to an
        // OTP request, using "91" when no country item is selected.
        if (isTruecallerFeatureEnabled() == true && !truecallerDisabled && IxdaRoUtility.isCallVerificationEnabled(firebaseRemoteConfig)) {
            (activity as? AuthenticationActivity)?.let {

                hideKeyboard()
                it.markCallVerificationPending()
                it.requestCallPermissions(mobileNumber ?: "", selectedCountryItem)
            }
        } else {
            presenter?.generateOtp(mobileNumber ?: "", selectedCountryItem?.isdCode ?: "91")
        }
        // Tracked after either verification path has started, but not after a validation failure.
        AdobeAnalytics.trackLoginClick(
            loginFrom, mGlammClient.getValueOrDefault("getStarted", resources.getString(R.string.get_started)), "login", false)
    }

    /**
     * Called by the host to show or hide the miss-call progress layout.
     */
    fun setMissCallVisible(setVisible: Boolean) {
        binding?.layoutTcMissCall?.root?.visibility = if (setVisible) View.VISIBLE else View.GONE
    }

    /**
     * Lets the host fall back to an OTP for the last submitted number, for example after call
     * verification; mobileNumber is set only in submitMobileNumber.
     */
    fun requestOtp() {
        presenter?.generateOtp(mobileNumber ?: "", selectedCountryItem?.isdCode ?: "91")
    }

    /**
     * The presenter's OTP response is used only for the G3 entry point, where a response with
     * isExistingUser false uses the first branch, which passes true as the eighth argument. G3
     * with an existing user or no response, and every other entry point, passes false. Each
     * replacement goes on the back stack so Back returns here.
     */
    override fun navigateToVerifyOtp() {
        if (loginFrom == DrawerActivity.LOGIN_FROM.G3) {
            val config = presenter?.getOtpResponse()
            if (config!=null&&!config.isExistingUser) {
                activity?.supportFragmentManager?.beginTransaction()?.replace(
                    R.id.fragmentContainer,
                    VerifyOtpFragment.newInstance(selectedCountryItem?.isdCode ?: "91", mobileNumber, null, loginFrom, false, config?.isExistingUser ?: false, null, true, selectedCountryItem)
                )
                    ?.addToBackStack(null)?.commit()
                return
            }
            activity?.supportFragmentManager?.beginTransaction()?.replace(
                R.id.fragmentContainer,
                VerifyOtpFragment.newInstance(selectedCountryItem?.isdCode ?: "91", mobileNumber, null, loginFrom, false, config?.isExistingUser ?: false, null, false,  selectedCountryItem)
            )
                ?.addToBackStack(null)?.commit()
        } else {
            activity?.supportFragmentManager?.beginTransaction()?.replace(
                R.id.fragmentContainer,
                VerifyOtpFragment.newInstance(selectedCountryItem?.isdCode ?: "91", mobileNumber, null, loginFrom, false, false, null, false, selectedCountryItem)
            )
                ?.addToBackStack(null)?.commit()
        }

    }

    override fun showCountryCodes(countries: List<CountryData>) {
        showCountryList(countries)
    }

    /**
     * Phone Number Hint Methods
     * */
    private fun requestPhoneHint() {
        // hintRequested is never reset, so the picker is offered at most once per fragment
        // instance; later taps fall through to normal typing.
        if (!hintRequested) {
            hintRequested = true
            val hintRequest: GetPhoneNumberHintIntentRequest =
                GetPhoneNumberHintIntentRequest.builder().build()
            context?.let { ctx ->

                Identity.getSignInClient(ctx)
                    .getPhoneNumberHintIntent(hintRequest)
                    .addOnSuccessListener { pendingIntent ->
                        try {
                            // A missing PendingIntent or a launch failure is logged and the field
                            // stays empty for manual entry.
                            signInLauncher.launch(IntentSenderRequest.Builder(pendingIntent!!).build())
                        } catch (e: Exception) {
                            ExceptionLogger.logException(e)
                        }
                    }
                    .addOnFailureListener { ex ->
                        ExceptionLogger.logException(ex)
                    }
            }
        }
    }

    private fun onPhoneHintResult(result: ActivityResult) {

        when (result.resultCode) {
            Activity.RESULT_OK -> {
                Logger.d("Phone Number Hint : Result OK")
                try {
                    context?.let {
                        // The first three characters of the returned number are dropped. The rest
                        // is used only when it matches the selected country's mobileNumberLength;
                        // for a length of 10, the returned string must be 13 characters long. On a
                        // match, the form is submitted automatically through the sign-in button.
                        val phone = Identity.getSignInClient(it).getPhoneNumberFromIntent(result.data).substring(3)
                        if (!phone.isBlank() && phone.length == selectedCountryItem?.mobileNumberLength.intOrZero()) {
                            binding?.etMobileNumber?.setText(phone)
                            binding?.btnSignIn?.performClick()
                        }
                    }
                }
                catch (e : Exception){
                    ExceptionLogger.logException(e)
                }
            }
            Activity.RESULT_CANCELED -> {
                // The user canceled the operation.
                Logger.d("Phone Number Hint : Result Canceled")
            }
        }
    }

    private fun updateMaxLength() {
        // Falls back to 10 digits when no country item is selected or it has no length.
        binding?.etMobileNumber?.filters = arrayOf(InputFilter.LengthFilter(selectedCountryItem?.mobileNumberLength ?: 10))
    }

    /**
     * Stores the position so onResume can reselect the country after the adapter is rebuilt, and
     * tightens the input length to the new country.
     */
    private fun selectCountry(country: CountryAndLanguageResponseItem, pos: Int) {
        Logger.d("Selected Country Code ---> ${country.isdCode}")
        selectedPosition = pos
        binding?.countryMobileCode?.spinnerCountryCode?.setSelection(selectedPosition)
        selectedCountryItem = country
        updateMaxLength()
    }

    private fun setupCountryCodeAdapter(countryDataList: List<CountryAndLanguageResponseItem>) {
        context?.let {
            binding?.countryMobileCode?.spinnerCountryCode?.adapter = CountryMobileCodeAdapter(it, imageLoader, countryDataList)
            { item, pos ->
                selectCountry(item, pos)
            }
        }
        // With a single country the spinner is disabled and its background removed, so it does not
        // look tappable.
        if (countryDataList.size == 1) {
            binding?.countryMobileCode?.spinnerCountryCode?.apply {
                isEnabled = false
                background = null
            }
        }
    }

    private fun setDefaultCountry(countryDataList: List<CountryAndLanguageResponseItem>) {
        // first() throws NoSuchElementException on an empty list, so the presenter must deliver at
        // least one country. The length filter is applied before the adapter exists.
        selectedCountryItem = countryDataList.first()
        updateMaxLength()
        setupCountryCodeAdapter(countryDataList)
    }

    private fun loadLogo() {
        imageLoader.loadImage(
            mGlammClient.getStringValue("logoWithText"),
            binding?.ivLogo
        )
    }

    private fun showCountryPopup() {
        // No popup is shown until showCountryList has supplied a non-empty list.
        if (!countryList.isNullOrEmpty()) {
            countryPopup?.show()
            binding?.countryOverlay?.visibility = View.VISIBLE
        }
    }

    private fun onCountryLayoutClick(view: View) {
        showCountryPopup()
    }

    private fun onCountryArrowClick(view: View) {
        showCountryPopup()
    }

    private fun onCountryDismissClick(view: View) {
        hideCountryPopup()
    }

    private fun showCountryList(countryList: List<CountryData>) {
        // The cast requires the presenter to pass an ArrayList at runtime; any other List
        // implementation throws ClassCastException. The first entry becomes the default, so an
        // empty list throws on list[0].
        this.countryList = countryList as ArrayList<CountryData>
        this.countryList?.let { list ->
            selectedCountry = list[0]

            binding?.let {
                it.tvCountryCode.visibility = View.VISIBLE
                it.ivCountryArrow.visibility = View.VISIBLE
                it.tvCountryCode.text = String.format(selectedCountry?.isoCode+" +"+selectedCountry?.isdCode)
            }

            // Popup rows show the country name with countryCode, while the selected-value text
            // uses isoCode with isdCode.
            val dataAdapter: ArrayList<String> = ArrayList()
            list.forEach {
                dataAdapter.add(it.countryName + " +" + it.countryCode)
            }
            activity?.let {
                val adapter = ArrayAdapter(it, R.layout.country_list_item, dataAdapter)
                countryPopup?.setAdapter(adapter)
            }
        }
    }


    private fun showTermsView() {
        // Only makes the terms block visible; its text and link are set later in onViewCreated.
        binding?.termsLayout?.visibility = View.VISIBLE
    }

}
