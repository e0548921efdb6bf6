package com.ixdaro.ecommerce.common.data.local

import com.google.gson.Gson
import com.ixdaro.ecommerce.common.response.ResponseAddress
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import org.json.JSONObject

/**
 * Keeps what the remote calls hand back and later screens read without a call: the cart and its id, the
 * address book, and the access token a 498 reply renews.
 */
class AppLocalDataStore(private val sharedPreferencesManager: SharedPreferencesManager, private val gson: Gson) {

    /** A 498 reply's body carries the new token ({"token": ...} or {"data": {"token": ...}}). */
    fun updateToken(errorBody: String?) {
        val body = runCatching { JSONObject(errorBody.orEmpty()) }.getOrNull() ?: return
        val token = body.optString("token").ifBlank { body.optJSONObject("data")?.optString("token").orEmpty() }
        if (token.isNotBlank()) sharedPreferencesManager.setAccessTokenNode(token)
    }

    fun saveCartMaster(response: CartMasterResponse?) {
        sharedPreferencesManager.shoppingCartMaster = response
    }

    fun saveCart(response: CartMasterResponse?) = saveCartMaster(response)

    fun saveCartId(cartId: String?) = sharedPreferencesManager.setCartId(cartId)

    fun saveAddresses(addresses: ResponseAddress?) = sharedPreferencesManager.setAddresses(addresses)
}
