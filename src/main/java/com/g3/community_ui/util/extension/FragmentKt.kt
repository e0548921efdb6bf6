package com.g3.community_ui.util.extension

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** Shows [message] at the bottom of the screen, or as a toast when the screen has no view. */
fun Fragment.showError(message: String) {
    val root = view
    if (root != null) {
        Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
    } else {
        context?.showToast(message)
    }
}
