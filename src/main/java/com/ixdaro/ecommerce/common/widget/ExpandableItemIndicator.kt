package com.ixdaro.ecommerce.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The arrow of an expandable row: pointing down while collapsed, turned up while expanded. */
class ExpandableItemIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun setExpandedState(isExpanded: Boolean, animate: Boolean) {
        val angle = if (isExpanded) 180f else 0f
        if (animate) animate().rotation(angle) else rotation = angle
    }
}
