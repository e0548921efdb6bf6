/*
 * Runs the one-time-code step of sign-in and sign-up: it reads the phone number, country and user
 * details from its arguments, shows one of three input layouts, and sends the typed or SMS-filled
 * four-digit code to a VerifyScreenContract presenter. onCreate unwraps the arguments and starts
 * the SMS Retriever, whose success callback arms and registers a broadcast receiver that fills the
 * code fields and submits them. onViewCreated picks the layout, wires focus chaining and buttons,
 * and creates the presenter; until then every presenter?. call does nothing. Each submit path
 * builds a VerifyOtpRequest and calls presenter.verifyOtp, and the presenter answers through the
 * View overrides at the bottom, which record analytics and hand navigation to
 * AuthenticationActivity. The countdown in otpTimer, the email subscription in disposables and the
 * SMS receiver are the long-lived pieces, released in onDestroyView and onDestroy.
 */
package com.ixdaro.ecommerce.common.authentication

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.SMSBroadcastReceiver
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.databinding.FragmentVerifyOtpBinding
import com.ixdaro.ecommerce.v2.request.VerifyOtpMeta
import com.ixdaro.ecommerce.v2.request.VerifyOtpRequest
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.parceler.Parcels

/**
 * Acts as the View of VerifyScreenContract: the presenter built in onViewCreated gets this
 * fragment and reports results through the override methods below.
 */
class VerifyOtpFragment : BaseFragmentCustomer(), VerifyScreenContract.View {

    companion object {
        private val TAG = VerifyOtpFragment::class.java.name
        /**
         * Equals the value of View.GONE and is used by the hide helpers to collapse views.
         */
        private const val VIEW_GONE = 8


        /**
         * Every key written here must match the key read back in onCreate. Object arguments are
         * wrapped with Parcels so they can go into the Bundle, and any flag the caller leaves out
         * is stored as false.
         */
        fun newInstance(countryCode: String?, mobileNumber: String?, tempUserResponse: UserResponse?, loginFrom: DrawerActivity.LOGIN_FROM?,isSocialLogin: Boolean = false,userExists: Boolean = false,referralCode :String? = null,isG3: Boolean =false, selectedCountryData: CountryAndLanguageResponseItem? = null): VerifyOtpFragment {
            val verifyOtpFragment = VerifyOtpFragment()
            val args = Bundle()

            args.putString("country_code", countryCode)
            args.putString("mobile_no", mobileNumber)
            args.putBoolean("isSocialLogin",isSocialLogin)
            args.putBoolean("userExists",userExists)
            args.putString("referralCode",referralCode)
            args.putBoolean("isG3",isG3)
            args.putParcelable("temp_user", Parcels.wrap(tempUserResponse))
            args.putParcelable("login_from", Parcels.wrap(loginFrom))
            args.putParcelable("selectedCountryData", Parcels.wrap(selectedCountryData))
            verifyOtpFragment.arguments = args
            return verifyOtpFragment
        }
    }

