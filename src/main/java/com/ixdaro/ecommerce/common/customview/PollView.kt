package com.ixdaro.ecommerce.common.customview

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** One option of a text poll: its text over a bar that fills with the option's share of the votes. */
class PollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private val textView = TextView(context).apply { gravity = Gravity.CENTER_VERTICAL }

    init {
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setProgress(percent: Int, animate: Boolean) {
        if (animate) ObjectAnimator.ofInt(progressBar, "progress", 0, percent).start() else progressBar.progress = percent
    }

    fun setProgressBackground(@DrawableRes drawable: Int) {
        progressBar.progressDrawable = ContextCompat.getDrawable(context, drawable)
    }

    /** Back to an unanswered option: no text, an empty bar. */
    fun reset() {
        textView.text = ""
        progressBar.progress = 0
    }
}
