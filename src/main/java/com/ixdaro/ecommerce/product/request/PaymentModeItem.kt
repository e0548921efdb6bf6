/*
 * Describes one payment mode sent as JSON, and Gson takes each key from its @SerializedName
 * annotation, so renaming a Kotlin property leaves the JSON field names unchanged.
 */
package com.ixdaro.ecommerce.product.request

import com.google.gson.annotations.SerializedName

/**
 * Only payMode and amount are required; every other field is nullable, with card details kept as
 * strings and installment as an Int.
 */
data class PaymentModeItem(
    @SerializedName("pay_mode")
    var payMode: Int,
    @SerializedName("amount")
    var amount: Double,
    @SerializedName("wallet")
    var wallet: String?,
    @SerializedName("channelId")
    var channelId: String?,
    @SerializedName("code")
    var code: String?,
    @SerializedName("gateway_service")
    var gatewayService: String?,
    @SerializedName("type")
    var type: Int?,
    @SerializedName("bank_code")
    var bankCode: String?,
    @SerializedName("card_owner_name")
    var aydenCardOwnerName: String?,
    @SerializedName("card_cvv")
    var aydenCardCVV: String?,
    @SerializedName("card_number")
    var aydenCardNumber: String?,
    @SerializedName("card_expiry_month")
    var aydenCardExpiryMonth: String?,
    @SerializedName("card_expiry_year")
    var aydenCardExpiryYear: String?,
    @SerializedName("installment")
    var aydenInstallmentMonths: Int?
)
