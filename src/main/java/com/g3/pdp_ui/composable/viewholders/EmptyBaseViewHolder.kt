package com.g3.pdp_ui.composable.viewholders

import android.view.View
import com.g3.core.data.model.pdp.PdpRow

/** The holder of a row or widget the page does not draw: a bare view that binds nothing. */
class EmptyBaseViewHolder(view: View) : PdpBaseViewHolder(view) {
    override fun onBind(row: PdpRow<out Any>, position: Int) = Unit
}
