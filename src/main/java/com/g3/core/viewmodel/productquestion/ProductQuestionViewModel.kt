/*
 * Pages a product's questions into one growing list and publishes it as a network result. The rows
 * already loaded are kept through the loading and error states, so the screen can go on showing
 * them. Two flags gate fetchQuestions: one blocks overlapping calls, and the other stops paging
 * once a page comes back short.
 */
package com.g3.core.viewmodel.productquestion

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.g3.core.data.model.pdp.PdpQuestionContent
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.domain.productquestion.ProductQuestionUIDataUseCase
import com.g3.core.util.network.NetworkResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The questions screen's state: the product's questions, a page at a time. Each call of
 * [fetchQuestions] loads the next page, until a page comes back short.
 */
class ProductQuestionViewModel : ViewModel(), KoinComponent {
    private val productQuestionUIDataUseCase: ProductQuestionUIDataUseCase by inject()

    private val _uiState = MutableStateFlow<NetworkResult<List<PdpRow<PdpQuestionContent>>>>(NetworkResult.InitialState())
    val uiState: StateFlow<NetworkResult<List<PdpRow<PdpQuestionContent>>>> = _uiState

    private val rows = mutableListOf<PdpRow<PdpQuestionContent>>()
    private var loading = false
    private var allLoaded = false

    fun fetchQuestions(productTag: String) {
        // A call made while a page is in flight, or after a short page, returns at once, so
        // repeated triggers cannot request the same offset twice.
        if (loading || allLoaded) return
        loading = true
        viewModelScope.launch {
            // The offset is the number of rows already held. After two full pages it is 20, and a
            // third page of 7 sets allLoaded.
            productQuestionUIDataUseCase(PAGE_SIZE, rows.size, productTag).collect { result ->
                when (result) {
                    is NetworkResult.Success -> {
                        val page = result.data.orEmpty()
                        if (page.size < PAGE_SIZE) allLoaded = true
                        // Only the very first question is flagged, because rows is empty only
                        // before any page has arrived.
                        val firstPage = rows.isEmpty()
                        rows += page.mapIndexed { index, question ->
                            PdpRow(PdpRowItemType.PDP_QUESTION_CONTENT, PdpQuestionContent(question, firstPage && index == 0, null))
                        }
                        _uiState.value = NetworkResult.Success(rows.toList())
                    }
                    is NetworkResult.Error -> _uiState.value = NetworkResult.Error(result.message.orEmpty(), result.code, rows.toList())
                    is NetworkResult.Loading -> _uiState.value = NetworkResult.Loading(rows.toList())
                    is NetworkResult.InitialState -> {}
                }
            }
            // This is cleared only once the use case's flow completes. Until then, further calls
            // are ignored.
            loading = false
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
