/*
 * Handles the repository result of a state list load for AddressViewModel. On success it clears
 * the loading indicator and publishes the list; on failure it passes the message to handleError.
 */
package com.ixdaro.ecommerce.common.address

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.response.address.StateResponse

class StateListCallback(private val viewModel: AddressViewModel) : Function1<Result<*>, Unit> {

    override fun invoke(result: Result<*>) {
        when (result.status) {
            Result.Status.SUCCESS -> {
                viewModel.loadingState().accept(BaseViewModel.LoadingViewState(false))
                (result.data as List<StateResponse>?)?.let {
                    viewModel.stateListLive.value = it
                }
            }
            Result.Status.ERROR -> {
                viewModel.handleError(result.message)
            }
            else -> {
            }
        }
    }
}
