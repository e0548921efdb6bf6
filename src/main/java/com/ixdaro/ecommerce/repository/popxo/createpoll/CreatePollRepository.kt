/*
 * Passes the poll form's calls straight to the remote data store as Rx Singles: topic titles, poll
 * creation and picture upload. None of the replies is mapped.
 */
package com.ixdaro.ecommerce.repository.popxo.createpoll

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.popxo.CreateTextPollRequest
import com.ixdaro.ecommerce.v2.popxo.PopXoTopicTitleResponse
import com.ixdaro.ecommerce.v2.popxo.model.CreatePollResponseV2
import com.ixdaro.ecommerce.v2.profile.models.ProfilePictureUploadResponse
import io.reactivex.Single
import java.io.File
import javax.inject.Inject

/** The community board's poll form: its topics, creating the poll and uploading its option pictures. */
class CreatePollRepository @Inject constructor(private val v2RemoteDataStore: V2RemoteDataStore) {

    /**
     * The topic reply is returned whole, not reduced to its topic list as the question form's
     * repository does.
     */
    fun getTopicTitles(): Single<PopXoTopicTitleResponse> = v2RemoteDataStore.getPopxoTopics()

    fun createPoll(request: CreateTextPollRequest): Single<CreatePollResponseV2> = v2RemoteDataStore.createPoll(request)

    /**
     * One file per call, with the other two arguments null.
     */
    fun uploadImage(file: File): Single<List<ProfilePictureUploadResponse>> = v2RemoteDataStore.uploadImage(file, null, null)
}
