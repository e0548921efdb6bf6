package com.ixdaro.ecommerce.product.myaccount.skinpreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse
import com.ixdaro.ecommerce.common.request.APIStatus
import com.ixdaro.ecommerce.common.request.InsertOrUpdateSkinPrefRequestBody
import com.ixdaro.ecommerce.common.request.SkinPrefAnswerResponse
import com.ixdaro.ecommerce.common.request.SkinPrefQuestionResponse
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.common.request.Status
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

/**
 * The skin preferences' questions and the member's answers, shared by the preferences screens: one page per question,
 * the choices picked on each (by question id), and where the questions' load or the answers' save stands.
 */
class SkinPreferencesViewModel : ViewModel() {

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    private var questions: List<QuestionnaireResponse> = emptyList()
    private val selectedChoices = HashMap<String, MutableLiveData<List<String>>>()
    private val apiStatus = MutableStateFlow(APIStatus(Status.LOADING))
    private val disposables = CompositeDisposable()
    private var answerId: String? = null

    init {
        App.appComponent().injectSkinPreferencesViewModel(this)
    }

    /** How many question pages there are. */
    fun getPageCount(): Int = questions.size

    /** The id of the question shown on [page]; null past the last page. */
    fun getQuestionId(page: Int): String? = questions.getOrNull(page)?.id

    /** The question shown on [page]. */
    fun getQuestion(page: Int): QuestionnaireResponse? = questions.getOrNull(page)

    /** Picks the choice [code] for [questionId], or drops it when it was picked. */
    fun toggleChoice(questionId: String, code: String) {
        val picked = selectedChoices.getOrPut(questionId) { MutableLiveData(emptyList()) }
        val now = picked.value.orEmpty()
        picked.value = if (code in now) now - code else now + code
    }

    /** The choices picked for [questionId], empty until one is picked. */
    fun getSelectedChoices(questionId: String): LiveData<List<String>>? =
        selectedChoices.getOrPut(questionId) { MutableLiveData(emptyList()) }

    /** Where the questions' load or the answers' save stands. */
    fun getApiStatusFlow(): Flow<APIStatus> = apiStatus

    /** Loads the questions (one page each); the status turns to success, or to error with its message. */
    fun fetchQuestions() {
        apiStatus.value = APIStatus(Status.LOADING)
        disposables.add(
            v2RemoteDataStore.fetchConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    questions = (response as? SkinPrefQuestionResponse)?.data.orEmpty()
                    apiStatus.value = APIStatus(Status.SUCCESS)
                }, { error ->
                    apiStatus.value = APIStatus(Status.ERROR, error.message.orEmpty(), error)
                })
        )
    }

    /** Loads the member's earlier answers into the picks (by question id), and their record's id for the save. */
    fun fetchAnswers() {
        val identifier = sharedPreferencesManager.consumerId ?: return
        disposables.add(
            v2RemoteDataStore.fetchMyProfile(identifier)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val answers = ((response as? ApiResponseProduct<*>)?.data ?: response) as? SkinPrefAnswerResponse
                    answerId = answers?.id
                    answers?.answers?.forEach { (questionId, choices) ->
                        selectedChoices.getOrPut(questionId) { MutableLiveData() }.value = choices
                    }
                }, { error ->
                    ExceptionLogger.logException(error)
                    apiStatus.value = APIStatus(Status.ERROR, error.message.orEmpty(), error)
                })
        )
    }

    /**
     * Saves the picks: a first save creates the member's answers (the status's message, the answer's, marks it as
     * first), a later one updates their record; the status turns to saved, or to error.
     */
    fun saveAnswers() {
        val body = InsertOrUpdateSkinPrefRequestBody(
            identifier = sharedPreferencesManager.consumerId,
            answers = selectedChoices.mapValues { it.value.value.orEmpty() }
        )
        val existingId = answerId
        val request = if (existingId.isNullOrBlank()) {
            v2RemoteDataStore.submitSkinPreferences(body)
        } else {
            v2RemoteDataStore.updateSkinPreference(existingId, body)
        }
        apiStatus.value = APIStatus(Status.LOADING)
        disposables.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    apiStatus.value = APIStatus(Status.SAVED, if (existingId.isNullOrBlank()) "saved" else "")
                }, { error ->
                    apiStatus.value = APIStatus(Status.ERROR, error.message.orEmpty(), error)
                })
        )
    }

    // The same members under the names the preferences activity (the other copy of the screen) calls them by.
    fun statusFlow(): Flow<APIStatus> = getApiStatusFlow()

    fun fetchSelections() = fetchAnswers()

    fun savePreferences() = saveAnswers()

    fun pageCount(): Int = getPageCount()

    fun pageKey(page: Int): String? = getQuestionId(page)

    /** The choices picked for [questionId], as the list the activity takes. */
    fun choicesFor(questionId: String): LiveData<ArrayList<String>>? = getSelectedChoices(questionId)?.map { ArrayList(it) }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /** Forgets the questions and picks, so the next screen starts from a fresh load. */
    fun reset() {
        questions = emptyList()
        selectedChoices.clear()
        answerId = null
        apiStatus.value = APIStatus(Status.LOADING)
    }
}
