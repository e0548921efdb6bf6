/*
 * Collects the details needed to create an account (name, email, gender, birth date, referral code
 * and CPF) and hands them to CreateProfilePresenter. The fields can be filled in advance from a
 * social user or from truecaller data passed as arguments. newInstance stores the inputs in a
 * Bundle and onCreate reads them back with the same keys; onCreate injects the presenter, and
 * onViewCreated then wires the presenter, listeners and prefill. The signup button runs
 * submitForm, which validates the birth date locally and calls submitProfile; the presenter
 * answers through the CreateProfileScreenContract.View callbacks. On success, onUserRegistered
 * sends analytics and tells the host activity that authentication is complete. binding exists only
 * between onCreateView and onDestroyView, so every view access is null-safe.
 */
package com.ixdaro.ecommerce.common.authentication

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.TruecallerAdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.common.utility.getThemeTextColor
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.databinding.FragmentCreateProfileBinding
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import com.orhanobut.logger.Logger
import com.webengage.sdk.android.UserProfile
import com.webengage.sdk.android.WebEngage
import com.webengage.sdk.android.utils.Gender
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.parceler.Parcels

class CreateProfileFragment : BaseFragmentCustomer(), CreateProfileScreenContract.View {
    /**
     * Created when the email observable is subscribed; it pushes each edited email text into that
     * observable's emitter.
     */
    private var emailWatcher: TextWatcher? = null
    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null, every binding?. call
     * silently does nothing.
     */
    private var binding: FragmentCreateProfileBinding? = null
    private var selectedGender = "female"

    private var mobileNumber: String? = null
    private var socialType: String? = null
    /**
     * Read from the host activity on first access and cached afterwards; it is null when the host
     * is not an AuthenticationActivity.
     */
    val campaignName:String? by lazy {
        ((activity as? AuthenticationActivity)?.campaignName)
    }
    private var loginFrom: DrawerActivity.LOGIN_FROM? = null
    private var selectedCountry:CountryAndLanguageResponseItem? = null
    private var socialUser: UserResponse? = null
    /**
     * Non-null only when a truecaller sign-up started this screen. Here only the second element is
     * read, as the prefilled name, but its presence also switches every analytics call to the
     * TruecallerAdobeAnalytics variants.
     */
    private var truecallerData: Triple<String, String, Int>? = null

    /**
     * Fallback terms text, used when the "signingTermsConditions" preference has no value.
     */
    private val termsText = "By signing up I agree to the Terms & Conditions"

    companion object {
        /**
         * Keys written here must match the ones read in onCreate. The social user and social type
         * are stored only when non-null. loginFrom and the country are always wrapped, even when
         * null, so containsKey("selectedCountryData") is true for every fragment built here.
         */
        fun newInstance(
            mobileNumber: String?,
            socialUser: UserResponse?,
            socialType: String?,
            loginFrom: DrawerActivity.LOGIN_FROM?,
            selectedCountryData:CountryAndLanguageResponseItem? = null,
            truecallerData: Triple<String, String, Int>? = null
        ): CreateProfileFragment {
            val fragment = CreateProfileFragment()
            val bundle = Bundle()
            bundle.putString("mobile_number", mobileNumber)
            socialUser?.let { bundle.putParcelable("social_user", socialUser) }
            socialType?.let { bundle.putString("social_type", socialType) }
            bundle.putParcelable("login_from", Parcels.wrap(loginFrom))
            bundle.putParcelable("selectedCountryData", Parcels.wrap(selectedCountryData))
            truecallerData?.let { bundle.putSerializable("truecallerData", it) }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Lives in the companion object, so it is shared by every instance of this fragment.
         * onAttach sets it and submitForm sends it with the profile.
         */
        private var isConsentGiven = false
    }


    /**
     * These colors stay 0 until onCreate resolves them from the context, so gender button styling
     * applied earlier would use 0.
     */
    private var greyColor: Int = 0
    private var whiteColor: Int = 0
    private var blackColor: Int = 0


    /**
     * Injected in onCreate by App.appComponent().inject; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: CreateProfilePresenter

    /**
     * Text changes reach the presenter only after the email stays unchanged for 500 ms. Typing
     * "a", "ab" and "abc" less than 500 ms apart produces a single existence check. The disposable
     * is added to the presenter's disposables, so disposing those stops the checks; errors and
     * completion are ignored.
     */
    private fun setUpEmailTypeListener() {
        mPresenter.disposables.add(Observable.create<String> { subscriber ->
            emailWatcher = textWatcherFun(subscriber)
            binding?.emailAddressEt?.addTextChangedListener(emailWatcher)
        }.debounce(500, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The check uses the field's text at the moment of delivery rather than the
                // emitted value.
                mPresenter.checkEmailExists(binding?.emailAddressEt?.text.toString())
            }, {

            }, {

            }))
    }

