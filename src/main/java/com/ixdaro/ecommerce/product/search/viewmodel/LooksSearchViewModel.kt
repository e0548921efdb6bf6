/*
 * Runs a looks search and publishes its progress through searchResults. searchLooks first posts a
 * loading Result. It then subscribes to the repository's search on the IO scheduler and receives
 * the outcome on the main thread. A success carries the looks found, and a failure carries a
 * message from NetworkUtil plus the throwable. The subscription goes to BaseViewModel's
 * addDisposable.
 */
package com.ixdaro.ecommerce.product.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.product.search.repository.LooksSearchRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The view model of a search's looks results, over its repository: the looks found (a Result of them). */
class LooksSearchViewModel @Inject constructor(
    private val looksSearchRepository: LooksSearchRepository
) : BaseViewModel() {

    /**
     * Only this view model writes the mutable backing field; the screen observes the read-only
     * searchResults.
     */
    private val _searchResults = MutableLiveData<Result<*>>()
    val searchResults: LiveData<Result<*>>
        get() = _searchResults

    fun searchLooks(searchText: String) {
        // Loading is set before the request starts, so observers see it even when the call fails
        // at once. Setting value like this must happen on the main thread.
        _searchResults.value = Result.loading<Any>()
        // observeOn(mainThread) is needed because both callbacks assign value, which LiveData
        // allows only on the main thread. A missing data object or looks list becomes an empty
        // success, not an error.
        addDisposable(looksSearchRepository.searchLooks(searchText)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _searchResults.value = Result.success(it.data?.looks.orEmpty()) },
                { _searchResults.value = Result.error<Any>(NetworkUtil.getErrorMessage(it), throwable = it) }))
    }
}
