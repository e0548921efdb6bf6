/*
 * Forwards answer-feed, answer-posting and like requests to the remote data store. Each method
 * returns the store's Single as is, adding no threading, caching or error handling.
 */
package com.ixdaro.ecommerce.social.communityxo.answerdetails

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.social.communityxo.questiondetails.QuestionDetailsFragment
import com.ixdaro.ecommerce.v2.popxo.model.PopXoGenericResponse
import com.ixdaro.ecommerce.v2.popxo.model.PostAnswerRequest
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse

import io.reactivex.Single

import javax.inject.Inject

class AnswerDetailsRepository @Inject constructor(private val v2RemoteDataStore: V2RemoteDataStore) {

    /**
     * Always asks for the ANSWER answer type, so only the post id and page change between calls.
     */
    fun getAnswerFeed(postId: String, page: Int): Single<List<QuestionsResponse>> {
        return v2RemoteDataStore.fetchAnswerFeed(postId, QuestionDetailsFragment.AnswerType.ANSWER.type, page)
    }

    fun postAnswer(postAnswerRequest: PostAnswerRequest): Single<PopXoGenericResponse> {
        return v2RemoteDataStore.postAnswer(postAnswerRequest)
    }

    fun likePost(postType: String, postId: String): Single<PopXoGenericResponse> {
        return v2RemoteDataStore.likePopxoPost(postType, postId)
    }

}
