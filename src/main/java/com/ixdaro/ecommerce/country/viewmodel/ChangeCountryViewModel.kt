/*
 * Holds the countries as a Result in LiveData. fetchCountries posts a loading result, runs the
 * repository call on the io scheduler, and posts success or error on the main thread.
 */
package com.ixdaro.ecommerce.country.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.country.respository.ChangeCountryRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Loads the countries the shop sells in (each with its languages) for the country and language screens. */
class ChangeCountryViewModel @Inject constructor(
    private val repository: ChangeCountryRepository,
    prefs: SharedPreferencesManager
) : BaseViewModel() {

    /**
     * Only this class writes to the mutable holder; observers read the same object through the
     * read-only countries view.
     */
    private val countriesLive = MutableLiveData<Result<List<CountryAndLanguageResponseItem>>>()
    val countries: LiveData<Result<List<CountryAndLanguageResponseItem>>> = countriesLive

    fun fetchCountries() {
        countriesLive.value = Result.loading()
        // Registers the subscription with BaseViewModel. Both callbacks use setValue, which needs
        // the main thread that observeOn supplies.
        addDisposable(
            repository.getCountries()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ countriesLive.value = Result.success(it) }, { countriesLive.value = Result.error(it.message, throwable = it) })
        )
    }
}
