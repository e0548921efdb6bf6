/*
 * Backs a create-post screen. It loads the community topics the user may post in, fetches YouTube
 * details for a URL, and searches products that can be attached to the post. Chosen products live
 * in selectedProducts, and addProduct, removeProduct and each search response that carries
 * products pass the result list through excludeSelected, so results leave out chosen ones. Topics
 * come page by page from the GetSocial Communities SDK, whose callbacks getTopics wraps in a
 * suspending function. YouTube and search lookups are RxJava streams added to the shared
 * disposables and observed on the main thread, which must also be the thread for the direct value
 * writes here.
 */
package com.ixdaro.ecommerce.social.createpost

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ixdaro.ecommerce.base.BaseVM
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.product.search.SEARCH_CATEGORY
import com.ixdaro.ecommerce.social.createpost.repository.CreatePostRepository
import com.ixdaro.ecommerce.v2.community.models.YoutubeDetail
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.request.CmsContentName
import com.ixdaro.ecommerce.v2.request.CmsMetaKeyword
import com.ixdaro.ecommerce.v2.request.CmsMetaTitle
import com.ixdaro.ecommerce.v2.request.OrItem
import com.ixdaro.ecommerce.v2.request.SearchRequest
import com.ixdaro.ecommerce.v2.request.Sku
import com.ixdaro.ecommerce.v2.request.WhereRequest
import com.orhanobut.logger.Logger

