package com.ixdaro.ecommerce.product.offers

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.offers.models.response.ActiveOffersResponse
import com.ixdaro.ecommerce.v2.offers.models.response.BaseOffersResponse
import io.reactivex.Single
import javax.inject.Inject

/** The offers screen's way to the backend. */
class OffersRepository @Inject constructor() {

    @Inject
    lateinit var remoteDataStore: V2RemoteDataStore

    @Inject
    lateinit var preferencesManager: SharedPreferencesManager

    /** The active offers of [categoryId] (of every category when it is blank), the first page of them. */
    fun getActiveOffers(categoryId: String): Single<List<ActiveOffersResponse>> =
        remoteDataStore.getCategoryProducts(0, PAGE_SIZE, listOf(categoryId))
            .map { response -> (response as ApiResponseProduct<*>).data.let { it as? BaseOffersResponse }?.data.orEmpty() }

    companion object {
        private const val PAGE_SIZE = 50
    }
}
