/*
 * Hands a product SKU to the expert review repository and returns its flow of network results
 * unchanged, loading and error states included.
 */
package com.g3.core.domain.expertreview

import com.g3.core.data.model.product.expertreview.ExpertReviewResponse
import com.g3.core.repository.expertreview.ExpertReviewRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow

/** The experts' reviews shown in a product's widget. */
class ExpertReviewUseCase(private val repository: ExpertReviewRepository) {
    fun fetchExpertReviews(productSku: String): Flow<NetworkResult<List<ExpertReviewResponse>>> =
        repository.fetchExpertReviews(productSku)
}