import im.getsocial.sdk.Callback
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.Communities
import im.getsocial.sdk.common.PagingQuery
import im.getsocial.sdk.common.PagingResult
import im.getsocial.sdk.communities.CommunitiesAction
import im.getsocial.sdk.communities.Topic
import im.getsocial.sdk.communities.TopicsQuery

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CreatePostViewModel @Inject constructor(
    private val repository: CreatePostRepository,
    private val remoteDataStore: V2RemoteDataStore
) : BaseVM() {
    var searchQuery: String? = null
    var selectedTopic: String? = null

    /**
     * Starts as a non-loading state, so observers see no spinner before the first search.
     */
    private val _productResults = MutableLiveData<Resource<List<Product>>>(Resource.loading(false))
    val productResultsView : LiveData<Resource<List<Product>>> = _productResults
    var firstLoad = true

    /**
     * Kept in the order products were added; addProduct does not check ids, while removeProduct
     * drops only the first matching id.
     */
    val selectedProducts = MutableLiveData<List<Product>>()

    fun removeProduct(product : Product)
    {
        // A fresh copy is assigned so the LiveData emits a new list instead of a mutated one.
        val current = selectedProducts.value?.toMutableList() ?: mutableListOf()
        val idx = current.indexOfFirst { it.id == product.id }
        // If the product is not selected, neither LiveData is touched and nothing is emitted.
        if (idx != -1) {
            current.removeAt(idx)
            selectedProducts.value = current
            // The current results are filtered again against the new selection; the removed
            // product is not added back to them.
            _productResults.value = Resource.success(excludeSelected(_productResults.value?.data ?: emptyList()))
        }
    }

    /**
     * Stays loading until fetchAllTopics posts its collected list.
     */
    private val _topicsResult = MutableLiveData<Resource<List<TopicData>>>(Resource.loading(true))
    val topicsResultView: LiveData<Resource<List<TopicData>>> = _topicsResult

    private var _loading = MutableLiveData<Boolean>(false)
    val loadingView: LiveData<Boolean> = _loading

    fun fetchAllTopics() {
        viewModelScope.launch {
            val allTopics = mutableListOf<TopicData>()
            do {
                // The query is rebuilt each pass, and the cursor is read from the last collected
                // TopicData because every entry of a page carries that page's cursor and last-page
                // flag.
                var pagingQuery: PagingQuery<TopicsQuery> = PagingQuery(TopicsQuery.all())
                val cursor: String? = allTopics.lastOrNull()?.nextCursor
                if (!cursor.isNullOrEmpty()) {
                    pagingQuery = pagingQuery.next(cursor)
                }
                val topics = withContext(Dispatchers.IO) {
                    getTopics(pagingQuery)
                }
                // An empty page ends the loop. This covers a failed request and also a page whose
                // topics were all filtered out, even if later pages exist.
                if (topics.isEmpty()) break
                allTopics.addAll(topics)
            } while (!(allTopics.lastOrNull()?.isLastPage ?: false))
            // Success is posted even when no topic was collected.
            _topicsResult.postValue(Resource.success(allTopics))
        }
    }


    fun addProduct(product: Product?) {
        if (product != null) {
            val current = selectedProducts.value?.toMutableList() ?: mutableListOf()
            current.add(product)
            selectedProducts.value = current
            _productResults.value = Resource.success(excludeSelected(_productResults.value?.data ?: emptyList()))
        }
    }
    /**
     * Resumes exactly once, with the allowed topics or with an empty list on failure, so callers
     * cannot tell a failure from an empty page.
     */
    internal suspend fun getTopics(pagingQuery: PagingQuery<TopicsQuery>): List<TopicData> =
        suspendCoroutine { continuation ->
            Communities.getTopics(pagingQuery,
                Callback<PagingResult<Topic>> { result ->
                    val topicsData = result.getEntries().filter {
                        //keep only topics the user is allowed to post in
                        it?.settings?.isActionAllowed(CommunitiesAction.POST) ?: false
                    }.map {
                        // Every entry of one page gets the same isLastPage and nextCursor from the
                        // page result.
                        TopicData(it.id, it.title, isLastPage = result.isLastPage(), nextCursor = result.nextCursor(), isSelected = false)
                    }.toList()
                    Logger.d("Communities + Topics: " + result.getEntries())
                    continuation.resume(topicsData)
                },
                FailureCallback { error ->
                    Logger.d("Communities + Failed to get list of topics: $error")
                    continuation.resume(emptyList())
                })
        }


private var _youtubeDetail = MutableLiveData<YoutubeDetail>()
    val youtubeDetailView: LiveData<YoutubeDetail> = _youtubeDetail
    fun fetchYoutubeDetail(youtubeUrl: String) {
        // Set before the request starts; both the success and error branches reset it.
        _loading.value = true
        viewModelScope.launch {
            disposables.add(repository.getYoutubeDetail(youtubeUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    _loading.value = false
                    _youtubeDetail.value = it
                },{
                    _loading.value = false
                    it.printStackTrace()
                    // A null value lets observers treat the lookup as failed.
                    _youtubeDetail.value = null
                }))
        }
    }
    fun clearResults() {
        _productResults.value = Resource.loading(false)
        // Both assignments run on the main thread, so active observers get a brief non-loading
        // state and then an empty success.
        _productResults.value = Resource.success(ArrayList())
    }


    fun searchProducts(query: String) {
        // The category is fixed to PRODUCTS, so the conditionals below always add the Sku clause
        // and pass true.
        val searchCategory = SEARCH_CATEGORY.PRODUCTS.ordinal
        val orItems = arrayListOf(OrItem(
            if (searchCategory == SEARCH_CATEGORY.PRODUCTS.ordinal) Sku(query) else null,
            CmsMetaKeyword(query),
            CmsMetaTitle(query),
            CmsContentName(query)))
        val result = WhereRequest(orItems, null, if (searchCategory == SEARCH_CATEGORY.PRODUCTS.ordinal) true else null)
        val requestBody = SearchRequest(null, null, where = result)
        // If the data store returns null, no subscription is made and the state stays loading.
        _productResults.value = Resource.loading(true)
        val data = remoteDataStore.getSearchQueryResults(requestBody, searchCategory)
        if (data != null) {
            // This subscription goes into the shared disposable, so it is disposed along with the
            // view model.
            disposables.add(
                data.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ searchQueryResponse ->
                        Logger.d("Search Query Response Data $searchQueryResponse")
                        val products = searchQueryResponse.products
                        if (products != null) {
                            for (i in products) Logger.d("Products " + i.id, "")
                            val filteredList = excludeSelected(products)
                            // Both branches end with a success that holds the filtered list.
                            if (!_productResults.value?.data.isNullOrEmpty()) {
                                _productResults.value?.data = ArrayList()
                                _productResults.value = Resource.success(filteredList)
                            } else {
                                _productResults.value = Resource.success(filteredList)
                            }
                        }
                    }, { throwable ->
                        Logger.d("Error", throwable.toString())
                        // Observers get a fixed message, with the throwable attached for detail.
                        _productResults.value = Resource.error("Something went wrong", throwable)
                    })
            )
        }
    }

    /**
     * Matches on id, checking each product against the whole selection. For results with ids 1, 2
     * and 3 and selected id 2, it returns 1 and 3. A new mutable list is returned even when
     * nothing is selected.
     */
    fun excludeSelected(products: List<Product>): List<Product> {
        val selectedIds = selectedProducts.value
        if (selectedIds == null){
            return products.toMutableList()
        } else {
            return products.filter { product -> selectedIds.none { it.id == product.id} }.toMutableList()
        }
    }
}
