package com.ixdaro.ecommerce.v2.otp.models

class ValidateEmailResponse
