package com.ixdaro.ecommerce.v2.otp.models

import com.google.gson.annotations.SerializedName

/** The answer to an OTP request: whether the number already belongs to a member. */
class GenerateOtpResponse(
    @SerializedName("isExistingUser")
    val isExistingUser: Boolean = false
)
