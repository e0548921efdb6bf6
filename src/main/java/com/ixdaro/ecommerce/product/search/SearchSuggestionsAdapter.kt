/*
 * Shows search suggestions as tappable rows and hands the chosen SearchData to a listener.
 * setSuggestions copies the list, keeps the listener and redraws every row. onBindViewHolder
 * builds each row's label and click handler from the item at that position. Rows can only exist
 * after setSuggestions, since the list starts empty, so the lateinit listener is always set before
 * any tap.
 */
package com.ixdaro.ecommerce.product.search

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.response.SearchData

class SearchSuggestionsAdapter : RecyclerView.Adapter<SearchSuggestionsAdapter.MYVH>() {

    private var items = arrayListOf<SearchData>()
    /**
     * Given with the items by setSuggestions, so every row shown has a listener to tap.
     */
    private lateinit var action: SearchSuggestionsAction

    /**
     * Replaces the rows with [items], whose taps go to [action].
     */
    fun setSuggestions(items: List<SearchData>, action: SearchSuggestionsAction) {
        // The list is copied, so later changes to the caller's list do not reach the rows unless
        // setSuggestions is called again.
        this.items = ArrayList(items)
        this.action = action
        notifyDataSetChanged()
    }

    class MYVH(view: View?) : RecyclerView.ViewHolder(view!!) {

        val titleView: TextView? = itemView.findViewById(R.id.tv_title)

    }

    interface SearchSuggestionsAction {

        fun onSuggestionSelected(searchData: SearchData)

    }

    /**
     * Looks up the item by adapter position at tap time, so the index must still be within the
     * current list.
     */
    private fun onSuggestionClicked(index: Int, view: View?) {
        val data = items[index]
        action.onSuggestionSelected(data)
    }

    override fun onBindViewHolder(holder: MYVH, position: Int) {
        // For example, name "Shoe" and category "Men" give "Shoe - Men", and the bold span then
        // covers offsets 7 to 10.
        val name = "${items[position].name} - "
        val category = items[position].category
        val title = SpannableString("$name$category")
        // Category part of the suggestion is shown in bold
        title.setSpan(StyleSpan(Typeface.BOLD), name.length, name.length + category.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        holder.titleView?.text = title
        // The listener captures the position it was bound with and is replaced every time the row
        // is bound again.
        holder.itemView.setOnClickListener {
            onSuggestionClicked(position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MYVH {
        return MYVH(LayoutInflater
            .from(parent.context)
            .inflate(R.layout.each_search_suggestion, parent, false))
    }

    override fun getItemCount(): Int = items.count()
}
