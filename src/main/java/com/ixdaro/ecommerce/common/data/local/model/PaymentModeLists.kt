package com.ixdaro.ecommerce.common.data.local.model

/** The gateway's net banking banks (code to name) as the list's options, sorted by name. */
val PaymentMode.netBankingList: ArrayList<PaymentMode.ChildPaymentMethod>
    get() = ArrayList(netbanking.orEmpty().map { (code, name) -> PaymentMode.ChildPaymentMethod(code = code, name = name) }
        .sortedBy { it.name })
