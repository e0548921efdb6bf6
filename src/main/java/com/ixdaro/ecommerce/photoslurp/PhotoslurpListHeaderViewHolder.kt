package com.ixdaro.ecommerce.photoslurp

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The head of a photo feed's list, where its sort order is chosen; a feed opens sorted by [defaultSortBy]. */
class PhotoslurpListHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /** The order a feed opens with when its route names none: the newest posts first. */
        fun defaultSortBy(): String = "recent"
    }
}
