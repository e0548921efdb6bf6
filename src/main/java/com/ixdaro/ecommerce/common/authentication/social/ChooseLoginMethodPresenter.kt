package com.ixdaro.ecommerce.common.authentication.social

import android.content.Context
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.response.CountryData
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.v2.otp.models.GenerateOtpResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Asks the OTP service for an OTP to the given number; the view then shows the OTP boxes. The number is
 * kept in the preferences, where the verification and the profile read it.
 */
class ChooseLoginMethodPresenter(
    private val view: ChooseLoginMethodScreenContract.View,
    private val prefs: SharedPreferencesManager,
    private val context: Context,
    private val firebase: Firebase,
    private val loginFrom: DrawerActivity.LOGIN_FROM?,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val gson: Gson,
    private val loggingInterceptor: HttpLoggingInterceptor,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : ChooseLoginMethodScreenContract.Presenter {

    private val disposables = CompositeDisposable()

    /** The countries last loaded, as the screen restores its country picker from them. */
    private var savedCountries: List<CountryAndLanguageResponseItem>? = null

    /** The answer to the last OTP request (whether the number is a member's). */
    private var otpResponse: GenerateOtpResponse? = null

    override fun requestOtp(mobileNumber: String, countryCode: String) {
        view.trackLoginStart()
        view.showLoading()
        disposables.add(
            v2RemoteDataStore.generateOtp(mobileNumber, countryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.hideLoading()
                    prefs.setMobileNumber(mobileNumber)
                    view.onOtpSent()
                }, { error ->
                    view.hideLoading()
                    ExceptionLogger.logError(error)
                })
        )
    }

    /** Loads the countries a number may be given for; the screen shows them, the first picked. */
    override fun fetchCountries() {
        disposables.add(
            v2RemoteDataStore.getDefaultProducts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val countries = (result as? List<*>)?.filterIsInstance<CountryAndLanguageResponseItem>()
                    if (!countries.isNullOrEmpty()) {
                        savedCountries = countries
                        view.showCountries(countries)
                    }
                }, { error -> ExceptionLogger.logError(error) })
        )
    }

    override fun getSavedCountries(): List<CountryAndLanguageResponseItem>? = savedCountries

    /** The same countries as dialling codes, for the country popup. */
    override fun fetchCountryCodes() {
        disposables.add(
            v2RemoteDataStore.getDefaultProducts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val countries = (result as? List<*>)?.filterIsInstance<CountryAndLanguageResponseItem>()
                    if (!countries.isNullOrEmpty()) {
                        view.showCountryCodes(ArrayList(countries.map {
                            CountryData(it.countryName, it.isoCode2, it.isdCode, it.phoneNoLength, it.phoneNumberValidationRegex)
                        }))
                    }
                }, { error -> ExceptionLogger.logError(error) })
        )
    }

    /** Asks for an OTP to the number; once it is sent the screen opens the OTP entry. */
    override fun generateOtp(mobileNumber: String, countryCode: String) {
        view.showLoading()
        disposables.add(
            v2RemoteDataStore.generateOtp(mobileNumber, countryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view.hideLoading()
                    otpResponse = response as? GenerateOtpResponse
                    prefs.setMobileNumber(mobileNumber)
                    view.navigateToVerifyOtp()
                }, { error ->
                    view.hideLoading()
                    ExceptionLogger.logError(error)
                })
        )
    }

    override fun getOtpResponse(): GenerateOtpResponse? = otpResponse

    override fun unsubscribe() {
        disposables.clear()
    }
}
