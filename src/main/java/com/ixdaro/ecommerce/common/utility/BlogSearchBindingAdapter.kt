package com.ixdaro.ecommerce.common.utility

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.ActivityBlogNewSearchBinding
import com.ixdaro.ecommerce.databinding.ActivityBlogSearchBinding

/**
 * The search screen's views from whichever of its two layouts is in use: the new search's or the old one's.
 * A view only one layout has is null with the other.
 */
class BlogSearchBindingAdapter(
    private val oldBinding: ActivityBlogSearchBinding?,
    private val newBinding: ActivityBlogNewSearchBinding?
) {
    val searchEditText: EditText
        get() = newBinding?.searchEditText ?: oldBinding!!.searchEditText
    val searchHomeLayout: View?
        get() = newBinding?.searchHomeLayout ?: oldBinding?.searchHomeLayout
    val searchResultLayout: View?
        get() = newBinding?.searchResultLayout ?: oldBinding?.searchResultLayout
    val searchBarLayout: View?
        get() = newBinding?.searchBarLayout ?: oldBinding?.searchBarLayout
    val clearButton: View?
        get() = newBinding?.clearButton ?: oldBinding?.clearButton
    val backButton: View?
        get() = newBinding?.backButton ?: oldBinding?.backButton
    val suggestionsRecyclerView: RecyclerView?
        get() = newBinding?.suggestionsRecyclerView ?: oldBinding?.suggestionsRecyclerView
    val widgetContainer: View?
        get() = newBinding?.widgetContainer ?: oldBinding?.widgetContainer
    val titleTextView: TextView?
        get() = oldBinding?.titleTextView
    val placeholderTextView: TextView?
        get() = newBinding?.placeholderTextView
}