    /**
     * Only afterTextChanged emits, once per edit, with the whole current text.
     */
    private fun textWatcherFun(subscriber: ObservableEmitter<String>): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                subscriber.onNext(s.toString())
            }

        }
    }

    /**
     * Builds the gender and the server-format birth date, rejects a bad date, and then submits.
     * With a social user it adds that user's own values; otherwise it sends nulls in their place.
     */
    private fun submitForm() {
        var genderType: String? = null
        // Gender comes from which radio button is checked, sent as a fixed "male" or "female"
        // value; selectedGender, set by the styled buttons, is not what gets submitted.
        if (binding?.genderRg?.checkedRadioButtonId != -1) {
            var selectedId = binding?.genderRg?.checkedRadioButtonId
            var radioButton: RadioButton? =
                selectedId?.let { binding?.genderRg?.findViewById<RadioButton>(it) }
            if (!radioButton?.text.isNullOrBlank())
                genderType = when (selectedId) {
                    binding?.maleRb?.id -> "male"
                    binding?.femaleRb?.id -> "female"
                    else -> radioButton?.text.toString().lowercase()
                }
        }

        // Converts day/month/year text into year-month-day for the server; a null result is
        // treated as an invalid date below.
        val serverDob = DateUtil.convertDateFormat(binding?.dobDt?.text.toString(), "dd/MM/yyyy", "yyyy-MM-dd")

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        var dobProper = false
        // The date must be strictly after the field's minDate and strictly before its maxDate, so
        // a date equal to either bound fails. A parse exception leaves dobProper false.
        try {
            dobProper =
                sdf.parse(serverDob ?: "")?.after(binding?.dobDt?.minDate) == true && sdf.parse(
                    serverDob ?: ""
                )?.before(binding?.dobDt?.maxDate) == true
        } catch (ep: Exception) {

        }


        // Birth date is optional: an empty field with a null conversion skips validation entirely.
        // Once anything is entered, blank text, a failed conversion or an out-of-range date shows
        // the error and stops the submit.
        if ((!binding?.dobDt?.text.isNullOrBlank()) || serverDob != null) {
            if (binding?.dobDt?.text.isNullOrBlank() || serverDob == null || !dobProper) {
                showSnackbarBase(mPrefs.getLocalizedString("invalidDob", R.string.invalid_dob))
                return
            }
        }

        val name = binding?.nameEt?.text.toString()
        val email: String = binding?.emailAddressEt?.text.toString()
        val mobile: String? = mobileNumber
        val gender: String? = genderType
        val referralCode: String = binding?.referralCodeEt?.text.toString()
        // Inside run, this is the UserResponse, so the fragment's campaignName and selectedCountry
        // are qualified. A blank birth-date field falls back to the user's registrationName, which
        // onViewCreated also treats as a year-month-day date.
        socialUser?.run {
            mPresenter.submitProfile(
                name,
                email,
                mobile,
                gender,
                referralCode,
                internalId,
                firstCharOrEmpty(),
                if (binding?.dobDt?.text.toString().isBlank()) registrationName else DateUtil.convertDateFormat(
                    binding?.dobDt?.text.toString(),
                    "dd/MM/yyyy",
                    "yyyy-MM-dd"
                ),
                binding?.cpfEt?.text.toString(),
                isConsentGiven,
                this@CreateProfileFragment.campaignName,
                this@CreateProfileFragment.selectedCountry
            )
        } ?: let {
            // Without a social user, the two social values are null and a blank birth date is sent
            // as null.
            mPresenter.submitProfile(
                name,
                email,
                mobile,
                gender,
                referralCode,
                null,
                null,
                if (binding?.dobDt?.text.toString().isBlank()) null else DateUtil.convertDateFormat(
                    binding?.dobDt?.text.toString(), "dd/MM/yyyy", "yyyy-MM-dd"
                ),
                binding?.cpfEt?.text.toString(),
                isConsentGiven,
                campaignName,
                this@CreateProfileFragment.selectedCountry
            )
        }
    }

    /**
     * Styles the female button as filled and the male button as outlined. The styled buttons are
     * kept separate from the radio group.
     */
    private fun selectFemale() {
        resetGenderButtons()
        selectedGender = "female"
        binding?.femaleBtn?.setBackgroundResource(R.drawable.pink_outline_pink_background_3dp_radius)
        binding?.femaleBtn?.setTextColor(whiteColor)
        binding?.maleBtn?.setBackgroundResource(R.drawable.pink_outline_white_background_3dp_radius)
        binding?.maleBtn?.setTextColor(blackColor)
    }

    private fun selectMale() {
        resetGenderButtons()
        selectedGender = "male"
        binding?.maleBtn?.setBackgroundResource(R.drawable.pink_outline_pink_background_3dp_radius)
        binding?.maleBtn?.setTextColor(whiteColor)
        binding?.femaleBtn?.setBackgroundResource(R.drawable.pink_outline_white_background_3dp_radius)
        binding?.femaleBtn?.setTextColor(blackColor)
    }

    private fun onMaleClicked(view: View) {
        selectMale()
    }

    private fun onFemaleClicked(view: View) {
        selectFemale()
    }

    // Opens the terms page when the trailing drawable of the text is tapped
    private fun onTermsTouch(textView: TextView, v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // compoundDrawables[2] is the right-hand drawable. With a 600 px wide view and a 48 px
            // drawable, only taps at x >= 552 open the terms.
            if (event.x >= (textView.width - textView.compoundDrawables[2].bounds.width())) {
                val title = getString(R.string.terms_conditions)
                // The current time in seconds is appended after "?", so each open requests a
                // different URL.
                val url: String = mPrefs
                    .getStringOrDefault("termsConditionUrl", "https://www.shop.example/terms-and-conditions")+ "?" + (System.currentTimeMillis() / 1000)
                addFragment(IxdaRoWebViewFragment.newInstanceWithCallback(title, url))
            }
        }
        // Returns true for every event, so the TextView's own touch handling never runs.
        return true
    }

    /**
     * Replaces both buttons' background drawables with plain white and sets grey text; the select
     * methods then restyle the buttons.
     */
    private fun resetGenderButtons() {
        binding?.maleBtn?.setBackgroundColor(whiteColor)
        binding?.femaleBtn?.setBackgroundColor(whiteColor)
        binding?.maleBtn?.setTextColor(greyColor)
        binding?.femaleBtn?.setTextColor(greyColor)
    }

    override fun onScreenRefresh() {
        super.onScreenRefresh()
    }

    override fun onScreenReset() {
        super.onScreenReset()
    }

    /**
     * This message is a fixed English string, not a localized preference.
     */
    override fun showInvalidCpf() {
        showError("Please enter valid CPF")
        binding?.cpfEt?.requestFocus()
    }

    override fun showEmptyName() {
        showError(
            getStringPref(
                "validationEnterName",
                R.string.please_enter_your_name
            )
        )
        binding?.nameEt?.requestFocus()
    }

    override fun setLoading(show: Boolean) {
        if (show) showProgressDialog() else hideProgressDialog()
    }

    /**
     * Called by the presenter after a failed sign-up. It records the failure: the truecaller event
     * when that data is present, plus the Adobe event with the activity's login type, its signup
     * flag, and whether a social type was given.
     */
    override fun hideProgress() {
        truecallerData?.let {
            TruecallerAdobeAnalytics.trackSignupFailure(loginFrom, true)
        }
        ((activity as? AuthenticationActivity)?.let {
            AdobeAnalytics.trackSignupFailure(loginFrom, it.loginType, it.signupFlag, !socialType.isNullOrBlank())
        })
    }

    override fun showEmptyEmail() {
        showError(
            getStringPref(
                "validationEnterEmailId",
                R.string.please_enter_email_id
            )
        )
        binding?.emailAddressEt?.requestFocus()
    }

    override fun showEmailExists() {
        showError("Email already exist")
    }

    override fun showInvalidEmail() {
        showError(
            getStringPref(
                "validationValidEmailId",
                R.string.please_enter_valid_email_id
            )
        )
        binding?.emailAddressEt?.requestFocus()
    }

    /**
     * The analytics block runs only when a user is stored in preferences.
     * onAuthenticationCompleted(true, true) is called in every case, even when no user is stored.
     */
    override fun onUserRegistered(parentReferralCode: String?) {
        showToast(getStringPref("userCreated",R.string.user_created_successfully))
        var isNotFirstTime = false
        if (mPrefs.getUser() != null) {
            val user = mPrefs.getUser()
            // The pattern expects milliseconds and a literal Z. The registration attribute is set
            // only when parsing yields a non-null date.
            val coolDate =
                DateUtil.parseDate(user?.createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

            val we = WebEngage.get()
            val attributes = we.user()
            attributes.setAttribute(
                "Customer ID",
                mPrefs.consumerId
            )
            if (user?.referenceCode?.isNotEmpty() == true)
                attributes.setAttribute(
                    "Referral Code",
                    user.referenceCode
                )

            if (coolDate != null) {
                Logger.d("Registeration Date : $coolDate")
                attributes.setAttribute("Registration Date", coolDate)
            }

            if (parentReferralCode != null && parentReferralCode.isNotEmpty())
                attributes.setAttribute(
                    "Parent Referral Code",
                    parentReferralCode
                )

            attributes.setAttribute(
                "Platform",
                "Android"
            )

            val builder = UserProfile.Builder()
            if (!user?.firstName.isNullOrEmpty()) {
                builder.setFirstName(user?.firstName)
            }
            if (!user?.lastName.isNullOrEmpty()) {
                builder.setLastName(user?.lastName)
            }

            builder.setEmail(user?.emailAddress)

            // Leading and trailing characters up to the space character are trimmed. Anything
            // other than "male" in any case, including null, is reported as Gender.FEMALE.
            val gender: String? = user?.gender?.trim { it <= ' ' }
            val usersGender = if (gender.equals("male", ignoreCase = true)) {
                Gender.MALE
            } else {
                Gender.FEMALE
            }

            builder.setGender(usersGender)
            attributes.setUserProfile(builder.build())

            // Google and Facebook map to display names, any other social type maps to "", and no
            // social type maps to "Phone Number".
            var loginTo = ""
            if (!socialType.isNullOrEmpty()) {
                loginTo = when {
                    socialType.equals("google", ignoreCase = true) -> "Google"
                    socialType.equals("facebook", ignoreCase = true) -> "Facebook"
                    else -> ""
                }
                AdobeAnalytics.trackSocialLoginSuccess(
                    loginFrom,
                    socialType.orEmpty(),
                    "sign up"
                )
            } else {
                loginTo = "Phone Number"
            }
            var loginType = ""
            // The first-sign-up flag is consumed here. A first sign-up with a parent referral code
            // gives "Refer & Earn" with isNotFirstTime true; a first sign-up without one leaves
            // loginType empty; later sign-ups give "Verify OTP".
            if (mPrefs.isFirstSignUp()) {
                mPrefs.setFirstSignUp(false)
                if (!parentReferralCode.isNullOrEmpty()) {
                    loginType = "Refer & Earn"
                    isNotFirstTime = true
                }
            } else {
                loginType = "Verify OTP"
            }
            val map = PrepareAnalyticsMap.prepareSignUpMap(
                isNotFirstTime,
                loginType,
                loginTo
            )
            WebEngageAnalytics.trackRegistrationCompleted(map)

            // A social type other than Google or Facebook sends no sign-up event here.
            if (!socialType.isNullOrEmpty()) {
                when {
                    socialType.equals("google", ignoreCase = true) -> firebase.trackSignUp(
                        "google",
                        "fullscreen"
                    )
                    socialType.equals("facebook", ignoreCase = true) -> firebase.trackSignUp(
                        "facebook",
                        "fullscreen"
                    )
                }
            } else {
                firebase.trackSignUp(
                    "mobile_number",
                    "fullscreen"
                )
            }
            val loginTypeNew = (activity as? AuthenticationActivity)?.loginType.orEmpty()
            val signupFlag = (activity as? AuthenticationActivity)?.signupFlag.orEmpty()
            // The truecaller path also asks the activity to create the truecaller profile. The
            // other path reports Adobe signup and login success with the stored user and MCID.
            if (truecallerData != null) {
               TruecallerAdobeAnalytics.trackSignupSuccess(loginFrom, true)
                TruecallerAdobeAnalytics.trackLoginSuccess(loginFrom, true)
                ((activity as? AuthenticationActivity)?.createTruecallerProfile())
            } else {
                AdobeAnalytics.trackSignupSuccess(loginFrom, loginTypeNew, signupFlag, !socialType.isNullOrBlank())
                AdobeAnalytics.trackLoginSuccess(
                    loginFrom,
                    mPrefs.getUser(),
                    mPrefs.getMcid(),
                    loginTypeNew,
                    signupFlag
                )
            }
            // Sign-up data is cleared only after all events are sent, and only when a user was
            // stored.
            mPrefs.clearSignUpData()
        }
        (activity as? AuthenticationActivity)?.onAuthenticationCompleted(true, true)
    }

    /**
     * Check consent given or not.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Consent is set only when the host is an AuthenticationActivity. Under any other host,
        // the shared companion value keeps whatever an earlier instance set.
        if (activity != null && activity is AuthenticationActivity) {
            isConsentGiven = (activity as? AuthenticationActivity)?.isCampaignActive == true
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before anything touches mPresenter, which is lateinit.
        App.appComponent().inject(this)
        context?.let {
            whiteColor = ContextCompat.getColor(it, R.color.white)
            greyColor = it.getThemeTextColor()
            blackColor = ContextCompat.getColor(it, R.color.black)
        }
        arguments?.run {
            mobileNumber = getString("mobile_number")
            socialType = getString("social_type")
            socialUser = getParcelable("social_user")
            loginFrom = Parcels.unwrap<DrawerActivity.LOGIN_FROM>(getParcelable("login_from"))
            if (containsKey("selectedCountryData")) {
                selectedCountry = Parcels.unwrap<CountryAndLanguageResponseItem>(getParcelable("selectedCountryData"))
            }
            // Unchecked cast; a missing key or a different type yields null, which keeps the
            // non-truecaller path.
            truecallerData = getSerializable("truecallerData")
                    as? Triple<String, String, Int>
            // Arguments are kept after reading, so a fragment recreated from saved state reads the
            // same mobile number, social user, country and truecaller data.
        }
        // The saved referral code is kept here so onViewCreated can prefill the referral field
        // once views exist.
        flavorName = App.getSavedReferralCode()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCreateProfileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Clearing binding before super releases the views, and later binding?. calls become
        // no-ops.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Reads the activity directly rather than the cached campaignName, so each start sees the
        // current value.
        val campaignName = (activity as? AuthenticationActivity)?.campaignName
        if (!campaignName.isNullOrBlank())
            AdobeAnalytics.trackSignupMainView()
    }

    private var flavorName: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        flavorName?.run {
            if (isNotEmpty())
                binding?.referralCodeEt?.setText(flavorName)
        }

        // The upper bound is now, so combined with the strict before check in submitForm, today
        // and future dates are rejected.
        binding?.dobDt?.maxDate = Calendar.getInstance().time
        binding?.dobDt?.initDatePicker()
        // The view and login source must reach the presenter before any submit or email check can
        // call back.
        mPresenter.setView(this)
        mPresenter.setLoginFrom(loginFrom)

        binding?.maleBtn?.setOnClickListener { onMaleClicked(it) }
        binding?.femaleBtn?.setOnClickListener { onFemaleClicked(it) }
        binding?.signupBtn?.setOnClickListener(object : Debounce() {
            override fun click(v: View) {
                submitForm()
            }
        })

        binding?.nameTl?.hint =
            getStringPref("name", R.string.name)
        binding?.emailAddressTl?.hint =
            getStringPref(
                "emailAddress",
                R.string.email_address
            )
        binding?.referralTl?.hint =
            getStringPref(
                "referralCode",
                R.string.referral_code
            )
        binding?.genderTV?.text =
            getStringPref("gender", R.string.gender)
        binding?.femaleRb?.text =
            getStringPref("female", R.string.female)
        binding?.maleRb?.text =
            getStringPref("male", R.string.male)
        binding?.birthDateTL?.hint =
            getStringPref("birthdate", R.string.birthdate)
        binding?.signupBtn?.text =
            getStringPref("register", R.string.register)

        setUpEmailTypeListener()

        // Prefills from the social user. A known gender sets both the styled button and the radio
        // button, and registrationName is converted from year-month-day to day/month/year for the
        // date field; a failed conversion leaves it empty.
        socialUser?.run {
            gender?.let {
                when {
                    it.equals("male", ignoreCase = true) -> {
                        selectMale();binding?.maleRb?.isChecked = true
                    }
                    it.equals("female", ignoreCase = true) -> {
                        selectFemale()
                        binding?.femaleRb?.isChecked = true
                    }
                }
            }

            binding?.nameEt?.setText(displayName)
            binding?.emailAddressEt?.setText(email)
            if (!this@CreateProfileFragment.socialUser?.registrationName.isNullOrBlank()) {
                val registrationName = DateUtil.convertDateFormat(
                    socialUser?.registrationName,
                    "yyyy-MM-dd",
                    "dd/MM/yyyy"
                )
                binding?.dobDt?.setText(
                    registrationName ?: ""
                )
            }
        } ?: let {
            // Truecaller sign-ups prefill only the name from the second element. Otherwise the
            // female button is styled as the default, while the radio group stays unchecked.
            val truecaller = truecallerData
            if (truecaller != null) {
                binding?.nameEt?.setText(truecaller.second)
            } else {
                selectFemale()
            }

        }

        // A non-blank email, typically the prefilled social one, gets input type TYPE_NULL, so the
        // keyboard cannot edit it.
        if(!binding?.emailAddressEt?.text.isNullOrBlank()){
            binding?.emailAddressEt?.inputType = InputType.TYPE_NULL
        }

        binding?.termsTv?.run {
            text = mPrefs.getStringOrDefault("signingTermsConditions", termsText)
            setOnTouchListener { v, event -> onTermsTouch(this, v, event) }
        }

        if ("prod".equals("brazil", ignoreCase = true)) {
            binding?.cpfTl?.visibility = View.VISIBLE
        }

        // Records the enter-details view: the truecaller variant when that data is present,
        // otherwise the Adobe login event.
        truecallerData?.let {
            TruecallerAdobeAnalytics.trackSignupEnterDetails(loginFrom, true)
        } ?: run {
            AdobeAnalytics.trackLoginEnterDetails(loginFrom)
        }
    }

}
