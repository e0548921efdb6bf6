/*
 * EditText that steers input toward a MM/YY expiry date and splits it back into Month and Year.
 * After each edit the watcher tries to parse the whole text as "MM/yy". Only when that fails does
 * it repair partial input by adding or removing the "/" and padding or clearing the month. Each
 * repair calls setText, which re-enters the watcher, and previousText then tells the next pass
 * whether the separator was already there. Long-click, text selection and keyboard suggestions are
 * turned off.
 */
package com.ixdaro.android.shared.utility

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * TextView with TextWatcher to handle valid Expiry date like MM/YY.
 * Has functionality to provide Month and Year for saved[TextView]
 */
public class PaymentExpiryDate : AppCompatEditText {

    /**
     * Text after the last partial-input correction; used to tell whether the
     * separator "/" was already present when a [ParseException] was raised by
     * [SimpleDateFormat.parse]
     */
    private var previousText: String = ""

    /**
     * Simple [TextWatcher] to handle the [text] appearance
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

        }

        // A full entry like "08/27" parses and is left unchanged.
        override fun afterTextChanged(editable: Editable) {
            val enteredText: String = editable.toString()
            val dateFormatter: DateFormat = SimpleDateFormat("MM/yy", Locale.GERMANY)
            val calendar: Calendar = Calendar.getInstance()
            try {
                calendar.time = dateFormatter.parse(enteredText)
            } catch (e: ParseException) {
                /**
                 * Incomplete input: add or remove the "/" separator and reset an invalid month.
                 */
                if (editable.length == 2 && !previousText.contains("/")) {
                    // Two digits with no earlier "/": a month up to 12, e.g. "08", becomes "08/"
                    // with the cursor at the end; above 12, e.g. "15", the field is cleared.
                    val month: Int = Integer.parseInt(enteredText)
                    if (month <= 12) {
                        this@PaymentExpiryDate.setText(this@PaymentExpiryDate.text.toString() + "/")
                        setSelection(this@PaymentExpiryDate.text.toString().length)
                    } else {
                        this@PaymentExpiryDate.setText("")
                        setSelection(this@PaymentExpiryDate.text.toString().length)
                    }
                } else if (editable.length == 2 && previousText.contains("/")) {
                    val month = Integer.parseInt(enteredText)
                    if (month <= 12) {
                        this@PaymentExpiryDate.setText(this@PaymentExpiryDate.text.toString().substring(0, 1))
                        setSelection(this@PaymentExpiryDate.text.toString().length)
                    } else {
                        this@PaymentExpiryDate.setText("")
                        setSelection(this@PaymentExpiryDate.text.toString().length)
                    }
                } else if (editable.length == 1) {
                    val month = Integer.parseInt(enteredText)
                    if (month > 1) {
                        this@PaymentExpiryDate.setText("0" + this@PaymentExpiryDate.text.toString() + "/")
                        setSelection(this@PaymentExpiryDate.text.toString().length)
                    }
                }
                // Read after any setText, so it holds the repaired text.
                previousText = this@PaymentExpiryDate.text.toString()
            }
        }
    }

    /**
     * Initialize constructors
     */
    public constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    @JvmOverloads
    public constructor(context: Context) : super(context) {
        init()
    }

    /**
     * Add Text Change Listener
     */
    private fun init() {
        addTextChangedListener(this.textWatcher)
        // Disabling long-click and selection keeps the copy/paste action menu from appearing on
        // this field.
        isLongClickable = false
        setTextIsSelectable(false)
    }

    /**
     * Returns the [Month] of a MONTH/YEAR entry, or null if the text has no such form.
     */
    public fun getMonth(): Month? {
        // Splits on "/" and needs exactly two parts; "08/27" gives AUG, and "08/" also gives AUG
        // because the empty year still counts as a second part.
        val date = text.toString()
        if (!TextUtils.isEmpty(date)) {
            val splitArray  = date.split("/")
            if (splitArray.size == 2) {
                return Month.fromString(splitArray[0])
            }
        }
        return null
    }

    public fun getYear() : Year? {
        val date = text.toString()
        if (!TextUtils.isEmpty(date)) {
            val splitArray  = date.split("/")
            if (splitArray.size == 2) {
                return Year.fromString(splitArray[1])
            }
        }
        return null
    }

    override fun isSuggestionsEnabled(): Boolean {
        return false
    }


}
