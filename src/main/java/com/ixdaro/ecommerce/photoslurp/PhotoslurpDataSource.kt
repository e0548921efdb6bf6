package com.ixdaro.ecommerce.photoslurp

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.product.models.PhotoslurpResponse
import com.ixdaro.ecommerce.v2.product.models.Result
import org.json.JSONObject
import javax.inject.Inject

/**
 * Pages of a photo feed (the widget meta's query) through the remote store, page 0 first; an empty page
 * ends it. initialLoadStatus tells when the first page is in and how many posts it brought. The companion
 * tells a feed's page size.
 */
class PhotoslurpDataSource(private val widgetMeta: String) : PageKeyedDataSource<Int, Result>() {

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    val initialLoadStatus = MutableLiveData<InitialLoadStatus>()

    init {
        App.appComponent().inject(this)
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Result>) {
        val items = loadPage(0)
        initialLoadStatus.postValue(InitialLoadStatus(true, items.size))
        callback.onResult(items, null, if (items.isEmpty()) null else 1)
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Result>) {
        val items = loadPage(params.key)
        callback.onResult(items, if (items.isEmpty()) null else params.key + 1)
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Result>) {
        callback.onResult(emptyList(), null)
    }

    /** Paging runs the loads off the main thread, so the page is awaited; a failed page is empty. */
    private fun loadPage(page: Int): List<Result> = runCatching {
        (v2RemoteDataStore.getPhotoslurpData(widgetMeta, page, null).blockingGet() as PhotoslurpResponse).data?.items
    }.getOrNull().orEmpty()

    companion object {
        private const val DEFAULT_PAGE_SIZE = 10

        /** The page size a widget's meta asks for ("limit", in its "queryparams" or at its top), else 10. */
        fun getPageSize(widgetMeta: String): Int {
            val meta = runCatching { JSONObject(widgetMeta) }.getOrNull() ?: return DEFAULT_PAGE_SIZE
            val query = meta.optJSONObject("queryparams") ?: meta
            return query.optInt("limit", DEFAULT_PAGE_SIZE).takeIf { it > 0 } ?: DEFAULT_PAGE_SIZE
        }
    }
}

/** A photo feed's first page: whether it is in, and how many posts it brought. */
data class InitialLoadStatus(val isLoaded: Boolean, val itemCount: Int)
