/*
 * Fragments write to plain fields and MutableStateFlows, and the host collects the StateFlow
 * getters. SkinAnalyserFragment must call setAnalysis before the result page reads analysis() or
 * calls showRecommendations; before that, the page shows no scores and the parameters are an empty
 * map. StateFlow drops a value equal to the current one, so repeating a set with an equal value
 * emits nothing.
 */
package com.ixdaro.ecommerce.skinanalyser

import com.google.gson.Gson
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.repository.SkinAnalyserRepository
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.skinanalyser.models.HistoryResponse
import com.ixdaro.ecommerce.skinanalyser.models.SkinAnalyserHistoryRequestBody
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import sdk.orbo.orbobeauty.smartcapture.models.RecommendationRequestModel
import javax.inject.Inject

/**
 * State shared by SkinAnalyserActivity and its fragments: the flow type, the step to show next,
 * the toolbar and the recommendation parameters.
 */
class SkinAnalyserViewModel @Inject constructor(
    private val prefs: SharedPreferencesManager,
    private val skinAnalyserRepository: SkinAnalyserRepository,
    gson: Gson
) : BaseViewModel() {

    /**
     * The constructor's Gson is assigned to the BaseViewModel field here, so the factory needs no
     * member injection.
     */
    init {
        this.gson = gson
    }

    /**
     * This stays SKIN_ANALYZER until setRenviVelType is called.
     */
    private var renviVelType = RenviVelType.SKIN_ANALYZER
    private var showingRecommendations = false
    private var cameraActive = false
    private var currentPage: String? = null
    private val toolbarTitle = MutableStateFlow("")
    private val toolbarMenuState = MutableStateFlow(false)
    /**
     * This is null until the first setAnalyserFlow. Setting CAMERA again while it is already
     * CAMERA emits nothing.
     */
    private val analyserFlowEvent = MutableStateFlow<AnalyserFlow?>(null)
    private val skinAnalyserResponse = MutableStateFlow<HistoryResponse?>(null)
    private val recommendationParams = MutableStateFlow<HashMap<String, String>?>(null)
    private val appBarVisibility = MutableStateFlow(true)
    private val actionButtonText = MutableStateFlow("")
    /**
     * A plain field, not observable; the result page reads it once when it builds its view.
     */
    private var analysis: RecommendationRequestModel? = null

    fun getRenviVelType(): RenviVelType = renviVelType

    fun setRenviVelType(type: RenviVelType) {
        renviVelType = type
    }

    fun setAnalyserFlow(flow: AnalyserFlow) {
        analyserFlowEvent.value = flow
    }

    fun toolbarTitle(): StateFlow<String> = toolbarTitle

    fun toolbarMenuState(): StateFlow<Boolean> = toolbarMenuState

    fun analyserFlowEvent(): StateFlow<AnalyserFlow?> = analyserFlowEvent

    fun skinAnalyserResponse(): StateFlow<HistoryResponse?> = skinAnalyserResponse

    fun recommendationParams(): StateFlow<HashMap<String, String>?> = recommendationParams

    fun appBarVisibility(): StateFlow<Boolean> = appBarVisibility

    fun setShowingRecommendations(showing: Boolean) {
        // Any call, showing or not, makes the app bar visible.
        showingRecommendations = showing
        appBarVisibility.value = true
    }

    fun setActionButtonText(text: String) {
        actionButtonText.value = text
    }

    fun setCameraActive(active: Boolean) {
        cameraActive = active
        // The camera runs full screen, without the toolbar.
        appBarVisibility.value = !active
    }

    fun setCurrentPage(page: String) {
        // The title is the page string itself, for example "Skin Analyser Result Page".
        currentPage = page
        toolbarTitle.value = page
    }

    fun trackPageLoad(page: String) {
        setCurrentPage(page)
    }

    /** The last analysis (its concerns' scores and skin goals), for the result page. */
    fun analysis(): RecommendationRequestModel? = analysis

    /** Keeps the selfie's analysis and adds it to the member's skin analyser history. */
    fun setAnalysis(result: RecommendationRequestModel) {
        // The analysis is stored before the request, so the result page has it whatever the
        // network outcome.
        analysis = result
        // The upload runs in viewModelScope and is cancelled when the view model is cleared.
        // Errors are logged, and skinAnalyserResponse keeps its previous value.
        viewModelScope.launch {
            skinAnalyserRepository.sendHistory(
                SkinAnalyserHistoryRequestBody(result.sessionId, result.skinGoal, result.outputScore)
            ).catch { ExceptionLogger.logException(it) }
                .collect { skinAnalyserResponse.value = it.data }
        }
    }

    /** Asks for the products of the analysis' skin goals (each with its score): the activity shows them. */
    fun showRecommendations() {
        // Maps each concern name to its printed score. With duplicate names, the last one wins.
        val scores = analysis?.outputScore.orEmpty().associate { it.name to it.value.toString() }
        // For example, skin goals [acne, pores] with only acne scored (printing as 3) give
        // {acne=3, pores=""}. HashMap equality compares contents, so pressing again with the same
        // analysis emits nothing new.
        recommendationParams.value = HashMap(analysis?.skinGoal.orEmpty().associateWith { scores[it].orEmpty() })
    }
}
