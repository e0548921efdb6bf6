/*
 * Gson model wrapping an optional Error read from the "error" field; toString prints it as
 * BaseResponseNode{error = '…'}, with 'null' when absent.
 */
package com.ixdaro.android.shared

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BaseResponseNode(
    @Expose
    @SerializedName("error")
    var error: Error? = null

) {
    override fun toString(): String {
        return "BaseResponseNode{" +
                "error = '" + error + '\''.toString() +
                "}"
    }
}
