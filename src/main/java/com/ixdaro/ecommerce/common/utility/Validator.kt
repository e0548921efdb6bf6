package com.ixdaro.ecommerce.common.utility

import android.util.Patterns

/** Checks of what shoppers type into forms (login, profile, address). */
object Validator {

    private val NAME = Regex("^[\\p{L} .'-]+$")
    private val INDIAN_MOBILE = Regex("^[6-9]\\d{9}$")
    private val PINCODE = Regex("^[1-9]\\d{5}$")
    private val PHONE = Regex("^\\+?\\d{7,15}$")

    @JvmStatic
    fun isValidEmail(email: String?): Boolean = !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    @JvmStatic
    fun isValidName(name: String?): Boolean = !name.isNullOrBlank() && NAME.matches(name.trim())

    /** A mobile number in the country's [regex]; without one, a ten-digit Indian mobile number. */
    @JvmStatic
    fun isValidMobileNumber(number: String?, regex: String? = null): Boolean =
        !number.isNullOrBlank() && (if (regex.isNullOrBlank()) INDIAN_MOBILE.matches(number) else matchesPattern(number, regex))

    /** A full international number: an optional "+" and 7 to 15 digits. */
    @JvmStatic
    fun isValidPhoneNumber(number: String?): Boolean = !number.isNullOrBlank() && PHONE.matches(number)

    @JvmStatic
    fun matchesPattern(text: String?, regex: String): Boolean =
        text != null && runCatching { Regex(regex).matches(text) }.getOrDefault(false)

    @JvmStatic
    fun isValidPincode(pincode: String?): Boolean = !pincode.isNullOrBlank() && PINCODE.matches(pincode)

    /** A Brazilian CPF: 11 digits (dots and dash allowed), not all alike, with both check digits right. */
    @JvmStatic
    fun isValidCpf(cpf: String?): Boolean {
        val digits = cpf?.filter { it.isDigit() }?.map { it - '0' } ?: return false
        if (digits.size != 11 || digits.distinct().size == 1) return false
        fun check(count: Int): Int {
            val sum = (0 until count).sumOf { digits[it] * (count + 1 - it) }
            val rest = sum % 11
            return if (rest < 2) 0 else 11 - rest
        }
        return check(9) == digits[9] && check(10) == digits[10]
    }
}
