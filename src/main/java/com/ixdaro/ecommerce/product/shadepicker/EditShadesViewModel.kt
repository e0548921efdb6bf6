/*
 * Loads the products of one order and sends address and shade updates for it, both through
 * EditShadesRepository, and exposes each result as its own StateFlow. Each public method reads the
 * consumer id from preferences, builds a repository flow and collects it in viewModelScope. On
 * each emission the loader is hidden and the result is stored; on any error the loader is hidden
 * and the error goes to handleError. Only an update turns the loader on before it starts.
 */
package com.ixdaro.ecommerce.product.shadepicker

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.v2.cart.models.V2OrderDataResponse
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class EditShadesViewModel(
    private val mPrefs: SharedPreferencesManager,
    private val editShadesRepository: EditShadesRepository
) : BaseViewModel() {

    /**
     * Stays null until a fetched response carries non-null orderData. A response without it keeps
     * the previous order.
     */
    private val mutableOrderData = MutableStateFlow<V2OrderDataResponse?>(null)
    val orderData: StateFlow<V2OrderDataResponse?> = mutableOrderData.asStateFlow()

    /**
     * Kept apart from orderData, so a successful update does not change orderData.
     */
    private val mutableUpdateResult = MutableStateFlow<V2OrderDataResponse?>(null)
    val updateResult: StateFlow<V2OrderDataResponse?> = mutableUpdateResult.asStateFlow()

    /**
     * Callers read and write this flag. Inside this class it is only reset, in onCleared.
     */
    var shadesChanged = false

    /**
     * Each call launches its own coroutine to push a LoadingViewState to loadingState().
     */
    private fun showLoader(show: Boolean) {
        viewModelScope.launch {
            loadingState().accept(BaseViewModel.LoadingViewState(show))
        }
    }

    fun fetchOrderedProducts(orderId: String) {
        viewModelScope.launch {
            // A missing consumer id becomes an empty string instead of stopping the request.
            val consumerId = mPrefs.consumerId.orEmpty()
            // There is no onStart here, so a fetch never shows the loader. It only hides it.
            editShadesRepository.fetchOrderedProducts(consumerId, orderId)
                .onEach { data ->
                    showLoader(false)
                    data.orderData?.let { order ->
                        mutableOrderData.emit(order)
                    }
                }
                .catch { error ->
                    showLoader(false)
                    // catch handles errors from the repository flow and from the onEach above it.
                    handleError(error, true)
                }
                .launchIn(viewModelScope)
        }
    }

    fun updateAddressShades(
        orderId: String,
        address: AddressResponse?,
        shadesList: List<UpdateOrderedProductRequest.OrderedProductItem>
    ) {
        viewModelScope.launch {
            val consumerId = mPrefs.consumerId.orEmpty()
            editShadesRepository.updateAddressShades(consumerId, orderId, address, shadesList)
                .onStart { showLoader(true) }
                .onEach { order ->
                    showLoader(false)
                    mutableUpdateResult.emit(order)
                }
                .catch { error ->
                    showLoader(false)
                    handleError(error, true)
                }
                .launchIn(viewModelScope)
        }
    }

    override fun onCleared() {
        // The flag is reset before the view model is discarded.
        shadesChanged = false
        super.onCleared()
    }
}
