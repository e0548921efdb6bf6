/*
 * Shows a row of pattern icons in a RecyclerView and keeps track of one selected item. Each row
 * loads its icon from a local file path through the Glide image loader. The selected position gets
 * a bordered circle behind it and every other row gets a plain one. A tap reports the pattern to
 * clickCallback, moves selectedPosition, and refreshes the old and new rows so they rebind with
 * the right background. Rows match as the same item by patternId and as unchanged only when fully
 * equal.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.databinding.LayoutPatternItemBinding
import com.orhanobut.logger.Logger
import java.io.File
import sdk.orbo.orbobeauty.makeup.makeuplibrary.models.OrboPattern

class PatternAdapter(
    private val imageLoaderGlide: ImageLoaderGlide,
    private val clickCallback: (OrboPattern) -> Unit
) :
    ListAdapter<OrboPattern, PatternAdapter.PatternViewHolder>(diffCallback) {

    /**
     * Declared inner so it can read and write the adapter's selectedPosition and call
     * notifyItemChanged directly.
     */
    inner class PatternViewHolder(private val binding: LayoutPatternItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(pattern: OrboPattern) {
            // The whole bind is wrapped so any exception is logged and reported, leaving the row
            // partly bound instead of failing the list.
            try {
                if (bindingAdapterPosition == selectedPosition) {
                    binding.patternImage.background =
                        AppCompatResources.getDrawable(
                            binding.root.context,
                            R.drawable.white_circle_with_border_variant_1
                        )
                } else {
                    binding.patternImage.background =
                        AppCompatResources.getDrawable(binding.root.context, R.drawable.white_circle)
                }
                // patternIconPath is treated as a local file path and turned into a file URI
                // string for the loader.
                imageLoaderGlide.loadImage(
                    url = Uri.fromFile(File(pattern.patternIconPath)).toString(),
                    view = binding.patternImage
                )
                binding.patternImage.setOnClickListener {
                    clickCallback(pattern)
                    // The position is read when the row is tapped, so it reflects where the row is
                    // now rather than where it was bound.
                    updateSelection(position = bindingAdapterPosition)
                }

            } catch (exception: Exception) {
                Logger.e("check_try => Pattern Adapter Exception : ${exception.message}")
                ExceptionLogger.logException(throwable = exception)
            }
        }

        /**
         * Example: with row 0 selected, tapping row 3 notifies rows 0 and 3 so both rebind. A
         * value of -1 on either side is skipped.
         */
        private fun updateSelection(position: Int) {
            val itemIdToUpdate = selectedPosition
            selectedPosition = position
            // Update the background for the previously selected item
            if (itemIdToUpdate != -1) {
                notifyItemChanged(itemIdToUpdate)
            }
            if (selectedPosition != -1) {
                notifyItemChanged(selectedPosition)
            }
        }
    }

    /**
     * Starts at 0, so the first pattern shows as selected before any tap.
     */
    private var selectedPosition: Int = 0

    override fun onBindViewHolder(holder: PatternViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatternViewHolder =
        PatternViewHolder(
            LayoutPatternItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<OrboPattern>() {
            override fun areItemsTheSame(oldItem: OrboPattern, newItem: OrboPattern): Boolean =
                oldItem.patternId == newItem.patternId

            override fun areContentsTheSame(oldItem: OrboPattern, newItem: OrboPattern): Boolean =
                oldItem == newItem
        }
    }
}
