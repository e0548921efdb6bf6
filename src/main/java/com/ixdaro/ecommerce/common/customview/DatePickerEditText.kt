package com.ixdaro.ecommerce.common.customview

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A date field (a birth date): tapping it opens a date picker limited to [minDate]..[maxDate], and the picked day
 * is written as dd/MM/yyyy; it takes no typing.
 */
class DatePickerEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    var minDate: Date = Calendar.getInstance().apply { set(1900, Calendar.JANUARY, 1) }.time
    var maxDate: Date = Date()

    /** initDatePicker under the name the personal details dialog calls it by. */
    fun setupDatePicker() = initDatePicker()

    fun initDatePicker() {
        isFocusable = false
        setOnClickListener {
            val shown = Calendar.getInstance().apply {
                time = runCatching { FORMAT.parse(text.toString()) }.getOrNull() ?: maxDate
            }
            DatePickerDialog(context, { _, year, month, day ->
                setText(FORMAT.format(Calendar.getInstance().apply { set(year, month, day) }.time))
            }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).apply {
                datePicker.minDate = minDate.time
                datePicker.maxDate = maxDate.time
            }.show()
        }
    }

    private companion object {
        val FORMAT = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
    }
}
