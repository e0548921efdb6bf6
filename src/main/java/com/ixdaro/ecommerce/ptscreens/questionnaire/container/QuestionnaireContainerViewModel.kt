package com.ixdaro.ecommerce.ptscreens.questionnaire.container

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse
import com.ixdaro.ecommerce.ptscreens.util.answers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The period tracker questionnaire: its questions (handed in by the dashboard), the answers given one by one,
 * and the submission once the last question is answered: the answers are saved to the service, then go back to the dashboard.
 */
class QuestionnaireContainerViewModel(private val repository: QuestionnaireContainerRepository) : BaseViewModel() {

    private var responses: List<QuestionnaireResponse> = emptyList()
    private val updateUiData = MutableLiveData<Boolean>()
    private val questionnaireListData = MutableLiveData<Result<Any?>?>()
    private val postAnswerData = MutableLiveData<Result<Any?>?>()

    /** True when an answer changed: the screen redraws its choice marks and its continue button. */
    val updateUi: LiveData<Boolean> get() = updateUiData

    /** The questions as they load (loading, then success with the list, or error). */
    val questionnaireListResult: LiveData<Result<Any?>?> get() = questionnaireListData

    /** The submission of the answers (loading, then success or error). */
    val postAnswerResult: LiveData<Result<Any?>?> get() = postAnswerData

    /** The questions the dashboard handed in; they show as loaded without a fetch. */
    fun setResponses(responses: List<QuestionnaireResponse>) {
        this.responses = responses
        questionnaireListData.value = Result.success(responses)
    }

    fun setQuestionnaireList(list: List<QuestionnaireResponse>) {
        responses = list
    }

    fun questionnaireResponses(): List<QuestionnaireResponse> = responses

    /** An answer given to the question [response]; the screen redraws for it. */
    fun submitAnswer(response: QuestionnaireResponse) {
        responses = responses.map { if (it.id == response.id) response else it }
        updateUiData.value = true
    }

    /** The last question answered: the answers are saved, then handed back to the dashboard, which works out the cycle. */
    fun submitQuestionnaire() {
        postAnswerData.value = Result.loading()
        addDisposable(
            repository.submitAnswers(responses.answers())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ postAnswerData.value = Result.success(responses) }, { postAnswerData.value = Result.error(it.message, throwable = it) })
        )
    }
}
