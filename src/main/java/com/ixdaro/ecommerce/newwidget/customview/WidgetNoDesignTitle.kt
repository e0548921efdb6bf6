/*
 * Lays out one row holding an optional square icon and a text title. The icon's side and the text
 * size come from the same pixel dimension. Two settable properties drive the row: one shows or
 * hides the icon and loads it, and the other replaces the title text.
 */
package com.ixdaro.ecommerce.newwidget.customview

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide

/**
 * A widget title without a design: an optional icon (loaded from [ivTitle] through [imageLoader])
 * before the title text, whose runs are coloured by [tvSpannableTitle].
 */
class WidgetNoDesignTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val iconView = ImageView(context)
    private val titleView = AppCompatTextView(context)

    var imageLoader: ImageLoaderGlide? = null

    /**
     * Set imageLoader before this property, because the loader is read only at this moment. With
     * no loader the icon becomes visible but nothing loads, and setting a loader afterwards does
     * not reload it. A null or blank value hides the icon.
     */
    var ivTitle: String? = null
        set(value) {
            field = value
            iconView.visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
            if (!value.isNullOrBlank()) imageLoader?.loadImage(value, iconView)
        }

    var tvSpannableTitle: SpannableString? = null
        set(value) {
            field = value
            titleView.text = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The gap after the icon is a third of this size, using integer division. For example, 46
        // px gives a 15 px gap.
        val iconSize = context.resources.getDimensionPixelSize(R.dimen._15_g3_ssp)
        addView(iconView, LayoutParams(iconSize, iconSize).apply { marginEnd = iconSize / 3 })
        iconView.visibility = View.GONE
        titleView.typeface = ResourcesCompat.getFont(context, R.font.g3_semibold)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen._15_g3_ssp))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
