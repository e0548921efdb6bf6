package com.ixdaro.ecommerce.ptscreens.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse
import com.ixdaro.ecommerce.ptscreens.util.answers
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject

/** View model of the period tracker dashboard (bound in the app's view model map). */
class PTDashboardViewModel @Inject constructor(private val repository: PTDashboardRepository) : BaseViewModel() {

    private val tracker = MutableLiveData<Result<Pair<List<QuestionnaireResponse>, Map<String, List<String>>>>>()

    /** The tracker's questions and the member's answers to them (none until the questionnaire is first sent). */
    val trackerResult: LiveData<Result<Pair<List<QuestionnaireResponse>, Map<String, List<String>>>>> get() = tracker

    /** The questions just answered in the questionnaire (and sent): the tracker shows their answers without a reload. */
    fun answered(responses: List<QuestionnaireResponse>) {
        tracker.value = Result.success(responses to responses.answers())
    }

    fun load() {
        tracker.value = Result.loading()
        addDisposable(
            Single.zip(repository.fetchQuestions(), repository.fetchAnswers(), BiFunction { questions, answers ->
                questions.data?.data.orEmpty() to (answers.data?.data?.answers ?: emptyMap())
            }).subscribe({ tracker.value = Result.success(it) }, { tracker.value = Result.error(it.message, throwable = it) })
        )
    }
}
