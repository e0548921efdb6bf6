/*
 * Fetches search suggestions for a query from the V2 remote data store, at most ten, and posts
 * each outcome as a Result to one of two LiveData fields. searchSuggestions gets the fetch with an
 * empty variant. newSearchSuggestions gets the fetch with the variant read from the remote config
 * key "searchSuggestionVariant". Dependencies are injected in init, so they are set before either
 * fetch can run. Both fetches share one CompositeDisposable, so starting any fetch cancels
 * whichever one is still running.
 */
package com.ixdaro.ecommerce.product.blogsearch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.product.models.searchsuggestions.SearchSuggestionsResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Suggestions for the text typed in the search box: the plain ones, or (newSearchSuggestions) those of the
 * remote config's suggestion variant.
 */
class BlogSearchViewModel : ViewModel() {

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    private val disposables = CompositeDisposable()

    val searchSuggestions = MutableLiveData<Result<*>>()
    val newSearchSuggestions = MutableLiveData<Result<*>>()

    init {
        App.appComponent().inject(this)
    }

    fun fetchSearchSuggestions(query: String) = fetch(query, "", searchSuggestions)

    fun fetchNewSearchSuggestions(query: String) =
        fetch(query, firebaseRemoteConfig.getString("searchSuggestionVariant"), newSearchSuggestions)

    private fun fetch(query: String, variant: String, target: MutableLiveData<Result<*>>) {
        // Clearing first drops the previous request, so a slow answer to an older query cannot
        // overwrite a newer one. It also cancels a pending fetch of the other kind.
        disposables.clear()
        disposables.add(
            v2RemoteDataStore.getSearchSuggestions(query, SUGGESTION_LIMIT, variant)
                .map { response: Any? -> ((response as ApiResponseProduct<*>).data as SearchSuggestionsResponse?)?.data.orEmpty() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    target.value = Result.success(it)
                }, {
                    target.value = Result.error<Any>(it.message, throwable = it)
                })
        )
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        private const val SUGGESTION_LIMIT = 10
    }
}
