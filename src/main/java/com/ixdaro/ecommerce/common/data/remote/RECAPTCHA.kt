package com.ixdaro.ecommerce.common.data.remote

/**
 * Marks a V2Client call that is to carry a reCAPTCHA token for [action]; kept at run time so that
 * whatever builds the request can read it from the called method.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RECAPTCHA(val action: String, val shouldAddToken: Boolean)
