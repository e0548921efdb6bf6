/*
 * Loads one knowledge base's questions and publishes loading, success or error through a LiveData.
 * fetchKnowledgeBase looks the base up by key, then requests the questions for the id in that
 * answer. Both requests run off the main thread, and the result is stored on the main thread.
 */
package com.ixdaro.ecommerce.knowledgebase.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.knowledgebase.KnowledgebaseRepository
import com.ixdaro.ecommerce.v2.KnowledgeBaseQuestionModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The questions of one knowledge base: its category is read by key, then that category's questions. */
class KnowledgeBaseViewModel @Inject constructor(
    private val knowledgebaseRepository: KnowledgebaseRepository
) : BaseViewModel() {

    private val knowledgeBase = MutableLiveData<Result<List<KnowledgeBaseQuestionModel>>>()

    fun getKnowledgeBaseLiveData(): LiveData<Result<List<KnowledgeBaseQuestionModel>>> = knowledgeBase

    fun fetchKnowledgeBase(key: String) {
        knowledgeBase.value = Result.loading()
        // With no data in the key answer the id is an empty string, and the second request still
        // runs.
        addDisposable(
            knowledgebaseRepository.fetchByKey(key)
                .flatMap { knowledgebaseRepository.fetchByCategoryId(it.data?.id.orEmpty()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A missing question list becomes an empty list, not an error.
                    knowledgeBase.value = Result.success(it.data?.questions.orEmpty())
                }, {
                    knowledgeBase.value = Result.error(it.message, throwable = it)
                })
        )
    }
}
