package com.ixdaro.ecommerce.common.utility.tooltip

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/** A small popup with a line of text under the view it explains (the payment summary's shipping info). */
class TooltipWindow(private val context: Context) {

    private val textView = TextView(context).apply {
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    private val popupWindow = PopupWindow(
        textView,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true
    ).apply {
        isOutsideTouchable = true
    }

    /** Shows [text] under [anchor]; a tap outside closes it. */
    fun showToolTip(anchor: View, text: String) {
        textView.text = text
        if (popupWindow.isShowing) popupWindow.dismiss()
        popupWindow.showAsDropDown(anchor)
    }
}
