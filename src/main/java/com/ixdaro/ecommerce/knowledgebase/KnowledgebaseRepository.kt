package com.ixdaro.ecommerce.knowledgebase

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore

/**
 * Thin pass-through; both calls return whatever the remote store returns for a key or a category
 * id.
 */
class KnowledgebaseRepository(private val v2RemoteDataStore: V2RemoteDataStore) {
    fun fetchByKey(key: String) = v2RemoteDataStore.fetchKnowledgeBaseCategory(key)
    fun fetchByCategoryId(catId: String) = v2RemoteDataStore.fetchKnowledgeBaseQuestions(catId)
}
