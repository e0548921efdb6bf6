/*
 * Gson model of an error body with nullable text fields stack, code, name and message and two
 * nullable integer status fields, both starting at 0 when not set.
 */
package com.ixdaro.android.shared

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Error(
    @Expose
    @SerializedName("stack")
    var stack: String? = null,
    @Expose
    @SerializedName("code")
    var code: String? = null,
    @Expose
    @SerializedName("name")
    var name: String? = null,
    @Expose
    @SerializedName("message")
    var message: String? = null,
    @Expose
    @SerializedName("status")
    var status: Int? = 0,
    @Expose
    @SerializedName("statusCode")
    var statusCode: Int? = 0
) {
    /**
     * Joins every field into one line with each value quoted, so an unset text field shows as
     * 'null'.
     */
    override fun toString(): String {
        return "Error{" +
                "stack = '" + stack + '\''.toString() +
                ",code = '" + code + '\''.toString() +
                ",name = '" + name + '\''.toString() +
                ",message = '" + message + '\''.toString() +
                ",status = '" + status + '\''.toString() +
                ",statusCode = '" + statusCode + '\''.toString() +
                "}"
    }
}
