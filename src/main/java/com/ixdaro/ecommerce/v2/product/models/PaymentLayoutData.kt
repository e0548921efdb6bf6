package com.ixdaro.ecommerce.v2.product.models

import java.io.Serializable

/** The CRED eligibility answer that checkout hands to the payment methods screen. */
class PaymentLayoutData : Serializable
