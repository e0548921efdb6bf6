package com.ixdaro.ecommerce.v2.profile.models

import com.google.gson.annotations.SerializedName

data class EditUserInfoRequest(
    @SerializedName("meta")
    var meta: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("emailId")
    var emailId: String? = null
)
