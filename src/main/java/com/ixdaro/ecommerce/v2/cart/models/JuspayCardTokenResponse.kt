package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** The card vault's answer to a tokenize call: the card's token, or on a refusal the gateway's error message. */
class JuspayCardTokenResponse {
    @SerializedName("token")
    var token: String? = null
    @SerializedName("error_message")
    var errorMessageText: String? = null
}

/** The gateway's message of a refused tokenize call (read from the 400 answer's body), if it gave one. */
fun JuspayCardTokenResponse.errorMessage(): String? = errorMessageText
