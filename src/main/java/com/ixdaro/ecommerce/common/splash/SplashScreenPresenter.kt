/*
 * Fetches the country list on an IO thread, picks a country and language with the companion
 * functions, and delivers them to the caller on the main thread. Each request is held in
 * disposables until unsubscribe, which the activity calls from onDestroy, so a reply that arrives
 * after the screen is gone is dropped.
 */
package com.ixdaro.ecommerce.common.splash

import com.google.gson.Gson
import com.ixdaro.ecommerce.common.data.AppRepository
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.country.model.Language
import com.ixdaro.ecommerce.country.respository.ChangeCountryRepository
import com.ixdaro.ecommerce.domain.GetCartUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * The splash screen's first-start choice of country and language: the country of the device's region
 * among the countries the shop sells in, else the first in their display order; the first of its languages.
 */
class SplashScreenPresenter(
    private val appRepository: AppRepository,
    private val prefs: SharedPreferencesManager,
    private val gson: Gson,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val getCartUseCase: GetCartUseCase,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val changeCountryRepository: ChangeCountryRepository
) {

    private val disposables = CompositeDisposable()

    fun loadDefaultCountry(onResult: (CountryAndLanguageResponseItem?, Language?) -> Unit) {
        disposables.add(
            changeCountryRepository.getCountries()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ countries ->
                    val country = chooseCountry(countries, Locale.getDefault().country)
                    // No language is chosen without a country, so both arrive null together when
                    // the list is empty.
                    onResult(country, country?.let { chooseLanguage(it) })
                }, { error ->
                    ExceptionLogger.logError(error)
                    // A failed request is logged and reported like an empty list; SplashActivity
                    // then launches without saving a country.
                    onResult(null, null)
                })
        )
    }

    fun unsubscribe() {
        // clear disposes the pending request but leaves the container usable for later loads.
        disposables.clear()
    }

    companion object {
        /**
         * Example: region "IN" matches isoCode2 "in"; with no match, display orders 3, null and 1
         * pick the order-1 country, a null order counting as Int.MAX_VALUE.
         */
        fun chooseCountry(countries: List<CountryAndLanguageResponseItem>, region: String): CountryAndLanguageResponseItem? =
            countries.firstOrNull { it.isoCode2.equals(region, ignoreCase = true) }
                ?: countries.minByOrNull { it.displayOrder ?: Int.MAX_VALUE }

        fun chooseLanguage(country: CountryAndLanguageResponseItem): Language? =
            country.languages.orEmpty().filterNotNull().firstOrNull()
    }
}
