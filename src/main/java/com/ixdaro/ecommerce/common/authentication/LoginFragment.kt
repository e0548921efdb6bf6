/*
 * Runs the phone-number login screen: it reads a mobile number, asks the choose-login presenter
 * for an OTP, and then either opens VerifyOtpFragment (G3 flow) or shows an inline four-box OTP
 * form whose code goes to the verify presenter. Arguments packed by newInstance are read in two
 * places: onCreate reads the temp user, the login source and the country item, and onViewCreated
 * reads the country list. An SMS Retriever receiver fills in and submits an incoming code, and
 * onDestroyView unregisters it. mobileNumber and countryCode are shared by sendOtp, onOtpSent,
 * verifyOtp and resendOtp, so in the inline flow countryCode is empty until onOtpSent has run.
 */
package com.ixdaro.ecommerce.common.authentication

import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.android.shared.utility.ExceptionLogger
import com.ixdaro.ecommerce.base.SMSBroadcastReceiver
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.social.ChooseLoginMethodPresenter
import com.ixdaro.ecommerce.common.authentication.social.ChooseLoginMethodScreenContract
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.drawer.DrawerActivity.LOGIN_FROM
import com.ixdaro.ecommerce.common.response.CountryData
import com.ixdaro.ecommerce.common.utility.Validator
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.databinding.FragmentLoginBinding
import com.ixdaro.ecommerce.v2.request.VerifyOtpRequest
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import com.orhanobut.logger.Logger
import okhttp3.logging.HttpLoggingInterceptor
import org.parceler.Parcels
import javax.inject.Inject
import com.ixdaro.ecommerce.R

/**
 * One fragment serves as the view for both presenters, so the callbacks below are reached from
 * either contract.
 */
