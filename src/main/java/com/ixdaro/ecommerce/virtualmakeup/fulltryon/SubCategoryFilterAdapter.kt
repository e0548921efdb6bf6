/*
 * Shows a row of filter tag titles in a RecyclerView and styles each row by whether its tag is
 * selected and by a guide flag set from outside. onCreateViewHolder builds holders through create,
 * which loads fonts and colors once per holder, and onBindViewHolder passes each item, its
 * position and the current flag to bind. A tapped row reports its current adapter position through
 * the callback given to the constructor. Changing the guide flag rebinds every row, because every
 * row's style depends on it.
 */
package com.ixdaro.ecommerce.virtualmakeup.fulltryon

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.databinding.ItemSubCategoryFilterTitleBinding
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse

class SubCategoryFilterAdapter(
    private val clickCallback: (Int) -> Unit
) :
    ListAdapter<FilterTagResponse, SubCategoryFilterAdapter.SubCategoryFilterViewHolder>(
        DIFF_CALLBACK
    ) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryFilterViewHolder {
        return SubCategoryFilterViewHolder.create(parent, clickCallback)
    }

    override fun onBindViewHolder(holder: SubCategoryFilterViewHolder, position: Int) {
        val item = getItem(position)
        // The flag is read at bind time, so rows drawn before setGuideVisible keep their old style
        // until they are rebound.
        holder.bind(item, position, guideVisible)
    }

    private var guideVisible: Boolean = false
    fun setGuideVisible(value: Boolean) {
        // The rows are refreshed only when the value actually changes, so repeated calls with the
        // same value cause no redraw.
        if (guideVisible != value) {
            guideVisible = value
            notifyDataSetChanged()
        }
    }

    class SubCategoryFilterViewHolder(private val binding: ItemSubCategoryFilterTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * These fonts are lateinit and are assigned only in create, so calling bind on a holder
         * built by the constructor alone would throw.
         */
        lateinit var selectedFont: Typeface
        lateinit var unSelectedFont: Typeface
        var clickCallback: ((position: Int) -> Unit)? = null

        var colorBlack = 0
        var colorWhiteCc = 0
        var colorWhite = 0

        /**
         * For example, a selected tag with the guide on gets the active guide background, white
         * text and the semibold font, while an unselected tag at position 0 with the guide off
         * gets the transparent background, white_cc text and the regular font.
         */
        fun bind(item: FilterTagResponse, position: Int, isGuideVisible: Boolean) {
            binding.tvTitle.text = item.name
            // The comparison is with true, so a null isSelected is styled the same as false.
            if (item.isSelected == true) {
                binding.tvTitle.setBackgroundResource(
                    if (isGuideVisible) R.drawable.sub_cat_filter_active_guide_bg else R.drawable.rounded_corner_white)
                binding.tvTitle.setTextColor(if (isGuideVisible) colorWhite else colorBlack)
                binding.tvTitle.setTypeface(selectedFont)
            } else {
                // While the guide is shown, the first item is drawn as active
                binding.tvTitle.setBackgroundResource(
                    if (isGuideVisible && position == 0)
                        R.drawable.sub_cat_filter_active_guide_bg else
                        if (isGuideVisible)
                        R.drawable.sub_cat_filter_inactive_guide_bg else R.drawable.rounded_corner_transparent)
                binding.tvTitle.setTextColor(
                    if (isGuideVisible && position == 0) colorWhite
                    else if (isGuideVisible) colorBlack else colorWhiteCc)
                binding.tvTitle.setTypeface(unSelectedFont)
            }
            // Each bind sets a new listener in place of the old one, so a recycled row never keeps
            // more than one listener.
            binding.root.setOnClickListener {
                // The position is read when the row is tapped, so it follows inserts and moves.
                val current = adapterPosition
                if (current != RecyclerView.NO_POSITION) clickCallback?.invoke(current)
            }
        }

        companion object {

            fun create(parent: ViewGroup, clickCallback: (position: Int) -> Unit): SubCategoryFilterViewHolder {
                val itemView =
                    DataBindingUtil.inflate<ItemSubCategoryFilterTitleBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_sub_category_filter_title, parent, false
                    )
                return SubCategoryFilterViewHolder(itemView).apply {
                    this.clickCallback = clickCallback
                    // getFont can return null, and the !! makes a missing font throw when the
                    // holder is created rather than when a row is bound.
                    selectedFont = ResourcesCompat
                        .getFont(parent.context, R.font.proxima_nova_semibold)!!
                    unSelectedFont = ResourcesCompat
                        .getFont(parent.context, R.font.proxima_nova_regular)!!
                    colorBlack = ContextCompat.getColor(parent.context, R.color.black)
                    colorWhiteCc = ContextCompat.getColor(parent.context, R.color.white_cc)
                    colorWhite = ContextCompat.getColor(parent.context, R.color.white)
                }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FilterTagResponse>() {
            // Two tags count as the same item only when they are equal, and their contents count
            // as unchanged whenever their names match.
            override fun areItemsTheSame(oldItem: FilterTagResponse, newItem: FilterTagResponse) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: FilterTagResponse, newItem: FilterTagResponse) =
                oldItem.name == newItem.name
        }
    }
}
