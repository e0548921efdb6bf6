package com.g3.community_ui.util.extension

import android.content.Context
import android.widget.Toast

/** Shows [message] briefly. */
fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
