package com.g3.community_ui.util.extension

import android.widget.TextView
import androidx.core.widget.doOnTextChanged

/** Calls [onChanged] with the new text each time the text changes. */
fun TextView.onTextChanged(onChanged: (CharSequence?) -> Unit) {
    doOnTextChanged { text, _, _, _ -> onChanged(text) }
}
