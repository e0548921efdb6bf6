/*
 * Pass-through over the remote data store for the question details screen. Each method returns the
 * store's Rx `Single` unchanged, so subscribing, threading and error handling are all left to the
 * caller.
 */
package com.ixdaro.ecommerce.social.communityxo.questiondetails

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.popxo.model.PopXoGenericResponse
import com.ixdaro.ecommerce.v2.popxo.model.PostAnswerRequest
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse
import io.reactivex.Single
import javax.inject.Inject

class QuestionDetailsRepository @Inject constructor(
    private val remoteDataStore: V2RemoteDataStore
) {


    fun getQuestionDetails(postId: String): Single<List<QuestionsResponse>> {
        return remoteDataStore.getPopxoQuestionDetails(postId)
    }

    fun postAnswer(postAnswerRequest: PostAnswerRequest): Single<PopXoGenericResponse> {
        return remoteDataStore.postAnswer(postAnswerRequest)
    }

    fun likePost(postType: String, postId: String): Single<PopXoGenericResponse> {
        return remoteDataStore.likePopxoPost(postType, postId)
    }

    fun fetchAnswerFeed(
        postType: String,
        postId: String,
        offset: Int,
    ): Single<List<QuestionsResponse>> {
        // The store call takes `postId` first and `postType` second, the reverse of this method's
        // parameters; `offset` is forwarded as given.
        return remoteDataStore.fetchAnswerFeed(postId, postType, offset)
    }
}
