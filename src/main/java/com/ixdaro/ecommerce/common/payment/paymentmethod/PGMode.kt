package com.ixdaro.ecommerce.common.payment.paymentmethod

/** How an order is paid through the payment gateway. */
enum class PGMode {
    UPI, VPA, CRED, CREDIT, DEBIT, NET_BANKING, WALLET
}
