package com.ixdaro.ecommerce.common.payment.paymentmethod

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import javax.inject.Inject

/** Payment methods' data source, shared by the payment and saved-card view models. */
class PaymentMethodRepository @Inject constructor(
    v2RemoteDataStore: V2RemoteDataStore,
    prefs: SharedPreferencesManager
)
