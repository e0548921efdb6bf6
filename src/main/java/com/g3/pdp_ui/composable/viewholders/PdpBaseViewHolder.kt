package com.g3.pdp_ui.composable.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.navigation.Destination
import com.g3.pdp_ui.composable.PdpAction
import com.g3.pdp_ui.composable.PdpActionData

/**
 * A product page row's holder: [bind] draws the row at a position, and a click inside it reaches
 * the callback set by the adapter together with the row bound at that moment.
 */
abstract class PdpBaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private var clickCallback: ((View, PdpRow<out Any>) -> Unit)? = null

    /** The row bound last. */
    protected var boundRow: PdpRow<out Any>? = null
        private set

    fun setClickCallback(callback: (view: View, pdpRow: PdpRow<out Any>) -> Unit) {
        clickCallback = callback
    }

    /** Binds [row], then draws it. */
    fun bind(row: PdpRow<out Any>, position: Int) {
        boundRow = row
        onBind(row, position)
    }

    protected abstract fun onBind(row: PdpRow<out Any>, position: Int)

    /** Tells the adapter's callback that [view] was clicked on the bound row. */
    protected fun onClick(view: View) {
        boundRow?.let { clickCallback?.invoke(view, it) }
    }

    /** Asks the page to go to [destination] with [data]: the action rides on the holder's view (its tag) to the callback. */
    protected fun onAction(destination: Destination, data: PdpActionData = PdpActionData()) {
        itemView.tag = PdpAction(destination, data)
        onClick(itemView)
    }
}
