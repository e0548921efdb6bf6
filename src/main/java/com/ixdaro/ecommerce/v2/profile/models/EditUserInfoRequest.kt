/*
 * A profile edit body: the member's first and last name, email, and the request meta sent with
 * them.
 */
package com.ixdaro.ecommerce.v2.profile.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.request.MetaRequest

/**
 * Every field defaults to null and is a var, so a caller can build it empty and set fields one by
 * one.
 */
data class EditUserInfoRequest(
    @SerializedName("meta")
    var meta: MetaRequest? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("emailId")
    var emailId: String? = null
)
