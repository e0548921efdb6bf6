/*
 * Formats digits typed into an EditText toward the pattern XXX.XXX.XXX-XX. Each suggested string
 * goes to TextUpdate instead of being written to the field, so the caller's onTextFormatted must
 * set the text. beforeTextChanged stores the old length so that onTextChanged can tell typing from
 * deleting. That length is a single field per instance, so every EditText attached through the
 * same instance shares it.
 */
package com.ixdaro.android.shared.utility

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class BrazilTextUtils {
    companion object {
    }

    interface TextUpdate {
        fun onTextFormatted(text : String)
    }

    fun attachFormatter(etCPF : EditText, textUpdate: TextUpdate) {
        addFormatter(etCPF, textUpdate)
    }

    var previousLength = 0

    private fun addFormatter(etCPF : EditText, textUpdate: TextUpdate) {
        etCPF.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousLength = s?.length ?: 0
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val currentText = s.toString()
                val isDeleting = previousLength > (s?.length ?: 0)

                var formattedText = ""
                // Typing the 3rd character, e.g. "123", suggests "123."; deleting down to 3
                // characters adds nothing, so the user can erase the separator.
                if (currentText.length == 3 && !isDeleting) {
                    formattedText = "$currentText."
                }
                // At 4 characters without a trailing ".", Utility.insertString is asked for "." at
                // index 3; the 7/8 and 11/12 checks repeat this for the second "." and the "-".
                if (currentText.length == 4) {
                    val lastLetter = currentText.substring(currentText.length - 1)
                    if (lastLetter != ".") {
                        formattedText = Utility.insertString(currentText, ".", 3)
                    }
                }
                if (currentText.length == 7 && !isDeleting) {
                    formattedText = "$currentText."
                }
                if (currentText.length == 8) {
                    val lastLetter = currentText.substring(currentText.length - 1)
                    if (lastLetter != ".") {
                        formattedText = Utility.insertString(currentText, ".", 7)
                    }
                }
                if (currentText.length == 11 && !isDeleting) {
                    formattedText = "$currentText-"
                }
                if (currentText.length == 12) {
                    val lastLetter = currentText.substring(currentText.length - 1)
                    if (lastLetter != "-") {
                        formattedText = Utility.insertString(currentText, "-", 11)
                    }
                }
                // Fires only when some rule produced a suggestion.
                if (formattedText.isNotEmpty()) {
                    textUpdate.onTextFormatted(formattedText)
                }
            }
        })
    }
}
