/*
 * Lays out a category name, a horizontal progress bar and a score text in one row. The name and
 * the bar split the spare width equally, and the score takes only its own width.
 * setUpSubRatingCategory fills all three from one score.
 */
package com.ixdaro.ecommerce.common.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import java.util.Locale

/**
 * One sub-rating of a product's reviews in a row: the category's name, a bar filled to its score (out of 5)
 * and the score.
 */
class HorizontalSubRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val categoryText = TextView(context)
    private val scoreBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = MAX_SCORE_STEPS }
    private val scoreText = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(categoryText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(scoreBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(scoreText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setUpSubRatingCategory(categoryName: String, score: Double) {
        categoryText.text = categoryName
        // The bar has 50 steps for a 0 to 5 score, ten per point: 3.7 gives 3.7*50/5 = 37, and
        // toInt truncates, so 3.78 gives 37 too.
        scoreBar.progress = (score * MAX_SCORE_STEPS / MAX_SCORE).toInt()
        scoreText.text = String.format(Locale.US, "%.1f", score)
    }

    private companion object {
        const val MAX_SCORE = 5.0
        const val MAX_SCORE_STEPS = 50
    }
}
