/*
 * Renders a list of ViewSimilarTitle entries as tabs. The selected title gets the accent colour
 * and an underline, and a divider follows every title except the last. Taps report the holder's
 * adapter position to onClick. The adapter never changes selection itself, so the caller must
 * submit a list with updated isSelected flags to move the highlight.
 */
package com.ixdaro.ecommerce.newwidget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.common.utility.getColorFromAttr
import com.ixdaro.ecommerce.common.utility.getViewSimilarTitleDiffCallback
import com.ixdaro.ecommerce.databinding.ItemViewSimilarTitleBinding

class ViewSimilarTitlesAdapter(private val mSessionManager: SessionManager, private val isParentLuxe: Boolean, private val onClick: (position: Int) -> Unit) : ListAdapter<ViewSimilarTitle, ViewSimilarTitlesAdapter.ViewSimilarTitlesViewHolder>(
    getViewSimilarTitleDiffCallback()) {

    /**
     * Both colours start at 0 and are read from the theme in onCreateViewHolder, which always runs
     * before any bind. Each new holder re-reads them, so all holders use the latest values.
     */
    private var selectedColor: Int = 0
    private var unselectedColor: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewSimilarTitlesViewHolder {
        // isParentLuxe selects the theme, and both colour attributes are resolved from that theme.
        val tempTheme = mSessionManager.getTheme(isParentLuxe)
        selectedColor = parent.context.getColorFromAttr(R.attr.customColorAccent, themeResId = tempTheme)
        unselectedColor = parent.context.getColorFromAttr(R.attr.colorOnBackground, themeResId = tempTheme)
        val binding = ItemViewSimilarTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewSimilarTitlesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewSimilarTitlesViewHolder, position: Int) {
        // getOrNull turns an out-of-range position into null, and bindTo then leaves the recycled
        // view showing its previous content.
        holder.bindTo(currentList.getOrNull(position))
    }

    inner class ViewSimilarTitlesViewHolder(private val binding: ItemViewSimilarTitleBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setSafeOnClickListener {
                // Taps that land while the holder has no adapter position, such as during removal,
                // are dropped.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onClick(bindingAdapterPosition)
                }
            }
        }

        fun bindTo(item: ViewSimilarTitle?) {
            item?.let {
                binding.tvTitle.text = it.title
                binding.tvTitle.setTextColor(if (it.isSelected) selectedColor else unselectedColor)
                binding.viewTitleUnderLine.visibility = if (it.isSelected) View.VISIBLE else View.GONE
                // No divider after the last title
                binding.viewDivider.visibility = if (bindingAdapterPosition < currentList.size - 1) View.VISIBLE else View.GONE
            }
        }
    }
}
