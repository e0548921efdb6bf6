package com.ixdaro.ecommerce.product.category.miniplp

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/** The mini listing sheet's way to the backend. */
class MiniPlpBottomSheetRepository @Inject constructor(private val remoteDataSource: V2RemoteDataStore) {

    /** One page of the listing filtered by tags, categories, brands and prices, in the ranking [variant]'s order. */
    fun fetchProducts(
        skip: Int,
        limit: Int,
        tagList: List<Any>,
        categoryList: List<Any>,
        brandsList: List<Any>,
        sortOrder: String,
        priceFilterRequest: List<Any>,
        variant: String
    ): Flow<ApiResponseProduct<ProductResponse>> =
        remoteDataSource.fetchPLPWithTagCategoryPriceWithFlow(
            skip, limit, tagList, categoryList, brandsList, sortOrder, priceFilterRequest, variant, false
        )
}
