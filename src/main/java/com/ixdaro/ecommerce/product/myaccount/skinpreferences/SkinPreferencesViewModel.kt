package com.ixdaro.ecommerce.product.myaccount.skinpreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse
import com.ixdaro.ecommerce.common.request.APIStatus
import com.ixdaro.ecommerce.common.request.Status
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

    init {
        App.appComponent().injectSkinPreferencesViewModel(this)
    }

    /** How many question pages there are. */
    fun getPageCount(): Int = questions.size

    /** The id of the question shown on [page]; null past the last page. */
    fun getQuestionId(page: Int): String? = questions.getOrNull(page)?.id

    /** The choices picked for [questionId], empty until one is picked. */
    fun getSelectedChoices(questionId: String): LiveData<List<String>>? =
        selectedChoices.getOrPut(questionId) { MutableLiveData(emptyList()) }

    /** Where the questions' load or the answers' save stands. */
    fun getApiStatusFlow(): Flow<APIStatus> = apiStatus

    /** Forgets the questions and picks, so the next screen starts from a fresh load. */
    fun reset() {
        questions = emptyList()
        selectedChoices.clear()
        apiStatus.value = APIStatus(Status.LOADING)
    }
}
