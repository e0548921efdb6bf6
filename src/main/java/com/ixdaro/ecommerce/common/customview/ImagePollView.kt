/*
 * Stacks two children in a FrameLayout: the image fills the frame with center crop, and the text
 * badge, wrapped to its content, sits centred above it. Callers set the badge text and the
 * backgrounds of the frame and the badge; nothing is computed here.
 */
package com.ixdaro.ecommerce.common.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes

/** One option of an image poll: its picture, with the option's share of the votes in a badge over it. */
class ImagePollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val pollImageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    val progressTextView = TextView(context)

    init {
        addView(pollImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added second, so the badge draws over the image.
        addView(progressTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setProgressText(text: String) {
        progressTextView.text = text
    }

    fun setPollBackGround(@DrawableRes drawable: Int) {
        setBackgroundResource(drawable)
    }

    fun setProgressTextBg(@DrawableRes drawable: Int) {
        progressTextView.setBackgroundResource(drawable)
    }
}
