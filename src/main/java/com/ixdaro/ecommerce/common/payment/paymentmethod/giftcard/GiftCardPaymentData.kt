package com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard

class GiftCardPaymentData
