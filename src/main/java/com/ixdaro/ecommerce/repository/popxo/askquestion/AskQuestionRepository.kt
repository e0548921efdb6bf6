/*
 * Passes the question form's calls to the remote data store: the topic list, the question post and
 * the picture upload. Each comes back as an Rx Single that the caller subscribes to.
 */
package com.ixdaro.ecommerce.repository.popxo.askquestion

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.popxo.PostQuestionRequest
import com.ixdaro.ecommerce.v2.popxo.PostQuestionResponse
import com.ixdaro.ecommerce.v2.popxo.Topic
import com.ixdaro.ecommerce.v2.profile.models.ProfilePictureUploadResponse
import io.reactivex.Single
import java.io.File
import javax.inject.Inject

/** The community board's question form: its topics, posting the question and uploading its pictures. */
class AskQuestionRepository @Inject constructor(private val v2RemoteDataStore: V2RemoteDataStore) {

    /**
     * A reply with no topics gives an empty list rather than null.
     */
    fun fetchTopics(): Single<List<Topic>> = v2RemoteDataStore.getPopxoTopics().map { it.topics.orEmpty() }

    fun createQuestion(request: PostQuestionRequest): Single<ApiResponseProduct<PostQuestionResponse>> =
        v2RemoteDataStore.postQuestion(request)

    /**
     * Uploads one file per call, passing the store's other two arguments as null.
     */
    fun uploadImage(file: File): Single<List<ProfilePictureUploadResponse>> = v2RemoteDataStore.uploadImage(file, null, null)
}
