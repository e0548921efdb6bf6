package com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodRepository
import javax.inject.Inject

/** View model of the manage-payment-methods screen (bound in the app's view model map). */
class ManagePaymentMethodViewModel @Inject constructor(
    prefs: SharedPreferencesManager,
    repository: PaymentMethodRepository
) : BaseViewModel()
