package com.ixdaro.android.shared.utility

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The card number field of the card payment form: [cardNumber] is what was typed, digits only (spaces and dashes
 * the user put between groups left out).
 */
class CardNumberEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    val cardNumber: String
        get() = text?.filter { it.isDigit() }?.toString() ?: ""
}
