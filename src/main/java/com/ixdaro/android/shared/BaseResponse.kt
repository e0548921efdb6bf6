/*
 * Gson model of a server reply carrying an optional message and an optional "newToken" value;
 * getMessageText returns message as is.
 */
package com.ixdaro.android.shared

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BaseResponse(
    @Expose
    @SerializedName("message")
    var message: String? = null,
    @Expose
    @SerializedName("newToken")
    var newToken: String? = null
) {
    fun getMessageText(): String? {
        return message
    }
}
