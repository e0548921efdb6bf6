package com.ixdaro.android.shared.utility

import android.content.Context
import android.widget.Toast

/** Shows [message] briefly. */
fun Context.toast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** Shows [message] for the long toast duration. */
fun Context.longToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

/** As [Context.toast]; nothing is shown without a context. */
@JvmName("toastIn")
fun toast(context: Context?, message: CharSequence) {
    context?.toast(message)
}

/** As [Context.longToast]; nothing is shown without a context. */
@JvmName("longToastIn")
fun longToast(context: Context?, message: CharSequence) {
    context?.longToast(message)
}
