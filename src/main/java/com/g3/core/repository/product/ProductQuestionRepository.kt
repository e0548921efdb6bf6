/*
 * Reads and writes a product's questions through the product service. fetchProductQuestions builds
 * a paged query from a tag, a limit and a skip, and addQuestion posts a new question for the tag.
 * Both return cold flows that call the service only when collected.
 */
package com.g3.core.repository.product

import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.product.question.AddQuestionRequest
import com.g3.core.data.model.product.question.ProductQuestionRequest
import com.g3.core.data.model.product.question.ProductQuestionResponse
import com.g3.core.data.model.product.question.ProductQuestionWhereRequest
import com.g3.core.data.remote.product.ProductService
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.network.handleNetworkErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonObject

/** A product's questions: a page of the feed, and asking a new one. */
class ProductQuestionRepository(private val productService: ProductService) {

    fun fetchProductQuestions(limit: Int, skip: Int, productTag: String, isLoggedIn: Boolean = false): Flow<NetworkResult<BaseResponse<List<ProductQuestionResponse>>>> =
        handleNetworkErrors(
            flow {
                // The tag goes into the where clause, while limit and skip pass through unchanged.
                // Any paging arithmetic is therefore the caller's job.
                val request = ProductQuestionRequest(ProductQuestionWhereRequest(productTag = productTag), limit, skip)
                emit(NetworkResult.Success(productService.fetchProductQuestions(request, isLoggedIn).data))
            }
        )

    fun addQuestion(productTag: String, question: String): Flow<NetworkResult<BaseResponse<JsonObject>>> =
        handleNetworkErrors(
            flow {
                // This emits the whole BaseResponse rather than its data, so the caller sees the
                // server's full answer. The tag is sent in the request's sku field and the
                // question text in its post field.
                emit(NetworkResult.Success(productService.addQuestion(AddQuestionRequest(post = question, sku = productTag))))
            }
        )
}
