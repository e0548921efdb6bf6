package com.ixdaro.ecommerce.product.booking

import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.cart.models.CommissionResponse
import io.reactivex.Single
import javax.inject.Inject

/** The order confirmation's way to the backend: the commission a member earns on an amount. */
class OrderConfirmationRepository {

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    init {
        App.appComponent().inject(this)
    }

    fun getCommission(userId: String, amount: Int): Single<CommissionResponse> =
        v2RemoteDataStore.fetchPaymentOffers(amount, userId).map { it as CommissionResponse }
}
