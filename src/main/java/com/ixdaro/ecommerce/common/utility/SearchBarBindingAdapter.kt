/*
 * Puts three differently shaped search bar layouts behind one set of nullable view properties, so
 * a host can work with whichever binding it holds. Each property is resolved once, at
 * construction, from the first non-null binding in the order old, new, toolbar. If several
 * bindings are passed, the earlier one supplies every view it has. queryText has no source in the
 * old layout, so it is null when only that binding is given. The companion invoke uses the top
 * search bar binding only when newBinding is null.
 */
package com.ixdaro.ecommerce.common.utility

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.LayoutNewSearchBarBinding
import com.ixdaro.ecommerce.databinding.LayoutSearchBarBinding
import com.ixdaro.ecommerce.databinding.LayoutToolbarSearchBarBinding

class SearchBarBindingAdapter(val oldSearchBinding: LayoutSearchBarBinding? = null, val newSearchBinding: LayoutNewSearchBarBinding? = null,
                              val toolbarSearchBinding: LayoutToolbarSearchBarBinding? = null) {
    val rootView: View? = oldSearchBinding?.root ?: newSearchBinding?.root ?: toolbarSearchBinding?.root
    val secondaryView: View? = oldSearchBinding?.searchBarLayout ?: newSearchBinding?.searchBarLayout ?: toolbarSearchBinding?.clSearchBox

    val resultsList: RecyclerView? = oldSearchBinding?.searchResultList ?: newSearchBinding?.searchResultList ?: toolbarSearchBinding?.rvHomeSearchTags
    val container: ConstraintLayout? = oldSearchBinding?.searchResultContainer ?: newSearchBinding?.searchResultContainer ?: toolbarSearchBinding?.clSearchBar
    val queryText: TextView? = newSearchBinding?.searchText ?: toolbarSearchBinding?.searchText
    val iconView: ImageView? = oldSearchBinding?.searchIcon ?: newSearchBinding?.searchIcon ?: toolbarSearchBinding?.ivSearch

    companion object {
        /**
         * The forms the hosts write: the collection page (oldBinding / newBinding) and the container (the top
         * search bar, else the toolbar's search bar layout).
         */
        operator fun invoke(
            oldBinding: LayoutSearchBarBinding? = null,
            newBinding: LayoutNewSearchBarBinding? = null,
            topSearchBarBinding: LayoutNewSearchBarBinding? = null,
            toolbarSearchBarLayoutBinding: LayoutToolbarSearchBarBinding? = null
        ): SearchBarBindingAdapter = SearchBarBindingAdapter(oldBinding, newBinding ?: topSearchBarBinding, toolbarSearchBarLayoutBinding)
    }
}
