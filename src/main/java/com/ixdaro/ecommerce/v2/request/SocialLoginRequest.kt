/*
 * Mutable Gson request body for a social login, with every field defaulting to null. Gson's
 * default serialization leaves null fields out of the JSON.
 */
package com.ixdaro.ecommerce.v2.request

import com.google.gson.annotations.SerializedName

data class SocialLoginRequest (
    @SerializedName("dob")
    var dob: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("gender")
    var gender: String? = null
)
