/*
 * Holds the answer list, the post-answer result and the like result as LiveData wrapped in Result,
 * and fills them from the repository. Each network call first publishes a loading state, runs on
 * the io scheduler, delivers on the main thread and adds its disposable to the base class's
 * disposables. The answer list is shared state: loading, inserting and errors all read the
 * currently held rows, so those rows carry through loading and failure states.
 */
package com.ixdaro.ecommerce.social.communityxo.answerdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixdaro.ecommerce.base.BaseVM
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.v2.popxo.model.PopXoGenericResponse
import com.ixdaro.ecommerce.v2.popxo.model.PostAnswerRequest
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse
import com.orhanobut.logger.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class AnswerDetailsViewModel @Inject constructor(private val answerDetailsRepository: AnswerDetailsRepository) : BaseVM() {

    private val mutableAnswers: MutableLiveData<Result<List<QuestionsResponse>>> = MutableLiveData()
    private val mutablePostAnswerResult: MutableLiveData<Result<PopXoGenericResponse>> = MutableLiveData()
    private val mutableLikeResult: MutableLiveData<Result<PopXoGenericResponse>> = MutableLiveData()

    val answers: LiveData<Result<List<QuestionsResponse>>> = mutableAnswers
    val likeResult: LiveData<Result<PopXoGenericResponse>> = mutableLikeResult
    val postAnswerResult: LiveData<Result<PopXoGenericResponse>> = mutablePostAnswerResult

    fun postAnswer(postQuestionRequest: PostAnswerRequest) {
        mutablePostAnswerResult.setValue(Result.loading())
        disposables.add(answerDetailsRepository.postAnswer(postQuestionRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ e ->
                mutablePostAnswerResult.setValue(Result.success(e))
            }, { e ->
                mutablePostAnswerResult.setValue(Result.error(NetworkUtil.getErrorMessage(e)))
            })
        )
    }

    /**
     * Puts a locally created answer at index (the top by default) into the held list and publishes
     * it as success. With no list held, the answer becomes the only row; an index past the list
     * size throws IndexOutOfBoundsException.
     */
    fun insertAnswer(answerResponse: QuestionsResponse, index: Int = 0) {
        val answerList = mutableAnswers.getValue()?.data ?: listOf()
        val mutableAnswersList = answerList.toMutableList()
        mutableAnswersList.add(index, answerResponse)
        mutableAnswers.setValue(Result.success(mutableAnswersList))
    }

    /**
     * Publishes the server response only; isLiked and like counts in the answer list are left
     * unchanged.
     */
    fun likePost(postType: String, postId: String) {
        mutableLikeResult.setValue(Result.loading())
        disposables.add(answerDetailsRepository.likePost(postType, postId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                mutableLikeResult.setValue(Result.success(response))
                Logger.d("response value $response")
            }, { e ->
                mutableLikeResult.setValue(Result.error(NetworkUtil.getErrorMessage(e)))
            })
        )
    }

    fun loadAnswers(postId: String, page: Int) {
        // Keeps the current rows inside the loading state so observers still get them while the
        // page is fetched.
        val currentList = mutableAnswers.getValue()?.data ?: listOf()
        mutableAnswers.setValue(Result.loading(currentList))
        disposables.add(answerDetailsRepository.getAnswerFeed(postId, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                var answers = response
                // Page 0 replaces the list with the response. Any other page appends to the list
                // held when the response arrives: 10 held rows plus 10 fetched give 20.
                if(page != 0) {
                    val oldAnswerList = mutableAnswers.getValue()?.data ?: listOf()
                    val mutableAnswersList = oldAnswerList.toMutableList()
                    mutableAnswersList.addAll(response)
                    answers = mutableAnswersList
                }
                mutableAnswers.setValue(Result.success(answers))
            }, { e ->
                mutableAnswers.setValue(Result.error(NetworkUtil.getErrorMessage(e), mutableAnswers.getValue()?.data ?: listOf()))
            })
        )
    }

}
