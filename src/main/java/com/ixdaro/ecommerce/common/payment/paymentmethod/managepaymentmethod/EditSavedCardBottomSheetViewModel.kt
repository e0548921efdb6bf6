package com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodRepository
import javax.inject.Inject

/** View model of the edit-saved-card sheet (bound in the app's view model map). */
class EditSavedCardBottomSheetViewModel @Inject constructor(repository: PaymentMethodRepository) : BaseViewModel()
