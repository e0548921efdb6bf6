// Stand-in for the app's Verloop chat helper (the Verloop chat SDK is not served by any registry): it keeps the
// support chat the user opened (its recipe, flow and order) until logout.
package com.ixdaro.ecommerce.common.utility

import android.content.Context

object VerloopUtil {

    data class ChatSession(val recipeId: String, val flow: String, val orderNumber: String?)

    var session: ChatSession? = null
        private set

    fun startChat(context: Context, recipeId: String, flow: String, orderNumber: String?) {
        session = ChatSession(recipeId, flow, orderNumber)
    }

    fun logout() {
        session = null
    }
}
