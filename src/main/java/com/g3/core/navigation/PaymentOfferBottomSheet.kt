package com.g3.core.navigation

import com.g3.core.data.model.pdp.PDPPaymentOfferDescription

/** Opens the sheet that tells one payment offer in full. */
data class PaymentOfferBottomSheet(val paymentOfferDescription: PDPPaymentOfferDescription) : NavigationDestination()
