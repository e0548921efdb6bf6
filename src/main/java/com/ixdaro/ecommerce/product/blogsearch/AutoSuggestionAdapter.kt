/*
 * Renders search suggestions as rows in a RecyclerView. updateSuggestions replaces the query and
 * the list together and redraws every row, so the highlight uses the query passed in with that
 * list. Each row bolds the first case-insensitive match of the trimmed query in its text and shows
 * the trending icon according to its flag. It shows a picture only when the new-suggestion flag is
 * true and the row has a non-blank image URL. A tap passes the row's suggestion to the listener.
 */
package com.ixdaro.ecommerce.product.blogsearch

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemSearchAutosuggestionBinding
import com.ixdaro.ecommerce.v2.product.models.searchsuggestions.SearchSuggestionsData

/**
 * The search's suggestion rows: each shows its text with the typed query in bold, its picture with the new
 * suggestions, and a mark when it is trending; a tap reports the suggestion to the listener.
 */
class AutoSuggestionAdapter(
    private val imageLoader: ImageLoaderGlide,
    private val listener: AutoSuggestActionListener,
    private val showNewSearchSuggestion: Boolean?
) : RecyclerView.Adapter<AutoSuggestionAdapter.SuggestionViewHolder>() {

    private var query = ""
    private var suggestions: List<SearchSuggestionsData> = emptyList()

    fun updateSuggestions(query: String, suggestions: List<SearchSuggestionsData>) {
        this.query = query
        this.suggestions = suggestions
        notifyDataSetChanged()
    }

    override fun getItemCount() = suggestions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SuggestionViewHolder(ItemSearchAutosuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) = holder.bind(suggestions[position])

    inner class SuggestionViewHolder(private val binding: ItemSearchAutosuggestionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(suggestion: SearchSuggestionsData) {
            val text = suggestion.searchText.orEmpty()
            val styled = SpannableString(text)
            // Example: the query " sho" trims to "sho". In "Red Shoes" the match is found at index
            // 4, so the span covers indices 4 up to 7, which is "Sho".
            val start = text.indexOf(query.trim(), ignoreCase = true)
            // An empty string matches at index 0, so a blank query is skipped rather than setting
            // a zero-length span.
            if (query.isNotBlank() && start >= 0) {
                styled.setSpan(StyleSpan(Typeface.BOLD), start, start + query.trim().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.tvSuggestion.text = styled
            binding.ivTrending.visibility = if (suggestion.isTrendingSuggestion) View.VISIBLE else View.GONE
            // A null flag counts as off.
            if (showNewSearchSuggestion == true && !suggestion.imageurl.isNullOrBlank()) {
                binding.ivSuggestion.visibility = View.VISIBLE
                imageLoader.loadImage(suggestion.imageurl, binding.ivSuggestion)
            } else {
                binding.ivSuggestion.visibility = View.GONE
            }
            binding.root.setOnClickListener { listener.onSuggestionSelected(suggestion) }
        }
    }
}