class LoginFragment : BaseFragmentCustomer(), ChooseLoginMethodScreenContract.View,
    VerifyScreenContract.View {



    /**
     * Set only when a social sign-up is in progress; its presence switches analytics to "sign up"
     * and adds the user id and social token to OTP verification.
     */
    private var tempUserResponse: UserResponse? = null

    private var binding: FragmentLoginBinding? = null

    private var smsBroadcastReceiver : SMSBroadcastReceiver? = null

    /**
     * Guards onDestroyView so the receiver is only unregistered after a successful register call.
     */
    private var isSmsReceiverRegistered = false

    private var chooseLoginPresenter : ChooseLoginMethodScreenContract.Presenter? = null

    private var verifyPresenter: VerifyScreenContract.Presenter? = null

    @Inject
    lateinit var loggingInterceptor: HttpLoggingInterceptor

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig


    /**
     * Decides the layout: LOGIN_FROM.G3 shows the registration card and hands OTP entry to
     * VerifyOtpFragment, and any other value keeps OTP entry inline.
     */
    private var loginFrom : LOGIN_FROM?=null

    /**
     * Filled from selectedCountryData in onOtpSent; verifyOtp sends an empty string if it is still
     * null.
     */
    private var countryCode : String? = null

    private var mobileNumber : String? =null

    private var previousMobile : String?= null

    private var countryPopup : ListPopupWindow? = null

    /**
     * Source of the phone code sent with requestOtp, for example "91". When none is set, "91" is
     * used.
     */
    private var selectedCountryData : CountryData? = null

    private var countries : ArrayList<CountryData>? = null

    /**
     * Holds the country item passed under the "selectedCountryData" key; its phoneNoLength and
     * phoneNumberValidationRegex drive input checks.
     */
    private var selectedCountry : CountryAndLanguageResponseItem? = null

    private var referralCode : String? = null

    /**
     * Tracks whether the referral field is shown, so toggleReferral knows which way to switch.
     */
    private var isReferralVisible = false

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    @Inject
    lateinit var gson: Gson

    companion object{
        fun newInstance(tempUserResponse : UserResponse?,
                        countries : ArrayList<CountryData>?,
                        loginFrom : LOGIN_FROM?,
                        selectedCountryData: CountryAndLanguageResponseItem? = null
        ) : LoginFragment{
            // The keys written here must match the ones read in onCreate and onViewCreated.
            // UserResponse and LOGIN_FROM are wrapped with Parceler because they are not
            // Parcelable themselves.
            val args = Bundle()
            args.putParcelable("temp_user", Parcels.wrap(tempUserResponse))
            args.putSerializable("countries", countries)
            args.putParcelable("login_from", Parcels.wrap(loginFrom))
            args.putParcelable("selectedCountryData",selectedCountryData)
            val fragment = LoginFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the presenter below is built, since that presenter receives
        // v2RemoteDataStore, gson, loggingInterceptor and firebaseRemoteConfig.
        App.appComponent().inject(this)
        referralCode = App.referralCode
        arguments?.apply {

            // Each argument is unwrapped only if present, so a missing key leaves its field null.
            if(getParcelable<Parcelable?>("temp_user")!=null){
                tempUserResponse = Parcels.unwrap<UserResponse>(getParcelable("temp_user"))
            }
            if(getParcelable<Parcelable?>("login_from")!=null)
                loginFrom = Parcels.unwrap<LOGIN_FROM>(getParcelable("login_from"))
            if(containsKey("selectedCountryData")){
                selectedCountry = getParcelable("selectedCountryData")
            }
        }
        // Created here but only registered once the SMS Retriever starts, in initiateSmsRetriever.
        smsBroadcastReceiver = SMSBroadcastReceiver()
        context?.apply {
            // Built inside context?.apply, so with no context the presenter stays null and sendOtp
            // does nothing.
            chooseLoginPresenter = ChooseLoginMethodPresenter(this@LoginFragment,
                this@LoginFragment.getPreferenceManager(), this, getRepository(),loginFrom, v2RemoteDataStore, gson, loggingInterceptor, firebaseRemoteConfig)
        }

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login,container,false)
        val view = binding?.root
        // Hands the temp user to the layout's data binding; it may be null for a plain login.
        binding?.setUser(tempUserResponse)
        return view
    }

    override fun onDestroyView() {
        // Clearing binding first makes late callbacks, such as the SMS retriever success listener,
        // see a destroyed view.
        binding = null
        if(isSmsReceiverRegistered){
            // Android's unregisterReceiver throws for a receiver that is not registered, hence the
            // flag check.
            activity?.unregisterReceiver(smsBroadcastReceiver)
            isSmsReceiverRegistered = false
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        //Adobe Analytics
        (activity as? AuthenticationActivity)?.let { authenticationActivity ->
            if(authenticationActivity.getSourceScreen()?.isNotBlank() == true) {
                // The enter-details event is tracked when the activity names a source screen, or
                // when the flow is G3 even without one.
                AdobeAnalytics.trackLoginEnterDetails(loginFrom)
            } else if(loginFrom == LOGIN_FROM.G3){
                AdobeAnalytics.trackLoginEnterDetails(loginFrom)
            }
        }

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The G3 branch fills the registration card from the social profile and pre-fills any
        // stored referral code.
        if(loginFrom == LOGIN_FROM.G3){
                (activity as? AuthenticationActivity)?.setToolbarTitle(getStringPref("joinTheProgram", R.string.join_the_program))

            setLabels()
            binding?.etFullName?.setText(tempUserResponse?.name ?: "")
            binding?.tvUserEmailId?.text = tempUserResponse?.email ?: ""

            binding?.cvG3SocialRegistration?.visibility = View.VISIBLE
            binding?.groupSocialRegistration?.visibility = View.GONE
            if(!referralCode.isNullOrEmpty()){
                    binding?.etReferral?.visibility = View.VISIBLE
                    binding?.etReferral?.setText(referralCode)
                    isReferralVisible = true
            }

            binding?.tvClickHere?.setOnClickListener { toggleReferral() }

            binding?.g3MobileNumberEditText?.addTextChangedListener(object : TextWatcher{
                override fun afterTextChanged(s: Editable) {

                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                // Enables the send button only when the input length equals the country's
                // phoneNoLength. For example, with phoneNoLength 10, the tenth digit turns it on
                // and an eleventh turns it off. With no selectedCountry it stays off.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    var isMobileNumberActive = false
                    selectedCountry?.let {
                        isMobileNumberActive = s.length == it.phoneNoLength
                    }
                    if(isMobileNumberActive){
                        binding?.btnSendOtp?.isClickable = true
                        binding?.btnSendOtp?.background = ContextCompat.getDrawable(
                            context!!, R.drawable.bg_black_rounded_button_gradient_2dp)
                    }else{
                        binding?.btnSendOtp?.isClickable = false
                        binding?.btnSendOtp?.setBackgroundColor(resources.getColor(R.color.grey_81))
                    }
                }
            })
        }
        else
            binding?.cvG3SocialRegistration?.visibility = View.GONE

        binding?.tvWelcome?.text = getStringPref("welcome", R.string.welcome)
        binding?.tvCompleteText?.text = getStringPref("completeRegistration", R.string.need_mobile_number_text)
        binding?.g3TilMobileNumber?.hint = getStringPref("mobileNumber", R.string.mobile_number_text)
        binding?.txtSendOtp?.text = getStringPref("sendOtp", R.string.send_otp)


        // Keeps the focused field visible above the soft keyboard by adjusting the scroll view.
        binding?.rootLayout?.let { adjustForKeyboard(it, binding?.scrollView) }

        activity?.apply {
            // Built before setCountries runs below, so that setCountries can attach its adapter to
            // this popup.
            countryPopup = ListPopupWindow(this).apply {
                setOnItemClickListener { _, _, position, _ ->
                    onCountrySelected(position)
                }
            }
        }
        arguments?.apply {
            // Without a country list, India with code 91 becomes the selected country and the
            // popup gets no adapter.
            if(getSerializable("countries") != null){
                setCountries((getSerializable("countries") as? List<CountryData>) ?: emptyList())
            }else
            {

                selectedCountryData = CountryData("India", "IN", "91")
            }
        }
        // Started on every view creation; the matching unregister happens in onDestroyView.
        initiateSmsRetriever()
        // Built here rather than in onCreate because it needs tempUserResponse and loginFrom,
        // which onCreate has already read.
        verifyPresenter = VerifyScreenPresenter(this, this.getPreferenceManager(),
            this.getRepository(),
            loginFrom,
            tempUserResponse,
            v2RemoteDataStore
        )
        // This one label works as both "send" and "change"; onChangeNumberClick chooses based on
        // whether the OTP layout is showing.
        binding?.txtSendOtp?.setOnClickListener{
            onChangeNumberClick()
        }
        binding?.btnSendOtp?.setOnClickListener {
            sendOtp()
        }
    }

    // Moves focus back when a digit is deleted and forward once a digit is typed
    private fun addFocus(last : EditText? , current: EditText?, next: EditText?){
        current?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Deleting a box's digit moves focus to the previous box, and typing one digit moves
            // focus to the next. setupOtpLayout passes the first box as its own "last" and the
            // fourth as its own "next", so focus stays put at both ends.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    last?.requestFocus()
                } else if(s.length == 1) {
                    next?.requestFocus()
                }
            }

        })
    }

    /**
     * The first country becomes the default selection. Popup rows are labelled "name +code", so
     * India with code 91 shows as "India +91". The row position maps back into countries in
     * onCountrySelected.
     */
    private fun setCountries(countries: List<CountryData>?){
        countries?.apply {

            this@LoginFragment.countries = countries as ArrayList<CountryData>
            selectedCountryData = countries.firstOrNull()
            val countryNames = ArrayList<String>().apply {
                for(data in countries)
                    this.add(data.countryName +" +" + data.phoneCode)
            }
            activity?.let { fragmentActivity ->
                val adapter = ArrayAdapter<String>(fragmentActivity, R.layout.country_list_item, countryNames)
                countryPopup?.setAdapter(adapter)
            }
        }

    }

    private fun trackOtpNotReceived(){

        if(tempUserResponse!=null)
            // The last argument tells analytics whether this is a social sign-up or a plain login.
            AdobeAnalytics.trackOtpEvent("Verify OTP", "otp not recieved", previousMobile, mobileNumber,"sign up")
        else{
            AdobeAnalytics.trackOtpEvent("Verify OTP", "otp not recieved", previousMobile, mobileNumber,"login")
        }
    }
    private fun hideCountryPopup(){
        countryPopup?.dismiss()
        // vBackground is hidden together with the popup, so both disappear at once.
        binding?.vBackground?.visibility=View.GONE
    }

    private fun initiateSmsRetriever(){
        val client = SmsRetriever.getClient(activity!!)
        val task = client.startSmsRetriever()

        task.addOnSuccessListener {
            // A view destroyed before the retriever started registers nothing.
            if (binding == null) return@addOnSuccessListener

            smsBroadcastReceiver?.apply {
                // Replaces any earlier listener, so only the latest view's callbacks run.
                listener = object : SMSBroadcastReceiver.Listener {
                    override fun onTimeout() {
                        showSnackbarBase(getStringPref("plsTryAgainLater", R.string.try_again_later))
                    }

                    override fun onOtpReceived(otp: String) {
                        // Autofill runs only while this fragment is shown. The first four
                        // characters go into the four boxes, and then the code is submitted
                        // without a tap.
                        if(isVisible && userVisibleHint) {
                            binding?.layoutOtp?.apply {
                                etOtp1.setText(otp[0].toString())
                                etOtp2.setText(otp[1].toString())
                                etOtp3.setText(otp[2].toString())
                                etOtp4.setText(otp[3].toString())
                            }
                            verifyOtp()
                        }
                    }
                }
            }

            activity?.registerReceiver(
                smsBroadcastReceiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            )
            // The flag is set only when an activity was there to register with, which keeps
            // onDestroyView from unregistering a receiver that was never registered.
            if(activity != null) isSmsReceiverRegistered = true
        }
        task.addOnFailureListener{
            // A failed start only gets logged; the user can still type the OTP by hand.
            ExceptionLogger.logException(it)
        }



    }
    private fun toggleReferral(){
        val visibility : Int
        if(isReferralVisible){
            // Hiding clears the field, so no referral code is sent. INVISIBLE keeps the field's
            // space in the layout.
            binding?.etReferral?.setText(getString(R.string.empty))
            visibility = View.INVISIBLE
            isReferralVisible = false
        }else {
            if(!referralCode.isNullOrEmpty()){
                // Showing the field again restores the stored referral code, if there is one.
                binding?.etReferral?.setText(referralCode)
            }
            visibility = View.VISIBLE
            isReferralVisible = true
        }
        binding?.etReferral?.visibility = visibility
    }
    private fun onCountrySelected(position: Int){
        countries?.apply {
            // position indexes the same list that setCountries used to build the popup rows.
            selectedCountryData = get(position)
            hideCountryPopup()
        }
    }
    private fun onChangeNumberClick(){
        // While the OTP form is hidden, the label sends an OTP. Once the form is shown, it resets
        // to allow a new number.
        if(binding?.layoutOtp?.root?.visibility == View.GONE)
            sendOtp()
        else
            resetOtpLayout()
    }
    private fun resendOtp(){
        Logger.d("iooo inside resendOtp "+verifyPresenter )
        // Reuses the mobileNumber and countryCode saved by the last sendOtp and onOtpSent.
        verifyPresenter?.sendOtp(mobileNumber, countryCode)
    }
    private fun setLabels(){
        binding?.tvEnterYourName?.text = getStringPref("enterNameLabel", R.string.enter_your_name)
        binding?.tvEnterYourEmail?.text = getStringPref("enterEmailLabel", R.string.enter_your_email_id)
        binding?.tvHaveReferralCode?.text = getStringPref("haveRefCode", R.string.have_a_ref_code)
        binding?.tvClickHere?.text = getStringPref("clickHere", R.string.click_here)
        binding?.etReferral?.hint = getStringPref("referralCode", R.string.referral_code_optional)
        binding?.btnSendOtp?.text = getStringPref("sendOtp", R.string.send_otp)
    }

    fun resetOtpLayout(){
        // Undoes onOtpSent's inline branch: the number field becomes editable again, the label
        // reads "send", and the four boxes are hidden and cleared.
        binding?.mobileNumberEditText?.isEnabled = true
        binding?.txtSendOtp?.text = getStringPref("sendOtp", R.string.send_otp)
        binding?.layoutOtp?.run {
            root.visibility = View.GONE
            etOtp1.text?.clear()
            etOtp2.text?.clear()
            etOtp3.text?.clear()
            etOtp4.text?.clear()
        }
    }
    private fun setupOtpLayout() {
        binding?.layoutOtp?.run {
            tvEnterOtp.text = getStringPref("enterOtp", R.string.enter_otp)
            btnVerify.text = getStringPref("verify", R.string.verify)
            val didntReceiveOTPText = getStringPref("didntReceiveOTP", R.string.otp_not_received)
            val spannableString = SpannableString(didntReceiveOTPText)
            // The underline spans the whole localized string, whatever its length.
            spannableString.setSpan(UnderlineSpan(),0,didntReceiveOTPText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvDidntReceiveOtp.text = spannableString

            val resendOTP = getStringPref("resend", R.string.resend)
            val spannableResendOtp = SpannableString(resendOTP)
            spannableResendOtp.setSpan(UnderlineSpan(),0,resendOTP.length,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvResend.text = spannableResendOtp

            // Chains the four boxes so focus follows digit entry and deletion in order.
            addFocus(etOtp1, etOtp1, etOtp2)
            addFocus(etOtp1, etOtp2, etOtp3)
            addFocus(etOtp2, etOtp3, etOtp4)
            addFocus(etOtp3, etOtp4, etOtp4)

            // Debounce wraps the click, which limits quick repeat taps on verify.
            btnVerify.setOnClickListener(object : Debounce() {
                override fun click(v: View) {
                    verifyOtp()
                }
            })

            // Only records the event; requesting a new OTP is left to tvResend.
            tvDidntReceiveOtp.setOnClickListener {
                trackOtpNotReceived()
            }

            tvResend.setOnClickListener(object :Debounce(){
                override fun click(v: View) {
                    Logger.d("iooo inside clicklistener")
                    resendOtp()
                }

            })
        }
    }
    fun sendOtp(){
        // G3 reads the number from the registration card field, and any other flow reads it from
        // the inline field. Either way, it is stored in mobileNumber for verifyOtp and resendOtp.
        mobileNumber =if(loginFrom == LOGIN_FROM.G3) binding?.g3MobileNumberEditText?.text.toString() else binding?.mobileNumberEditText?.text.toString()

            if("prod".equals("brazil",true)){
                if(!Validator.isValidMobileNumber(mobileNumber)){
                    showError(
                        getPreferenceManager().getLocalizedString("validationValidMobNo", R.string.please_enter_valid_mobile_number)
                    )
                    return
                }
            }else if(!selectedCountry?.phoneNumberValidationRegex.isNullOrEmpty()){
                // A number that does not match the selected country's regex stops the request with
                // an error. A country without a regex skips this check.
                if (!Validator.matchesPattern(mobileNumber, selectedCountry?.phoneNumberValidationRegex!!)) {
                    showError(getPreferenceManager().getLocalizedString("validationValidMobNo", R.string.please_enter_valid_mobile_number)
                    )
                    return
                }
            }


        // The OTP request uses the popup's phone code, or "91" when no country is selected.
        chooseLoginPresenter?.requestOtp(mobileNumber ?: "" , selectedCountryData?.phoneCode ?: "91")
    }

    private fun verifyOtp() {

        val otp1 = binding?.layoutOtp?.etOtp1?.text
        val otp2 = binding?.layoutOtp?.etOtp2?.text
        val otp3 = binding?.layoutOtp?.etOtp3?.text
        val otp4 =binding?.layoutOtp?.etOtp4?.text

        // Joins the four boxes. Digits 1, 2, 3 and 4 give "1234", while one empty box leaves three
        // characters and shows the "please enter OTP" message instead.
        val otp = "" + otp1 + otp2 + otp3 + otp4
        if (otp.length != 4) {
            showSnackbarBase(getStringPref("pleaseEnterOtp", R.string.pls_enter_otp))
            return
        }
        val verifyRequest = VerifyOtpRequest().apply {
            this.otp = otp
            countryCode = this@LoginFragment.countryCode ?: ""
            mobileNumber = this@LoginFragment.mobileNumber ?: ""
            type = "mobile"
            languageCode = getPreferenceManager().languageCode
            // For a social sign-up, flag "1" and the temp user's id tie the OTP to that pending
            // account.
            tempUserResponse?.let {
                flag = "1"
                userId = it.id
            }
        }

        // The temp user's loginType and socialToken go along when there is one; otherwise both are
        // null.
        tempUserResponse?.apply {
            verifyPresenter?.verifyOtp(verifyRequest, loginType, socialToken)
        }?: verifyPresenter?.verifyOtp(verifyRequest, null, null)
    }

    override fun navigateToCreateProfile(
        userResponse: UserResponse?,
        socialType: String?
    ) {
        // Passes this fragment's own mobileNumber and temp user, not the callback's arguments, to
        // the profile form.
        addFragment(CreateProfileFragment.newInstance(mobileNumber,tempUserResponse,tempUserResponse?.loginType,loginFrom))
    }

    override fun onLoginSuccess(userResponse: UserResponse) {
        // The success event is tracked before the activity finishes, while the activity is still
        // there to supply the analytics source.
        trackLoginSuccess(userResponse)
        activity?.apply {
            if(this is AuthenticationActivity){
                finishAuthentication()
            }
        }

    }

    override fun onOtpSent() {
        // G3 saves the typed name on the temp user and opens VerifyOtpFragment on the back stack,
        // so back returns here. An empty referral field is sent as null.
        if (loginFrom == LOGIN_FROM.G3) {
            val selectedCountryCode = selectedCountryData?.phoneCode ?: "91"
            tempUserResponse?.name = binding?.etFullName?.text.toString()
            activity?.supportFragmentManager?.beginTransaction()
                ?.replace(
                    R.id.fragmentContainer,
                    VerifyOtpFragment.newInstance(
                        selectedCountryCode,
                        mobileNumber,
                        tempUserResponse,
                        loginFrom,
                        true,
                        false,
                        if (binding?.etReferral?.text.isNullOrEmpty()) null else binding?.etReferral?.text.toString(),
                        true,
                        selectedCountry
                    )
                )
                ?.addToBackStack(null)
                ?.commit()
        } else {
            // countryCode is fixed only at this point, so verifyOtp and resendOtp use the code the
            // OTP was actually sent to.
            countryCode = selectedCountryData?.phoneCode ?: "91"
            binding?.mobileNumberEditText?.isEnabled = false
            binding?.txtSendOtp?.text = getStringPref("change", R.string.change)
            binding?.layoutOtp?.root?.visibility = View.VISIBLE
            // Runs every time an OTP is sent in the inline flow, which sets the labels and click
            // handlers again.
            setupOtpLayout()
        }
    }

    fun trackLoginSuccess(userResponse: UserResponse?){
        ( activity as? AuthenticationActivity)?.let{
            // Tracked only when hosted by AuthenticationActivity, which supplies the source and
            // sub-source.
            AdobeAnalytics.trackLoginSuccessEvent(loginFrom,userResponse,getPreferenceManager().consumerId,it.getAnalyticsSource(),it.getAnalyticsSubSource())
        }
    }

    override fun onOtpResent() {
        Logger.d("iooo inside otpResendMsg")
        showSnackbarBase(getStringPref("otpSent", R.string.otp_sent_message))
    }

    /**
     * These callbacks are left empty, so they cause no change on this screen.
     */
    override fun onSocialLoginCancelled() {
    }

    override fun onSocialLoginError() {
    }

    override fun toggleLoader(show: Boolean) {
    }

    override fun onUserVerified(userResponse: UserResponse?) {
        // A verified user ends the flow the same way onLoginSuccess does, by finishing
        // AuthenticationActivity.
        finishLogin()
    }

    /** The OTP was right but the number has no account yet: the profile form comes next. */
    override fun onSocialLoginSuccess(userResponse: UserResponse?, socialType: String?) {
        navigateToCreateProfile(userResponse, socialType)
    }
    fun finishLogin(){
        activity?.let { if (it is AuthenticationActivity) it.finishAuthentication() }
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        hideProgressDialog()
    }

    /**
     * Passes the login type on to the host activity, only when it is an AuthenticationActivity.
     */
    override fun onLoginTypeReceived(type: String) {
        ( activity as? AuthenticationActivity)?.let {
            (activity as AuthenticationActivity).setLoginType(type)
        }
    }
    override fun onTempUserCreated(tempUserResponse: UserResponse) {
    }

    override fun onCountryAndLanguageListLoaded(countries: List<CountryAndLanguageResponseItem>) {
    }

    override fun onCountryListLoaded(countries: List<CountryData>) {
    }

    /**
     * Records the start event with the host activity's analytics source and sub-source.
     */
    override fun trackLoginStart() {
        (activity as? AuthenticationActivity)?.let { authenticationActivity ->
            AdobeAnalytics.trackLoginStartEvent(loginFrom, authenticationActivity.getAnalyticsSource(),authenticationActivity.getAnalyticsSubSource())
        }
    }
    override fun setupToolbar() {

    }

}
