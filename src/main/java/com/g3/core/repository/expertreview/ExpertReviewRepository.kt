package com.g3.core.repository.expertreview

import com.g3.core.data.model.product.expertreview.ExpertReviewResponse
import com.g3.core.data.remote.widget.WidgetService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The experts' reviews of a product's sku. */
class ExpertReviewRepository(private val widgetService: WidgetService) {

    fun fetchExpertReviews(productSku: String): Flow<NetworkResult<List<ExpertReviewResponse>>> =
        handleNetworkErrors(
            flow {
                // The reviews sit one level down, in the data of the response's data.
                emit(NetworkResult.Success(widgetService.fetchExpertReview(productSku).data?.data.orEmpty()))
            }
        )
}
