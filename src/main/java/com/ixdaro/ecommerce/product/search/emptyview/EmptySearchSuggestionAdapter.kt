/*
 * Lists groups of keyword chips, one row per SearchSuggestion, with the group title above its
 * chips. setSuggestions replaces the groups and redraws. Tapping a chip sends its text and the
 * group title to that group's own interactor.
 */
package com.ixdaro.ecommerce.product.search.emptyview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.addChips

class EmptySearchSuggestionAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Empty until setSuggestions gives the groups to show.
     */
    private var suggestions: List<SearchSuggestion> = emptyList()

    /**
     * Replaces the groups shown with [suggestions].
     */
    fun setSuggestions(suggestions: List<SearchSuggestion>) {
        this.suggestions = suggestions
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_suggestion, parent, false)
        ) {}
    }

    override fun getItemCount(): Int = suggestions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val suggestion = suggestions[position]
        view.findViewById<TextView>(R.id.tvSearchSuggestionTitle).text = suggestion.title
        // The chips are added through the addChips extension on each bind, and every one is
        // created checked.
        view.findViewById<ChipGroup>(R.id.cgSearchSuggestion).addChips(
            LayoutInflater.from(view.context),
            suggestion.searchSuggestionKeywordList,
            isChecked = true
        ) {
            // Here "it" is the tapped chip; its label and this group's title identify which
            // keyword was picked.
            suggestion.emptySearchInteractor.onEmptySearchAction(it.text.toString(), suggestion.title)
        }
    }
}
