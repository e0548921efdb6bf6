package com.g3.community_ui.util.extension

import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doOnTextChanged

/** Calls [onChanged] with the new text each time the text changes. */
fun TextView.onTextChanged(onChanged: (CharSequence?) -> Unit) {
    doOnTextChanged { text, _, _, _ -> onChanged(text) }
}

/** Whether the text holds more than blanks; if not, the field shows [errorMessage]. */
fun EditText.isValidInput(errorMessage: String): Boolean =
    text.isNotBlank().also { if (!it) error = errorMessage }
