/*
 * Checks the CPF mask that BrazilTextUtils applies to a real EditText, both when digits are typed
 * one at a time and when whole text is set at once, including deleting back over a separator.
 */
package com.ixdaro.android.shared.utility

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrazilTextUtilsTest {

    /**
     * The callback writes the formatted text back and moves the cursor to its end, so the next
     * appended digit lands after the mask.
     */
    private fun cpfField(): EditText {
        val field = EditText(RuntimeEnvironment.getApplication())
        BrazilTextUtils().attachFormatter(field, object : BrazilTextUtils.TextUpdate {
            override fun onTextFormatted(text: String) {
                field.setText(text)
                field.setSelection(text.length)
            }
        })
        return field
    }

    @Test
    fun typedDigitsGetTheCpfMask() {
        val field = cpfField()
        "12345678901".forEach { field.append(it.toString()) }
        // Eleven digits become 123.456.789-01.
        assertEquals("123.456.789-01", field.text.toString())
    }

    @Test
    fun pastedDigitsAreSplitAndDeletionAddsNoSeparator() {
        val field = cpfField()
        field.setText("1234")
        // Four digits set in one go are split after the third digit: "1234" becomes "123.4".
        assertEquals("123.4", field.text.toString())

        field.setText("123.")
        // Going from "123." to "123" is a deletion, and the dot is not put back.
        field.setText("123")
        assertEquals("123", field.text.toString())
    }
}
