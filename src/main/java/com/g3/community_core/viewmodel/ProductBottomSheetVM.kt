/*
 * Holds the state for a product bottom sheet: search results streamed from ProductRepository and a
 * list of selected products, each exposed as a StateFlow. Searching replaces the search state with
 * every emission. Adding, removing or setting products replaces the selected list; add and remove
 * copy the flow's current value, change the copy and emit it in a coroutine.
 */
package com.g3.community_core.viewmodel

import androidx.lifecycle.viewModelScope
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.product.ProductResponse
import com.g3.community_core.repository.ProductRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ProductBottomSheetVM(
    private val productRepository: ProductRepository
): BaseVM() {
    /**
     * Starts as InitialState so observers have a value before any search runs.
     */
    private val searchResult = MutableStateFlow<NetworkResult<List<ProductResponse>>>(
        NetworkResult.InitialState()
    )
    private val searchResultFlow: StateFlow<NetworkResult<List<ProductResponse>>> = searchResult
    private val selectedProducts = MutableStateFlow(listOf<ProductResponse>())
    private val selectedProductsFlow = selectedProducts

    /**
     * Holds the collection for the latest query, so the next search can cancel it.
     */
    private var searchJob: Job? = null

    fun searchResultFlow() = searchResultFlow

    /**
     * Each call cancels the previous collection before starting a new one in viewModelScope, so
     * only results from the latest query are emitted.
     */
    fun getSearchProductResult(query: String) {
        searchJob?.cancel()
        searchJob = productRepository.searchProduct(query)
            .onEach {
                searchResult.emit(it)
            }.launchIn(viewModelScope)
    }

    fun selectedProductsFlow() = selectedProductsFlow

    fun addSelectedProduct(productResponse: ProductResponse) {
        // If the id is already present, the copy is unchanged, and StateFlow drops a value equal
        // to its current one.
        val list = selectedProductsFlow.value.toMutableList()
        val index = list.indexOfFirst { productResponse.id == it.id }
        if(index == -1) {
            // New selections go to the front, so selecting A then B gives [B, A].
            list.add(0,productResponse)
        }
        viewModelScope.launch {
            selectedProducts.emit(list)
        }
    }

    fun removeSelectedProduct(productResponse: ProductResponse){
        val list = selectedProductsFlow.value.toMutableList()
        val index = list.indexOfFirst { productResponse.id == it.id }
        // Removing an id that is not in the list leaves it unchanged.
        if(index != -1) {
            list.removeAt(index)
        }
        viewModelScope.launch {
            selectedProducts.emit(list)
        }
    }

    /**
     * Replaces the whole selection and, unlike addSelectedProduct, does not check for duplicate
     * ids.
     */
    fun setSelectedProduct(selectedProducts: List<ProductResponse>){
        viewModelScope.launch {
            this@ProductBottomSheetVM.selectedProducts.emit(selectedProducts)
        }
    }


}
