package com.ixdaro.ecommerce.newwidget.utility

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** An action text added at the end of a widget's title row: where it goes, what it reads and what a tap does. */
data class ActionMenuParams(
    val context: Context,
    val parentLayout: ConstraintLayout,
    val anchorView: View,
    val actionText: String?,
    val textColor: Int,
    val onClick: () -> Unit
)
