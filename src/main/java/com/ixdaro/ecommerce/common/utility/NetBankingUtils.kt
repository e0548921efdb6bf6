package com.ixdaro.ecommerce.common.utility

import com.ixdaro.ecommerce.common.data.local.model.PaymentMode

/** Bank codes of the popular banks shown first in net banking: HDFC, ICICI, SBI, Axis, Kotak, Yes Bank. */
private val POPULAR_BANK_CODES = listOf("HDFC", "ICIC", "SBIN", "UTIB", "KKBK", "YESB")

/** The popular banks among these, in the popular banks' order. */
fun List<PaymentMode.ChildPaymentMethod>.popularBanks(): List<PaymentMode.ChildPaymentMethod> =
    POPULAR_BANK_CODES.mapNotNull { code -> firstOrNull { it.code == code } }