    /**
     * Filled by App.appComponent().inject(this) in onCreate and handed to the presenter in
     * onViewCreated, so it must not be read before onCreate has run.
     */
    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore
    private var presenter: VerifyScreenContract.Presenter? = null
    private var binding: FragmentVerifyOtpBinding? = null
    private var smsReceiver: SMSBroadcastReceiver? = null
    private var mobileNumber: String? = null
    private var tempUser: UserResponse? = null
    private var countryCode:String? = null
    private var loginFrom: DrawerActivity.LOGIN_FROM? = null
    /**
     * Nullable so that a missing argument stays null; every check compares with == true, so null
     * is treated like false.
     */
    private var userExists:Boolean? =null
    /**
     * Holds the most recently started countdown, so that onDestroy can cancel it.
     */
    private var otpTimer: CountDownTimer? = null
    private var isSocialLogin:Boolean = false
    /**
     * Flipped by each tvReferral click and set to true by showPrefilledReferral, so it decides
     * whether the next click collapses or expands the referral field.
     */
    private var isReferralExpanded = false
    private var referralCode:String? = null
    /**
     * Read from App.referralCode when the fragment is created and used to prefill the referral
     * field on the registration layout.
     */
    private var defaultReferralCode: String? = null
    private var emailWatcher: TextWatcher? = null
    private var selectedCountry : CountryAndLanguageResponseItem? = null
    /**
     * Holds the debounced email-validation subscription and is cleared in onDestroyView.
     */
    private val disposables = CompositeDisposable()
    /**
     * Only used in onSocialLoginSuccess, where true sends the registration form's fields to
     * presenter.registerUser.
     */
    private var isG3:Boolean?=null
    /**
     * Set in onViewCreated to the temp user's email, or "" when there is none, and passed to the
     * not-received analytics event.
     */
    private var userIdentifier = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first because the injected data store is handed to the presenter
        // later.
        App.appComponent().inject(this)
        // The receiver is only created here. It gets its listener and is registered later, inside
        // the retriever's success callback.
        smsReceiver = SMSBroadcastReceiver()
        defaultReferralCode = App.referralCode
        // When the fragment was built without newInstance there are no arguments, and every field
        // keeps its default.
        arguments?.let {
            mobileNumber = it.getString("mobile_no")
            // The containsKey guards matter for userExists and isG3: without them getBoolean would
            // turn a missing key into false instead of leaving null.
            if(it.containsKey("country_code"))
                countryCode = it.getString("country_code")
            tempUser = Parcels.unwrap(it.getParcelable("temp_user"))
            if(it.containsKey("login_from"))
                loginFrom = Parcels.unwrap(it.getParcelable("login_from"))
            if(it.containsKey("userExists"))
            userExists = it.getBoolean("userExists")
            if(it.containsKey("isSocialLogin"))
            isSocialLogin = it.getBoolean("isSocialLogin")
            if(it.containsKey("referralCode"))
            referralCode = it.getString("referralCode")
            if(it.containsKey("isG3"))
                isG3 = it.getBoolean("isG3")
            if(it.containsKey("selectedCountryData"))
                selectedCountry = Parcels.unwrap(it.getParcelable("selectedCountryData"))
        }
        // Started in onCreate, where the fragment is attached, because initiateSmsRetriever calls
        // requireActivity.
        initiateSmsRetriever()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is nullable and reset to null in onDestroyView, so every later access goes
        // through ?. and does nothing once the view is gone.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_verify_otp, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its tick and finish callbacks no longer update the timer views.
        cancelOtpTimer()
        // The receiver is registered only if the retriever task succeeded while the fragment was
        // still alive, so unregistering can throw IllegalArgumentException when that never
        // happened.
        try {
            activity?.unregisterReceiver(smsReceiver)
        } catch (ex: IllegalArgumentException){
            // receiver was never registered
        }
    }

    override fun onDestroyView() {
        // Cleared first, so presenter callbacks or SMS autofill arriving afterwards find a null
        // binding and leave the views alone.
        binding = null
        // Cancels the presenter's pending requests so they do not call back into a view that no
        // longer exists.
        presenter?.cancelRequests()
        // clear disposes the email subscription but keeps the CompositeDisposable usable, so
        // setUpEmailTypeListener can add a new one if the view is created again.
        if(!disposables.isDisposed)
            disposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        firebase.trackScreenView("Verify OTP")
    }

    override fun onStart() {
        super.onStart()
        WebEngageAnalytics.trackScreenNavigated("Verify OTP")
        // The signup-OTP view event is recorded only when the host is AuthenticationActivity and
        // its campaignName is not blank.
        if(activity is AuthenticationActivity && !(activity as AuthenticationActivity).campaignName.isNullOrBlank()){
            AdobeAnalytics.trackSignupOtpView()
        }
        firebase.trackLoginEnterOtp("fullscreen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the G3 entry point switches layouts. For any other loginFrom, the default
        // layoutOtpPrime stays as the layout file defines it.
        if(loginFrom ==  DrawerActivity.LOGIN_FROM.G3) {
            // An existing user who is not signing in socially gets the compact login layout with a
            // 30-second countdown.
            if (userExists == true && isSocialLogin == false) {
                bindLoginTexts()
                showLoginOtpLayout()
                hideDefaultOtpViews()
                hideRegistrationLayout()
                startOtpTimer()
            } else if (isSocialLogin) {
                bindLoginTexts()
                showLoginOtpLayout()
                hideDefaultOtpViews()
                hideRegistrationLayout()
                startOtpTimer()
            } else {
                hideDefaultOtpViews()
                hideG3Layout()
                setUpRegistrationListeners()
                showPrefilledReferral()
                bindRegistrationTexts()
                startRegistrationOtpTimer()
            }
        }
        // getStringPref takes a key and a fallback string resource for each label.
        binding?.tvOtpMessage?.text = getStringPref("otpSent",R.string.otp_sent_message)
        binding?.layoutOtpPrime?.apply {
            tvEnterOtp.text=  getStringPref("enterOtp",R.string.enter_otp)
            btnVerify.text=  getStringPref("verify",R.string.verify)

            val didntReceiveOTPString = getStringPref("didntReceiveOTP",R.string.otp_not_received)
            val didntReceiveOTPSS = SpannableString(didntReceiveOTPString)
            // The underline covers the whole string; for an empty string the span is 0..0 and
            // nothing shows.
            didntReceiveOTPSS.setSpan(UnderlineSpan(), 0, didntReceiveOTPString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvNotReceived.text = didntReceiveOTPSS

            val resendString = getStringPref("resend",R.string.resend)
            val resendSS = SpannableString(resendString)
            resendSS.setSpan(UnderlineSpan(), 0, resendString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            tvResend.text = resendSS

            // Each call passes (previous, current, next). The first field is its own previous and
            // the last field is its own next, so clearing the first field or filling the fourth
            // keeps focus where it is. For example, typing into etOtp2 moves focus to etOtp3, and
            // clearing etOtp2 moves it back to etOtp1.
            addFocusWatcher(etOtp1, etOtp1, etOtp2)
            addFocusWatcher(etOtp1, etOtp2, etOtp3)
            addFocusWatcher(etOtp2, etOtp3, etOtp4)
            addFocusWatcher(etOtp3, etOtp4, etOtp4)
        }
        // The same four-field focus chain is applied to the G3 login layout and, below, to the
        // registration layout.
        binding?.layoutOtpPrimeG3?.apply {
            addFocusWatcher(etOtp1g3, etOtp1g3, etOtp2g3)
            addFocusWatcher(etOtp1g3, etOtp2g3, etOtp3g3)
            addFocusWatcher(etOtp2g3, etOtp3g3, etOtp4g3)
            addFocusWatcher(etOtp3g3, etOtp4g3, etOtp4g3)
        }
        binding?.layoutOtpUpdate?.apply {
            addFocusWatcher(etOtp1, etOtp1, etOtp2)
            addFocusWatcher(etOtp1, etOtp2, etOtp3)
            addFocusWatcher(etOtp2, etOtp3, etOtp4)
            addFocusWatcher(etOtp3, etOtp4, etOtp4)
        }
        // The presenter is created only after the layout has been chosen. SMS autofill that
        // arrives earlier reaches a null presenter and sends nothing.
        presenter = VerifyScreenPresenter(this, mPrefs, firebase,loginFrom, tempUser,v2RemoteDataStore)
        binding?.tvMobile?.text = mobileNumber
        userIdentifier = tempUser?.email ?: ""
        AdobeAnalytics.trackLoginOtpPage(loginFrom,userExists)
        // The default layout's button always submits through submitOtp.
        binding?.layoutOtpPrime?.btnVerify?.setOnClickListener(object : Debounce(){
            override fun click(v: View) {
                submitOtp()
            }
        })
        // When userExists and isSocialLogin are both true, only the social submit path runs, matching
        // the layout chosen above.
        binding?.layoutOtpPrimeG3?.btnVerifyG3?.setOnClickListener(object : Debounce(){
            override fun click(v: View) {
                if(userExists == true && !isSocialLogin)
                    submitOtp()
                if(isSocialLogin)
                    submitOtpWithCountryCode()
            }
        })
        // All three layouts' resend links share resendOtp; only the visible layout can be tapped.
        binding?.layoutOtpPrime?.tvResend?.setOnClickListener {
            resendOtp()
        }
        binding?.layoutOtpPrimeG3?.tvResendG3?.setOnClickListener {
            resendOtp()
        }
        binding?.layoutOtpUpdate?.tvResend?.setOnClickListener {
            resendOtp()
        }
        // Tapping the shown number pops this fragment so the previous screen, where the number was
        // entered, shows again.
        binding?.tvMobile?.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        // Only the default layout has a not-received link, and it only records an analytics event.
        binding?.layoutOtpPrime?.tvNotReceived?.setOnClickListener {
            reportOtpNotReceived()
        }
    }

    /**
     * Starts a one-shot listen for an incoming verification SMS. Only when that request succeeds
     * is the receiver given its listener and registered.
     */
    private fun initiateSmsRetriever() {
        val client = SmsRetriever.getClient(requireActivity())
        val task = client.startSmsRetriever()
        task.addOnSuccessListener {
            // The task can finish after the fragment has been destroyed; the state check then
            // skips registration, which leaves onDestroy's unregister to fall into its catch.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return@addOnSuccessListener
            // The listener is attached before registration, so no broadcast can reach the receiver
            // without one.
            smsReceiver?.listener = object : SMSBroadcastReceiver.Listener {
                override fun onOtpReceived(message: String) {
                    // The receiver hands over the SMS's code, e.g. "4821" from "Your code is 4821".
                    val otp = message.filter { it.isDigit() }
                    // Anything other than exactly four digits is ignored. For example, "Code
                    // 12345, valid 5 min" filters to "123455", which is six digits, and the fields
                    // stay empty for manual entry.
                    if(otp.length == 4) {
                        // The shown layout's fields are filled before submitting, so that the
                        // concatenation there can read them.
                        if (loginFrom == DrawerActivity.LOGIN_FROM.G3 && (userExists == true || isSocialLogin)) {
                            binding?.layoutOtpPrimeG3?.etOtp1g3?.setText(otp[0].toString())
                            binding?.layoutOtpPrimeG3?.etOtp2g3?.setText(otp[1].toString())
                            binding?.layoutOtpPrimeG3?.etOtp3g3?.setText(otp[2].toString())
                            binding?.layoutOtpPrimeG3?.etOtp4g3?.setText(otp[3].toString())
                            // Social sign-in submits with the country code from the arguments.
                            // Otherwise submitOtp reads these same G3 fields, because loginFrom is
                            // G3.
                            if (isSocialLogin) submitOtpWithCountryCode() else submitOtp()
                        } else {
                            binding?.layoutOtpPrime?.etOtp1?.setText(otp[0].toString())
                            binding?.layoutOtpPrime?.etOtp2?.setText(otp[1].toString())
                            binding?.layoutOtpPrime?.etOtp3?.setText(otp[2].toString())
                            binding?.layoutOtpPrime?.etOtp4?.setText(otp[3].toString())
                            submitOtp()
                        }
                    }
                }
            }
            // From TIRAMISU on, the export flag is passed explicitly. RECEIVER_EXPORTED lets the
            // system's retriever broadcast in, and SEND_PERMISSION limits senders to holders of
            // that permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.registerReceiver(smsReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
            }
            else{
                activity?.registerReceiver(smsReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null)
            }
        }
        // On failure no receiver is registered and the failure is only logged, so the code has to
        // be typed by hand.
        task.addOnFailureListener {
            ExceptionLogger.log(it)
        }
    }

    /** Moves focus forward once a digit is typed and back when the field is cleared. */
    private fun addFocusWatcher(last:EditText?, current:EditText?, next:EditText?){
        // The watcher is never removed and also fires for programmatic setText, so SMS autofill
        // moves focus through the fields as it fills them.
        current?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) last?.requestFocus() else next?.requestFocus()
            }
        })
    }

    private fun showLoginOtpLayout(){
        binding?.layoutOtpPrimeG3?.root?.visibility = View.VISIBLE
    }

    private fun hideDefaultOtpViews(){
        // Hides the shared header (message and number) together with the default entry layout.
        binding?.tvOtpMessage?.visibility = VIEW_GONE
        binding?.tvMobile?.visibility = VIEW_GONE
        binding?.layoutOtpPrime?.root?.visibility = VIEW_GONE
    }

    private fun bindLoginTexts(){
        binding?.layoutOtpPrimeG3?.apply {
            tvOtpMessageG3.text = mSessionManager.getLocalizedString("enterOtpTitle", R.string.enter_otp_sent_to_mobile, "mobile" to (mobileNumber.toString() to false))
            tvResendG3.text = getStringPref("resendOtp",R.string.resend_otp)
            btnVerifyG3.text = getStringPref("verifyLogin",R.string.verify_amp_login)
        }
    }

    private fun startOtpTimer(){
        binding?.layoutOtpPrimeG3?.apply {
            tvTimerG3.visibility = View.VISIBLE
            // Counts down 30 seconds, ticking each second. Integer division shows, for example,
            // 29999 ms as "29". When it ends, the countdown is hidden and the resend link is
            // shown.
            otpTimer = object : CountDownTimer(30000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    tvTimerG3.text = (millisUntilFinished / 1000).toString()
                }

                override fun onFinish() {
                    tvTimerG3.visibility = View.GONE
                    tvResendG3.visibility = View.VISIBLE
                }
            }
            otpTimer?.start()
        }
    }

    private fun startRegistrationOtpTimer(){
        binding?.layoutOtpUpdate?.apply {
            layoutOtpTimer.visibility = View.VISIBLE
            otpTimer = object : CountDownTimer(30000L, 1000L) {
                // The registration countdown shows no digits; it only keeps layoutOtpTimer visible
                // until it hides it and shows resend.
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    layoutOtpTimer.visibility = View.GONE
                    tvResend.visibility = View.VISIBLE
                }
            }
            otpTimer?.start()
        }
    }


    private fun hideG3Layout(){
        binding?.layoutOtpPrimeG3?.root?.visibility = VIEW_GONE
    }

    private fun hideRegistrationLayout(){
        binding?.layoutOtpUpdate?.root?.visibility = VIEW_GONE
    }

    /**
     * Forwards every text change to the emitter, turning the email field into a stream of strings.
     */
    private fun createTextWatcher(subscriber: ObservableEmitter<String>): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                subscriber.onNext(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        }
    }

    private fun setUpEmailTypeListener(){
        disposables.add(
                Observable.create<String> { subscriber ->
                    emailWatcher = createTextWatcher(subscriber)
                    binding?.layoutOtpUpdate?.etEmail?.addTextChangedListener(emailWatcher!!)
                }
                        .debounce(500, TimeUnit.MILLISECONDS,  Schedulers.computation())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Validation reads the field's current text, not the emitted value.
                            presenter?.validateEmail(binding?.layoutOtpUpdate?.etEmail?.text.toString())
                        }, { it.printStackTrace() }, { })
        )
    }

    private fun setUpRegistrationListeners() {
        setUpEmailTypeListener()
        binding?.layoutOtpUpdate?.apply {
            tvReferral.setOnClickListener {
                // Collapsing clears the field and makes it INVISIBLE, so it still takes up space.
                // Expanding prefills the default referral code when there is one.
                if (isReferralExpanded) {
                    etReferral.setText(getString(R.string.empty))
                    etReferral.visibility = EditText.INVISIBLE
                } else {
                    if (!defaultReferralCode.isNullOrEmpty()) {
                        etReferral.setText(defaultReferralCode)
                    }
                    etReferral.visibility = EditText.VISIBLE
                }
                isReferralExpanded = !isReferralExpanded
            }

            btnVerify.setOnClickListener(object : Debounce(){
                override fun click(v: View) {
                    submitRegistrationOtp()
                }
            })
        }
    }

    private fun showPrefilledReferral() {
        binding?.layoutOtpUpdate?.apply {
            // With a prefilled code the field starts expanded, so the first tvReferral click
            // collapses and clears it.
            if (defaultReferralCode?.isNotEmpty() == true) {
                etReferral.setText(defaultReferralCode)
                etReferral.visibility = View.VISIBLE
                isReferralExpanded = true
            }
            // The registration layout is made visible whether or not a code was prefilled.
            root.visibility = View.VISIBLE
        }
    }

    private fun bindRegistrationTexts(){
        binding?.layoutOtpUpdate?.apply {
            tvOtpMessage.text = mSessionManager.getLocalizedString("enterOtpTitle", R.string.enter_otp_sent_to_mobile, "mobile" to (mobileNumber.toString() to false))
            etName.hint = getStringPref("enterName",R.string.enter_name)
            etEmail.hint = getStringPref("enterEmail",R.string.enter_email)
            tvReferral1.text = getStringPref("haveRefCode",R.string.have_a_ref_code)
            tvReferral.text = getStringPref("clickHere",R.string.click_here)
            etReferral.hint = getStringPref("referralCode",R.string.referral_code_optional)
            btnVerify.text = getStringPref("verifyLogin",R.string.verify_amp_login)
        }

    }

    private fun resendOtp() {
        // The resend request uses the selected country's code, which is null when no country data
        // was passed.
        presenter?.sendOtp(mobileNumber, selectedCountry?.countryCode)
        if (loginFrom == DrawerActivity.LOGIN_FROM.G3) {
            // The resend event is recorded only for G3, labelled "login" for existing users and
            // "signup" otherwise.
            AdobeAnalytics.trackResendOtp(loginFrom, if (userExists == true) "login" else "signup")
        }
    }

    private fun submitOtp() {
        val stringBuilder = StringBuilder()
        // G3 reads the G3 login fields and every other entry point reads the default fields. run
        // returns null when binding is gone, and that falls through to the "please enter" message.
        val string = when(loginFrom) {
            DrawerActivity.LOGIN_FROM.G3 -> {
                binding?.layoutOtpPrimeG3?.run {
                    stringBuilder.append(etOtp1g3.text).append(etOtp2g3.text).append(etOtp3g3.text).append(etOtp4g3.text)
                    stringBuilder.toString()
                }
            }
            else -> {
                binding?.layoutOtpPrime?.run {
                    stringBuilder.append(etOtp1.text).append(etOtp2.text).append(etOtp3.text).append(etOtp4.text)
                    stringBuilder.toString()
                }
            }
        }
        // The concatenated fields must total four characters. For example, "1", "", "3", "4" gives
        // "134", so the user is asked to enter the code instead of a request being sent.
        if (string != null && string.length == 4) {
            val verifyOtpRequest = VerifyOtpRequest()
            verifyOtpRequest.otp = string
            // Falls back to "91" when no country data was passed, unlike submitOtpWithCountryCode,
            // which uses the country_code argument.
            verifyOtpRequest.countryCode = selectedCountry?.countryCode ?: "91"
            verifyOtpRequest.mobileNumber = mobileNumber ?: ""
            verifyOtpRequest.type = "mobile"
            verifyOtpRequest.deviceId = mSessionManager.deviceId

            // When a temp user exists, the request carries flag "1" and that user's internalId.
            if (tempUser != null) {
                verifyOtpRequest.flag = "1"
                verifyOtpRequest.userId = tempUser?.internalId
            }
            // Meta is built from the UTM source and medium only when the source is not blank. The
            // campaign is added as referralCode, creating an empty meta first if needed. For
            // example, with a blank source and campaign "spring", the meta holds only referralCode
            // "spring".
            if(!mSessionManager.utmSource.isBlank()){
                verifyOtpRequest.meta = VerifyOtpMeta(mSessionManager.utmSource, mSessionManager.utmMedium)
            }
            if(!mSessionManager.utmCampaign.isBlank()){
                if(verifyOtpRequest.meta == null)
                    verifyOtpRequest.meta = VerifyOtpMeta()
                verifyOtpRequest.meta?.referralCode = mSessionManager.utmCampaign
            }
            if (tempUser != null)
                // A blank phone number on the temp user becomes null through ifBlank before it
                // reaches the presenter.
                presenter?.verifyOtp(verifyOtpRequest, tempUser?.phoneNumber?.ifBlank { null }, tempUser?.email)
            else
                presenter?.verifyOtp(verifyOtpRequest, null, null)
        } else {
            showMessage(getStringPref("pleaseEnterOtp",R.string.pls_enter_otp))
        }
    }

    /**
     * Same request as submitOtp, but it reads the registration layout's fields. Name, email and
     * referral are sent later, from onSocialLoginSuccess, when isG3 is true.
     */
    fun submitRegistrationOtp(){
        val stringBuilder = StringBuilder()
        stringBuilder.append(binding?.layoutOtpUpdate?.etOtp1?.text).append(binding?.layoutOtpUpdate?.etOtp2?.text)
                .append(binding?.layoutOtpUpdate?.etOtp3?.text).append(binding?.layoutOtpUpdate?.etOtp4?.text)
        if (stringBuilder.length == 4) {
            val verifyOtpRequest = VerifyOtpRequest()
            verifyOtpRequest.otp = stringBuilder.toString()
            verifyOtpRequest.countryCode = selectedCountry?.countryCode ?: "91"
            verifyOtpRequest.mobileNumber = mobileNumber ?: ""
            verifyOtpRequest.type = "mobile"
            verifyOtpRequest.deviceId = mSessionManager.deviceId

            if (tempUser != null) {
                verifyOtpRequest.flag = "1"
                verifyOtpRequest.userId = tempUser?.internalId
            }
            if(!mSessionManager.utmSource.isBlank()){
                verifyOtpRequest.meta = VerifyOtpMeta(mSessionManager.utmSource, mSessionManager.utmMedium)
            }
            if(!mSessionManager.utmCampaign.isBlank()){
                if(verifyOtpRequest.meta == null)
                    verifyOtpRequest.meta = VerifyOtpMeta()
                verifyOtpRequest.meta?.referralCode = mSessionManager.utmCampaign
            }
            if (tempUser != null)
                presenter?.verifyOtp(verifyOtpRequest, tempUser?.phoneNumber?.ifBlank { null }, tempUser?.email)
            else
                presenter?.verifyOtp(verifyOtpRequest, null, null)
        } else {
            showMessage(getStringPref("pleaseEnterOtp",R.string.pls_enter_otp))
        }
    }

    /**
     * Reads the G3 login fields and uses the country_code argument, or "" when it is absent,
     * rather than the selected country.
     */
    fun submitOtpWithCountryCode(){
        val otp = StringBuilder().append(binding?.layoutOtpPrimeG3?.etOtp1g3?.text).append(binding?.layoutOtpPrimeG3?.etOtp2g3?.text)
                .append(binding?.layoutOtpPrimeG3?.etOtp3g3?.text).append(binding?.layoutOtpPrimeG3?.etOtp4g3?.text).toString()
        // Returns early with the prompt, so no request is built for a code that is not four
        // characters long.
        if (otp.length != 4) {
            showMessage(getStringPref("pleaseEnterOtp",R.string.pls_enter_otp))
            return
        }
        val verifyOtpRequest = VerifyOtpRequest()
        verifyOtpRequest.otp = otp
        verifyOtpRequest.countryCode = countryCode ?: ""
        verifyOtpRequest.mobileNumber = mobileNumber ?: ""
        verifyOtpRequest.type = "mobile"
        verifyOtpRequest.deviceId = mSessionManager.deviceId

        if (tempUser != null) {
            verifyOtpRequest.flag = "1"
            verifyOtpRequest.userId = tempUser?.internalId
        }
        if(!mSessionManager.utmSource.isBlank()){
            verifyOtpRequest.meta = VerifyOtpMeta(mSessionManager.utmSource, mSessionManager.utmMedium)
        }
        if(!mSessionManager.utmCampaign.isBlank()){
            if(verifyOtpRequest.meta == null)
                verifyOtpRequest.meta = VerifyOtpMeta()
            verifyOtpRequest.meta?.referralCode = mSessionManager.utmCampaign
        }
        if (tempUser != null)
            presenter?.verifyOtp(verifyOtpRequest, tempUser?.phoneNumber?.ifBlank { null }, tempUser?.email)
        else
            presenter?.verifyOtp(verifyOtpRequest, null, null)
    }

    private fun cancelOtpTimer() {
        otpTimer?.cancel()
    }

    /**
     * The event is labelled "sign up" when a temp user exists and "login" otherwise.
     */
    private fun reportOtpNotReceived(){
        if(tempUser != null){
            AdobeAnalytics.onOrderCheckoutLoginCtaClick("Verify OTP","otp not recieved",userIdentifier,mobileNumber,"sign up")
        }else{
            AdobeAnalytics.onOrderCheckoutLoginCtaClick("Verify OTP","otp not recieved",userIdentifier,mobileNumber,"login")
        }
    }

    /** VIEW CONTRACT METHODS */
    override fun onScreenRefresh() {
        super.onScreenRefresh()
    }

    override fun onScreenReset() {
        super.onScreenReset()
    }

    /**
     * Records signup and login success and then opens the next screen with ifAddressRequired =
     * false. loginType and signupFlag are "" when the host is not AuthenticationActivity.
     */
    override fun onOtpSent() {
        val activity = this.activity
        val loginType = if(activity is AuthenticationActivity) activity.loginType else ""
        val signupFlag = if(activity is AuthenticationActivity) activity.signupFlag else ""
        AdobeAnalytics.trackSignupSuccess( loginFrom, loginType, signupFlag,isSocialLogin)
        AdobeAnalytics.trackLoginSuccess( loginFrom, mSessionManager.currentUser,mSessionManager.referrer, loginType, signupFlag)
        (activity as? AuthenticationActivity)?.openNextScreen(ifAddressRequired = false)
    }

    /**
     * Three outcomes: social sign-in registers the social user, but only when a response is
     * present; isG3 == true registers with the registration form's name, email and referral;
     * anything else opens CreateProfileFragment.
     */
    override fun onSocialLoginSuccess(userResponse: UserResponse?, socialType: String?) {
        if (isSocialLogin) {
            if (userResponse != null) {
                presenter?.registerSocialUser(userResponse, mobileNumber, referralCode, selectedCountry)
            }
        } else if (isG3 == true) {
            presenter?.registerUser(
                    binding?.layoutOtpUpdate?.etName?.text.toString(),
                    mobileNumber,
                    binding?.layoutOtpUpdate?.etEmail?.text.toString(),
                    binding?.layoutOtpUpdate?.etReferral?.text.toString(),
                    selectedCountry)
        } else {
            addFragment(CreateProfileFragment.newInstance(mobileNumber, userResponse, socialType, loginFrom, selectedCountry))
        }
    }

    /**
     * Maps the presenter's progress flag onto the base fragment's show and hide helpers.
     */
    override fun setProgressVisible(show: Boolean) {
        if (show) showProgress() else hideProgress()
    }

    override fun showResendOtp() {
        // Shows a fixed snackbar text instead of a getStringPref lookup.
        showErrorSnackbar("Email already exist")
    }

    /**
     * Records a login failure only when hosted by AuthenticationActivity; nothing changes on
     * screen.
     */
    override fun onEmailRequired() {
        val activity = this.activity
        if(activity is AuthenticationActivity){
            AdobeAnalytics.trackLoginFailure(loginFrom, activity.loginType, activity.signupFlag)
        }
    }
    /**
     * The login state is saved before openNextScreen is called, and navigation only happens while
     * the fragment is still attached.
     */
    override fun onUserVerified(userResponse: UserResponse?) {
        trackUserLogin(userResponse)
        showMessage(getStringPref("otpVerified",R.string.otp_verified_success))
        mSessionManager.saveLoginState()
        if(activity!= null){
            (activity as? AuthenticationActivity)?.openNextScreen()
        }
    }

    /**
     * Records login success with the stored referrer, only when the host is
     * AuthenticationActivity.
     */
    fun trackUserLogin(userResponse: UserResponse?){
        if(activity is AuthenticationActivity){
            val referralString = mSessionManager.referrer
            AdobeAnalytics.trackLoginSuccess( loginFrom, userResponse,referralString,(activity as AuthenticationActivity).loginType,(activity as AuthenticationActivity).signupFlag)
        }

    }


    /**
     * Records a signup failure with the social flag; no message is shown here.
     */
    override fun showError() {
        if(activity is AuthenticationActivity){
            AdobeAnalytics.trackSignupFailure(loginFrom, (activity as AuthenticationActivity).loginType, (activity as AuthenticationActivity).signupFlag,isSocialLogin)
        }
    }

    /**
     * For G3, restarts the 30-second countdown and hides the G3 resend link until it ends; every
     * entry point then shows the code-sent message.
     */
    override fun dismiss() {
        if(loginFrom == DrawerActivity.LOGIN_FROM.G3 ) {
            startOtpTimer()
            binding?.layoutOtpPrimeG3?.tvResendG3?.visibility = View.GONE
        }
        showMessage(getStringPref("otpSent",R.string.otp_sent_message))
    }
}
