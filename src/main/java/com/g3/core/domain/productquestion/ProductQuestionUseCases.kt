/*
 * Wraps one question repository three ways: a raw page of questions, the same page mapped to rows
 * ready to draw, and posting a new question. Paging is by limit and skip, which are passed through
 * as given.
 */
package com.g3.core.domain.productquestion

import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.product.question.ProductQuestionResponse
import com.g3.core.data.model.product.question.ProductQuestionUIData
import com.g3.core.repository.product.ProductQuestionRepository
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.JsonObject

/** A page of a product's questions, as the server sends them. */
class ProductQuestionUseCase(private val repository: ProductQuestionRepository) {
    /**
     * isLoggedIn defaults to false, so callers that omit it pass false to the repository.
     */
    operator fun invoke(limit: Int, skip: Int, productTag: String, isLoggedIn: Boolean = false): Flow<NetworkResult<BaseResponse<List<ProductQuestionResponse>>>> =
        repository.fetchProductQuestions(limit, skip, productTag, isLoggedIn)
}

/** A page of a product's questions, ready to draw (question and answer with their dates). */
class ProductQuestionUIDataUseCase(private val repository: ProductQuestionRepository) {
    /**
     * The repository is called without isLoggedIn, so its own default applies. Each NetworkResult
     * state is rebuilt for the new data type. Success maps each response with toUIData, and a null
     * body or null list gives an empty list. Error keeps its code and turns a null message into an
     * empty string.
     */
    operator fun invoke(limit: Int, skip: Int, productTag: String): Flow<NetworkResult<List<ProductQuestionUIData>>> =
        repository.fetchProductQuestions(limit, skip, productTag).map { result ->
            when (result) {
                is NetworkResult.Success -> NetworkResult.Success(result.data?.data.orEmpty().map { it.toUIData() })
                is NetworkResult.Error -> NetworkResult.Error(result.message.orEmpty(), result.code)
                is NetworkResult.Loading -> NetworkResult.Loading()
                is NetworkResult.InitialState -> NetworkResult.InitialState()
            }
        }
}

/** Asks a question about a product. */
class AddQuestionUseCase(private val repository: ProductQuestionRepository) {
    /**
     * The server's reply comes back as a raw JsonObject inside BaseResponse, and the question text
     * is sent without trimming or an empty check.
     */
    operator fun invoke(productTag: String, question: String): Flow<NetworkResult<BaseResponse<JsonObject>>> =
        repository.addQuestion(productTag, question)
}
