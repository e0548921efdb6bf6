/*
 * Checks Validator's phone, CPF, email, name and PIN code rules, with passing and failing cases
 * for each.
 */
package com.ixdaro.ecommerce.common.utility

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValidatorTest {

    @Test
    fun mobileNumberFollowsTheCountryPatternElseTheIndianRule() {
        assertTrue(Validator.isValidMobileNumber("9876543210"))
        assertFalse(Validator.isValidMobileNumber("1234567890"))
        // The country pattern asks for a 5 followed by eight digits, so the ten-digit Indian
        // number fails it.
        assertTrue(Validator.isValidMobileNumber("501234567", "^5\\d{8}$"))
        assertFalse(Validator.isValidMobileNumber("9876543210", "^5\\d{8}$"))
        // A broken pattern from the config rejects rather than crashes.
        assertFalse(Validator.matchesPattern("123", "(["))
    }

    @Test
    fun cpfNeedsBothCheckDigits() {
        // Under the standard CPF rule, weights 10 to 2 over the first nine digits sum to 295,
        // which leaves 9 mod 11 and gives check digit 2. Weights 11 to 2 over ten digits sum to
        // 347, which leaves 6 and gives 5.
        assertTrue(Validator.isValidCpf("529.982.247-25"))
        assertFalse(Validator.isValidCpf("529.982.247-24"))
        // All-equal digits are refused even though their check digits add up.
        assertFalse(Validator.isValidCpf("111.111.111-11"))
        assertFalse(Validator.isValidCpf("5299822472"))
    }

    @Test
    fun emailNameAndPincode() {
        assertTrue(Validator.isValidEmail("a.b@shop.in"))
        assertFalse(Validator.isValidEmail("a.b@"))
        assertTrue(Validator.isValidName("Anne-Marie D'Souza"))
        assertFalse(Validator.isValidName("R2D2"))
        assertTrue(Validator.isValidPincode("400001"))
        assertFalse(Validator.isValidPincode("040001"))
    }
}
