/*
 * Shows a list of SearchTag values as plain TextViews built in code, with no layout file. setData
 * replaces the whole list and redraws every row. Each bound row reports its tag's name and type to
 * the optional listener when tapped.
 */
package com.ixdaro.ecommerce.product.productdetails

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The product page's row of search tags; a tapped tag goes to [listener] with its text and kind. */
class SearchTagsAdapter(
    private val listener: SearchTagsListener? = null
) : RecyclerView.Adapter<SearchTagsAdapter.SearchTagHolder>() {

    private val tags = ArrayList<SearchTag>()

    class SearchTagHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun setData(searchTags: List<SearchTag>) {
        tags.clear()
        tags.addAll(searchTags)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchTagHolder {
        // Converts 8dp to pixels using screen density. For example, density 2.0 gives 16px
        // horizontally and 8px vertically.
        val padding = (parent.resources.displayMetrics.density * 8).toInt()
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        return SearchTagHolder(textView)
    }

    override fun onBindViewHolder(holder: SearchTagHolder, position: Int) {
        val tag = tags[position]
        holder.textView.text = tag.name
        // The click lambda captures the tag bound at this position. A rebind replaces the lambda,
        // and with a null listener the tap does nothing.
        holder.textView.setOnClickListener { listener?.onSearchTagClicked(tag.name, tag.type) }
    }

    override fun getItemCount(): Int = tags.size
}
