package com.ixdaro.ecommerce.v2.otp.models

import com.google.gson.annotations.SerializedName

/** Whether an account already uses the asked e-mail address. */
class ValidateEmailResponse(
    @SerializedName("exists")
    val exists: Boolean = false
)
