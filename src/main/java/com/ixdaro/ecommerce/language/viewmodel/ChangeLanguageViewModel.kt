package com.ixdaro.ecommerce.language.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.country.model.Language
import com.ixdaro.ecommerce.language.repository.ChangeLanguageRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The language choice: the country whose languages are listed, the language picked (else the saved one), and
 * the signed-in member's language update, reported through [result].
 */
class ChangeLanguageViewModel @Inject constructor(
    private val repository: ChangeLanguageRepository,
    private val prefs: SharedPreferencesManager
) : BaseViewModel() {

    var selectedCountry: CountryAndLanguageResponseItem? = null
    var selectedLanguage: Language? = null

    private val resultLive = MutableLiveData<Result<Any?>>()
    val result: LiveData<Result<Any?>> = resultLive

    fun selectLanguage(language: Language) {
        selectedLanguage = language
    }

    /** The country's languages, the chosen one ([language], else the picked or saved one) marked. */
    fun filterLanguages(languages: List<Language?>, language: Language?): List<Pair<Language, Boolean>> {
        val chosen = (language ?: selectedLanguage)?.languageCode ?: prefs.countryLang
        return languages.filterNotNull().map { it to (it.languageCode == chosen) }
    }

    fun updateLanguage(languageCode: String, vendorCode: String?) {
        resultLive.value = Result.loading()
        addDisposable(
            repository.updateLanguage(languageCode, vendorCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resultLive.value = Result.success(it) }, { resultLive.value = Result.error(it.message, throwable = it) })
        )
    }
}
