/*
 * Stacks two centered text views, a bold score above a category name, built in code without a
 * layout file; setUpSubRatingCategory fills both.
 */
package com.ixdaro.ecommerce.common.customview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale

/** One sub-rating of a product's reviews as a badge: its score (out of 5) over the category's name. */
class CircularSubRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val scoreText = TextView(context).apply {
        setTypeface(typeface, Typeface.BOLD)
        gravity = Gravity.CENTER
    }
    private val categoryText = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(scoreText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(categoryText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setUpSubRatingCategory(categoryName: String, score: Double) {
        // Locale.US keeps the decimal point a dot whatever the device locale, and %.1f rounds to
        // one place, so 4.26 shows as "4.3".
        scoreText.text = String.format(Locale.US, "%.1f", score)
        categoryText.text = categoryName
    }
}
