/*
 * Shows up to six product categories as tappable chips in a horizontal list, drawn from the list
 * this adapter holds. Position 5 turns into a "More" chip unless hideMore is set. Both view types
 * inflate the same item layout and differ only in how they bind it. A category chip passes its
 * product to categorySelected, and the "More" chip calls openFilterBottomSheet. A chip's selected
 * look comes from the product's isSelected flag, read each time the chip binds.
 */
package com.ixdaro.ecommerce.product.collection.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.common.utility.productDiffCallback
import com.ixdaro.ecommerce.databinding.ItemCollectionCategoryBinding
import com.ixdaro.ecommerce.v2.product.models.Product

class CollectionCategoryAdapter(
    onCategorySelected: (Product) -> Unit,
    val openFilterBottomSheet: () -> Unit,
    private val hideMore: Boolean,
    val mPrefs: SharedPreferencesManager
) : ListAdapter<Product, RecyclerView.ViewHolder>(productDiffCallback()) {

    /**
     * Callers can read the callback the chips invoke, but only this class can reassign it.
     */
    var categorySelected: (Product) -> Unit = onCategorySelected
        private set

    /**
     * The "More" chip takes the place of the item at position 5 rather than being added as an
     * extra row, so that product is never shown as a category.
     */
    override fun getItemCount(): Int = currentList.size

    /**
     * For example, with six items and hideMore false, positions 0 to 4 are categories and position
     * 5 is "More". With five or fewer items, or with hideMore true, every position is a category.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 5 && hideMore.not()) {
            CategoryViewType.More.ordinal
        } else {
            CategoryViewType.Category.ordinal
        }
    }

    /**
     * The holder's type, set by onCreateViewHolder from getItemViewType, decides which binding
     * runs. The cast assumes only these two holder types are ever created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CollectionMoreViewHolder) {
            holder.bindTo()
        } else {
            val categoryHolder = (holder as CollectionCategoryViewHolder)
            categoryHolder.bindTo()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than More gets a category holder. Both branches inflate
        // item_collection_category.
        return if ((viewType == CategoryViewType.More.ordinal).not()) {
            CollectionCategoryViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_collection_category,
                    parent,
                    false
                )
            )
        } else {
            CollectionMoreViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_collection_category,
                    parent,
                    false
                )
            )
        }
    }

    inner class CollectionCategoryViewHolder(private val binding: ItemCollectionCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindTo() {
            with(binding) {
                // The item is looked up at bind time from the holder's current adapter position.
                // getOrNull returns null for a negative or out-of-range index, and then the chip
                // shows no name, the unselected style and black text, and ignores taps.
                val category = currentList.getOrNull(bindingAdapterPosition)
                // Holders of both types show the same layout, and the arrow is visible only on the
                // "More" chip.
                arrowIcon.visibility = View.GONE

                cvCategory.setSafeOnClickListener {
                    // The product here is the one captured at bind time, so a tap reports the item
                    // bound to the chip, not a fresh lookup.
                    category?.let {
                        categorySelected.invoke(it)
                    }
                }
                cvCategory.background = if (category?.isSelected == true) {
                    ContextCompat.getDrawable(
                        cvCategory.context,
                        R.drawable.rounded_corner_collection_category_selected
                    )
                } else {
                    ContextCompat.getDrawable(
                        cvCategory.context,
                        R.drawable.rounded_corner_collection_category
                    )
                }
                // The label is the name in the first cms entry's contentData, and it is null when
                // any link in that chain is missing.
                categoryTag.text = category?.cms?.getOrNull(0)?.contentData?.name
                if (category?.isSelected == true) {
                    categoryTag.setTextColor(
                        ContextCompat.getColor(
                            categoryTag.context,
                            R.color.white
                        )
                    )
                } else {
                    categoryTag.setTextColor(
                        ContextCompat.getColor(
                            categoryTag.context,
                            R.color.black
                        )
                    )
                }
            }
        }

    }

    inner class CollectionMoreViewHolder(private val binding: ItemCollectionCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindTo() {
            with(binding) {
                arrowIcon.visibility = View.VISIBLE

                cvCategory.setSafeOnClickListener {
                    openFilterBottomSheet.invoke()
                }
                // The label comes from mPrefs under the key "more", with R.string.more passed
                // alongside.
                categoryTag.text = mPrefs.getLocalizedString("more", R.string.more)
            }
        }

    }

}
