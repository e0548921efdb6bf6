package com.ixdaro.ecommerce.common.utility

/** A request the backend refused for its reCAPTCHA check; [shouldRetry] says whether sending it again may pass. */
class RecaptchaException(message: String?, val shouldRetry: Boolean) : Exception(message)
