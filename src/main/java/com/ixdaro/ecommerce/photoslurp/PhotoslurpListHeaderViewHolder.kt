package com.ixdaro.ecommerce.photoslurp

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The head row of a photo feed list, where its sort order is picked; a "photoslurp-listing" route that names no
 * sort order opens the list in [defaultSortBy]'s (FragmentFromRoute).
 */
class PhotoslurpListHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /** The newest posts first. */
        fun defaultSortBy(): String = "recent"
    }
}
