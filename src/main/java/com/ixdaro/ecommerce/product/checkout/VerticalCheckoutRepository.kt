/*
 * Holds the remote data store and the cart use case, which Dagger passes through its injected
 * constructor; it declares no methods.
 */
package com.ixdaro.ecommerce.product.checkout

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.domain.GetCartUseCase
import javax.inject.Inject

class VerticalCheckoutRepository @Inject constructor(
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val getCartUseCase: GetCartUseCase
)
