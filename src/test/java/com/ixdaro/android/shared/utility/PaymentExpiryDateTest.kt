/*
 * Checks PaymentExpiryDate as the user types it one character at a time, and the text rules of
 * Month and Year. The type helper appends each character separately so that the field's formatting
 * runs after every keystroke.
 */
package com.ixdaro.android.shared.utility

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentExpiryDateTest {

    private fun field() = PaymentExpiryDate(RuntimeEnvironment.getApplication())

    private fun EditText.type(text: String) = text.forEach { append(it.toString()) }

    @Test
    fun typedExpiryIsCompletedToMonthSlashYear() {
        val date = field()
        date.type("0527")
        // "0527" becomes "05/27", with month MAY and year 27.
        assertEquals("05/27", date.text.toString())
        assertEquals(Month.MAY, date.getMonth())
        assertEquals("27", date.getYear().toString())

        // A first digit above 1 can only be a one-digit month.
        val single = field()
        single.type("4")
        // Typing "4" alone is completed to "04/".
        assertEquals("04/", single.text.toString())
    }

    @Test
    fun invalidMonthClearsAndDeletingTheSlashDropsADigit() {
        val date = field()
        date.type("13")
        // "13" is no month, so the field is cleared and getMonth gives null.
        assertEquals("", date.text.toString())
        assertNull(date.getMonth())

        date.type("05")
        assertEquals("05/", date.text.toString())
        date.setText("05")
        // Setting "05" after "05/" counts as deleting the slash, so one more digit goes and "0" is
        // left.
        assertEquals("0", date.text.toString())
        assertNull(date.getYear())
    }

    @Test
    fun monthAndYearTextRules() {
        assertEquals(Month.MAR, Month.fromString("3"))
        assertEquals(Month.MAR, Month.fromString("03"))
        assertEquals("03", Month.MAR.toString())
        assertNull(Month.fromString("00"))
        assertNull(Month.fromString("13"))
        // Year takes only two digits: "2027" and "2a" both give null.
        assertNull(Year.fromString("2027"))
        assertNull(Year.fromString("2a"))
    }
}
