// Stand-in for the Paytm All-in-One payment SDK (com.paytm.appinvokesdk), which no registry serves: the order the
// checkout hands to TransactionManager.
package com.paytm.pgsdk

class PaytmOrder(
    val orderId: String?,
    val mid: String?,
    val txnToken: String?,
    val amount: String?,
    val callbackUrl: String?
)
