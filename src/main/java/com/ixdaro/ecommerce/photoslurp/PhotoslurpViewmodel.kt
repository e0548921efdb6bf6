package com.ixdaro.ecommerce.photoslurp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

/** The photo feed's shared state between its list and its detail pager, for the vendor given. */
class PhotoslurpViewmodel(private val vendorCode: String?) : ViewModel() {

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    @Inject
    lateinit var addV2ProductToCartUsecase: AddV2ProductToCartUsecase

    init {
        App.appComponent().injectPhotoslurpViewmodel(this)
    }

    /** The feed shown (its widget meta query), set by the screen that opens it. */
    val feedQuery = MutableLiveData<String>()

    private val sourceFactory: LiveData<PhotoslurpDataSourceFactory> = feedQuery.map { PhotoslurpDataSourceFactory(it) }

    /** The feed's posts, paged through the photo feed source at the page size its query asks. */
    val pagedList: LiveData<PagedList<Result>> = sourceFactory.switchMap { factory ->
        LivePagedListBuilder(factory, PhotoslurpDataSource.getPageSize(feedQuery.value.orEmpty())).build()
    }

    /** When the feed's first page is in, and how many posts it brought. */
    val initialLoadStatus: LiveData<InitialLoadStatus> = sourceFactory.switchMap { factory ->
        factory.sourceLiveData.switchMap { (it as PhotoslurpDataSource).initialLoadStatus }
    }

    val productOperations = MutableLiveData<ProductOperations>()
    val viewOnDetailScreen = MutableLiveData<ViewOnDetailScreen>()
    val loading = MutableLiveData<Boolean>()

    /** The products tagged in a post, by the post's position in the feed, once loaded. */
    val productResponses: MutableMap<Int, ProductResponse>? = mutableMapOf()

    /** The variant picked for a post, by the post's id. */
    private val selectedVariants = mutableMapOf<Int, String>()

    fun getResultAt(position: Int): Result? = pagedList.value?.getOrNull(position)

    /** The names of the products tagged in a post, comma separated. */
    fun getProductNames(result: Result): String = result.products?.mapNotNull { it.name }?.joinToString(",").orEmpty()

    fun updateSelectedVariant(variantId: String, resultId: Int?) {
        resultId?.let { selectedVariants[it] = variantId }
    }

    fun updateProducts(position: Int, productResponse: ProductResponse) {
        productResponses?.put(position, productResponse)
    }

    /** Loads the products tagged in the post at [position] by their SKUs; the screen hears of them as ProductsDataReceived. */
    fun loadProducts(position: Int, skuCodes: List<String>) {
        viewModelScope.launch {
            runCatching { v2RemoteDataStore.getProductDetailBySkuWithFlow(skuCodes, false, false).first() }
                .onSuccess { productOperations.postValue(ProductsDataReceived(position, it.data)) }
                .onFailure { productOperations.postValue(Error(it.message.orEmpty())) }
        }
    }
}
