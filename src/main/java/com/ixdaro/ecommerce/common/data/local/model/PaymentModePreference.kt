package com.ixdaro.ecommerce.common.data.local.model

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.payment.PaymentMethod

/**
 * The apps in the order the payment configuration prefers them (PaymentMethod.UPI's app order); the apps it
 * does not name keep their order after them.
 */
fun List<PaymentMode.ChildPaymentMethod>.sortByPreference(mPrefs: SharedPreferencesManager): List<PaymentMode.ChildPaymentMethod> {
    val priority = PaymentMethod.UPI.appPriority.orEmpty()
    return sortedBy { app -> priority.indexOf(app.code).let { if (it < 0) priority.size else it } }
}
