/*
 * Styles a plain text view once, at construction, as a centred semi-bold title; the holder sets
 * the text.
 */
package com.ixdaro.ecommerce.newwidget.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.ixdaro.ecommerce.R

/** The second title design of a widget: a centred, semi-bold title. */
class WidgetTitle2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        typeface = ResourcesCompat.getFont(context, R.font.g3_semibold)
        // The dimension is already in pixels, so COMPLEX_UNIT_PX is used; the default sp unit
        // would scale it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen._15_g3_ssp))
    }
}
