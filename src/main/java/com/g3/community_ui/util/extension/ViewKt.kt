package com.g3.community_ui.util.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.Resources
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * @param throttleMs Minimum time in milliseconds between two handled clicks.
 * @param action () -> Unit
 * Sets a throttled click listener on the view.
 * A click is ignored if it comes less than [throttleMs] after the last handled one.
 */
fun View.setThrottledClickListener(
    throttleMs: Long = 600,
    action: () -> Unit
) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // lastClickTime starts at 0, so the first click is always handled.
            if (SystemClock.elapsedRealtime() - lastClickTime < throttleMs) return
            action()
            // The time is taken after the action, so the window counts from when the action
            // finishes.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}

/**
 * Focuses and shows keyboard on a view.
 */
fun View.focusAndShowKeyboard() {
    requestFocus()
    // The keyboard is not shown while the window lacks focus, so it waits for focus.
    if (hasWindowFocus()) {
        showKeyboardWhenFocused(this)
    } else {
        viewTreeObserver.addOnWindowFocusChangeListener(
            object : ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        showKeyboardWhenFocused(this@focusAndShowKeyboard)
                        // The listener removes itself after the first gain of focus, so it fires
                        // only once.
                        viewTreeObserver.removeOnWindowFocusChangeListener(this)
                    }
                }
            })
    }
}

private fun showKeyboardWhenFocused(view: View) {
    if (view.isFocused) {
        // Posting defers the keyboard request until the focus change has been handled.
        view.post { showSoftInputNow(view) }
    }
}

private fun showSoftInputNow(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * @param flashDurationInMillis Duration in milliseconds of the fade out
 * Shows the view, fades it out, then hides it and restores its alpha.
 */
fun View.fadeOut(flashDurationInMillis: Long) {
    alpha = 1f
    visibility = View.VISIBLE
    // The listener also runs if the animation is cancelled, so the view still ends up hidden with
    // its alpha reset.
    animate().setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            this@fadeOut.visibility = View.GONE
            this@fadeOut.alpha = 1f
        }
    }).alpha(0f).setDuration(flashDurationInMillis).start()
}

/**
 * @param durationInMillis Long
 * @param hide Boolean
 * Transitions a view vertically
 */
fun View.slideVertically(
    durationInMillis: Long = 500,
    hide: Boolean
) {
    // The full display height moves the view below the screen whatever its position.
    val deviceHeight = Resources.getSystem().displayMetrics.heightPixels.toFloat()
    if (hide) {
        animate()
            .translationY(deviceHeight)
            ?.setDuration(durationInMillis)
    } else {
        animate()
            ?.translationY(0f)
            ?.setDuration(durationInMillis)
    }
}

fun View.show() {
    visibility = View.VISIBLE
}
