/*
 * Lists the payment method kinds an offer can name; each Gson serialized name equals its constant
 * name, so Gson and kotlinx serialization read and write the same strings.
 */
package com.g3.core.data.model.offer

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentMethodType {
    @SerializedName("NB") NB,
    @SerializedName("UPI") UPI,
    @SerializedName("WALLET") WALLET,
    @SerializedName("CARD") CARD,
    @SerializedName("CRED") CRED,
    @SerializedName("COD") COD,
    @SerializedName("SIMPL") SIMPL
}
