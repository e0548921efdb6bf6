/*
 * Wraps the remote data store's two knowledge base calls: one fetches category data by key, the
 * other fetches questions by category id. Each result is cast to a Single of the typed product API
 * response.
 */
package com.ixdaro.ecommerce.knowledgebase

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.KnowledgeBaseDataModel
import com.ixdaro.ecommerce.v2.KnowledgeBaseQuestionBaseModel
import io.reactivex.Single

@Suppress("UNCHECKED_CAST")
class KnowledgebaseRepository(private val v2RemoteDataStore: V2RemoteDataStore) {
    fun fetchByKey(key: String) = v2RemoteDataStore.fetchKnowledgeBaseCategory(key) as Single<ApiResponseProduct<KnowledgeBaseDataModel>>
    fun fetchByCategoryId(catId: String) = v2RemoteDataStore.fetchKnowledgeBaseQuestions(catId) as Single<ApiResponseProduct<KnowledgeBaseQuestionBaseModel>>
}
