package com.ixdaro.ecommerce.common.utility

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.LayoutNewSearchBarBinding
import com.ixdaro.ecommerce.databinding.LayoutSearchBarBinding

/**
 * Wraps either the old or the new search bar layout so callers read one set of views. When both
 * bindings are given, the old binding wins for every shared view.
 */
class SearchBarBindingAdapter(val oldSearchBinding: LayoutSearchBarBinding? = null, val newSearchBinding: LayoutNewSearchBarBinding? = null) {
    val rootView: View? = oldSearchBinding?.root ?: newSearchBinding?.root
    val secondaryView: View? = oldSearchBinding?.searchBarLayout ?: newSearchBinding?.searchBarLayout

    val resultsList: RecyclerView? = oldSearchBinding?.searchResultList ?: newSearchBinding?.searchResultList
    val container: ConstraintLayout? = oldSearchBinding?.searchResultContainer ?: newSearchBinding?.searchResultContainer
    /**
     * Only the new layout has a query text, so this is null when only the old binding is given.
     */
    val queryText: TextView? = newSearchBinding?.searchText
    val iconView: ImageView? = oldSearchBinding?.searchIcon ?: newSearchBinding?.searchIcon
}
