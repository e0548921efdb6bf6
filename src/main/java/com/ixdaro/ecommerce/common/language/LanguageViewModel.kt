/*
 * Loads the languages for a country and, after a language change, pulls configuration data into
 * preferences before asking the screen to restart. fetchV3Config requests the configuration for
 * the stored vendor, country and language, clears the stored config and saves the flattened
 * result. It then fetches the default configuration, saves that over the top without clearing, and
 * only then posts a NewActivity event. Every request runs on the IO scheduler, reports on the main
 * thread, toggles the loading LiveData and is held in one CompositeDisposable.
 */
package com.ixdaro.ecommerce.common.language

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.product.models.location.Language
import com.ixdaro.ecommerce.v2.product.models.location.LanguageResponse
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject

class LanguageViewModel : ViewModel() {

    @field:Inject
    lateinit var v2RemoteDataStore : V2RemoteDataStore

    @field:Inject
    lateinit var mPrefs : SharedPreferencesManager

    private var languagesData = MutableLiveData<List<Language>>()
    private var navigationData = MutableLiveData<NavigationData>()
    private val loadingData = MutableLiveData<Boolean>()
    private val disposables = CompositeDisposable()

    /**
     * The store and preferences as the generated members injector sets them (LanguageViewModel_MembersInjector,
     * which DaggerAppComponent calls); init hands them on to [v2RemoteDataStore] and [mPrefs], which the model reads.
     */
    lateinit var remoteDataStore: V2RemoteDataStore
    lateinit var prefs: SharedPreferencesManager

    init {
        // Injection runs in init, so the dependencies are present before any fetch method is
        // called.
        App.appComponent().inject(this)
        v2RemoteDataStore = remoteDataStore
        mPrefs = prefs
    }

    private fun saveConfigToPrefs(data: Map<String,Any>?, clearPrefData: Boolean) {
        try {
            // A null or empty map writes nothing and does not clear the stored config, even when
            // clearPrefData is true.
            if (!data.isNullOrEmpty()) {
                if(clearPrefData) mPrefs.clearConfigPreferences()
                data.entries.forEach {
                    val value = it.value
                    when (value) {
                        // Numbers arrive as Double and are stored as whole numbers
                        is Double -> {
                            // The value is truncated, not rounded: 2.7 is stored as "2" and 15.0
                            // as "15".
                            mPrefs.putConfigString(it.key, value.toInt().toString())
                        }
                        is Map<*, *> -> {
                            val map = value
                            // Nested objects and lists are kept as their JSON text.
                            mPrefs.putConfigString(it.key, JSONObject(map).toString())
                        }
                        is ArrayList<*> -> {
                            mPrefs.putConfigString(it.key, JSONArray(value).toString())
                        }
                        else -> {
                            // Strings, booleans and any other values use toString with one leading
                            // and one trailing quote removed, if present.
                            mPrefs.putConfigString(it.key, it.value.toString().removePrefix("\"").removeSuffix("\""))
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            // A failure stops the loop but keeps every entry already written.
            Logger.d("converted error response ${exception.localizedMessage}")
            exception.printStackTrace()
        }
    }

    private fun parseAndSaveConfig(jsonElement: JsonElement, clearPrefData: Boolean) {
        val resMap = HashMap<String, Any>()
        val type: TypeToken<Map<String, Map<String, Any>>> =
            object :
                TypeToken<Map<String, Map<String, Any>>>() {

            }
        // The response must be an object with a "data" array whose items each map section names to
        // objects of settings.
        val dataList = jsonElement.asJsonObject.getAsJsonArray("data")
        dataList.forEach { userJson ->
            val map =
                Gson().fromJson<Map<String, Map<String, Any>>>(
                    userJson,
                    type.type
                )
            map.entries.forEach {
                // Sections are flattened into one map, so a key found in several sections keeps
                // the value seen last. For example, [{"a":{"x":1}},{"b":{"x":2,"y":"z"}}] gives
                // {x=2.0, y=z}.
                resMap.putAll(it.value)
            }
        }
        Logger.d("merged with put all $resMap")
        saveConfigToPrefs(resMap, clearPrefData)
    }

    private fun fetchDefaultLanguageData() {
        loadingData.value = true
        disposables.add(v2RemoteDataStore.getV3ConfigurationsData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                parseAndSaveConfig(it, false)
                // Navigation is posted only after both configurations are saved. A failure here
                // leaves the first configuration in place and posts no event.
                navigationData.postValue(NewActivity(0))
                loadingData.value = false
            }, {
                Logger.d("Error while fetching second language data ${it.message}")
                it.message
                it.printStackTrace()
                loadingData.value = false
            }))
    }

    private fun onV2ConfigFetched(jsonElement: JsonElement) {
        parseAndSaveConfig(jsonElement, true)
        // Loading stays on between the two requests, since it is not turned off here and the
        // second call sets it true again.
        fetchDefaultLanguageData()

    }

    private fun onV2ConfigError(throwable: Throwable) {
        Logger.d("Error while fetching default language data ${throwable.message}")
        throwable.message
        throwable.printStackTrace()
        // Nothing is saved and no navigation is posted.
        loadingData.value = false
    }

    private fun onLanguagesFetched(languageResponse: LanguageResponse) {
        // Only the first data entry's languages are used. A missing or empty list posts nothing,
        // so the adapter keeps what it had.
        val languages = languageResponse.data?.firstOrNull()?.languages
        if(!languages.isNullOrEmpty()){
            languagesData.postValue(languages)
        }
        loadingData.value = false
    }

    private fun onLanguagesError(th: Throwable) {
        Logger.d("error while fetching languages : ${th.message}")
        loadingData.value = false
    }

    fun clearDisposables() {
        // clear disposes the current subscriptions but leaves the container usable for later
        // requests.
        disposables.clear()
    }

    fun fetchV3Config() {
        loadingData.value = true
        disposables.add(v2RemoteDataStore.getV3ConfigurationsData(mPrefs.vendorCode, mPrefs.countryCodeValue, mPrefs.countryLang)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({onV2ConfigFetched(it)},{onV2ConfigError(it)}))
    }


    fun getLanguages() : LiveData<List<Language>> = languagesData

    fun getNavigationData(): LiveData<NavigationData> = navigationData

    fun fetchLanguages(countryCode: String) {
        loadingData.value = true
        disposables.add(v2RemoteDataStore.fetchLanguagesForCountry(countryCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({onLanguagesFetched(it)},{onLanguagesError(it)}))
    }

    fun getLoading() : LiveData<Boolean> = loadingData


}
