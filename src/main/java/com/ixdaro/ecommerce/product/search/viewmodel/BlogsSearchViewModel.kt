/*
 * Exposes a single LiveData of Results for a blog search. searchBlogs posts loading, runs the
 * repository call off the main thread, and then posts either a success holding the found items or
 * an error. Subscriptions are registered through addDisposable.
 */
package com.ixdaro.ecommerce.product.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.product.search.repository.BlogsSearchRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The view model of a search's blogs results, over its repository: a page of the pages found (a Result of them). */
class BlogsSearchViewModel @Inject constructor(
    private val blogsSearchRepository: BlogsSearchRepository
) : BaseViewModel() {

    private val _searchResults = MutableLiveData<Result<*>>()
    val searchResults: LiveData<Result<*>>
        get() = _searchResults

    fun searchBlogs(searchText: String, skip: Int) {
        // Set through value, so searchBlogs must be called on the main thread.
        _searchResults.value = Result.loading<Any>()
        // Null data gives an empty list, so a search with no results is still a success and is
        // distinct from an error.
        addDisposable(blogsSearchRepository.searchBlogs(searchText, skip)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _searchResults.value = Result.success(it.data.orEmpty()) },
                { _searchResults.value = Result.error<Any>(NetworkUtil.getErrorMessage(it), throwable = it) }))
    }
}
