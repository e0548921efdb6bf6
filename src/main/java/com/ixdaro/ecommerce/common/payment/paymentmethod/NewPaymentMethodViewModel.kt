/*
 * Empty view model that holds no state; NewPaymentMethodFragment fetches it in onActivityCreated.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod

import androidx.lifecycle.ViewModel

@Deprecated("")
class NewPaymentMethodViewModel : ViewModel() {

}
