/*
 * Shows one row that holds a description text above a horizontal list of category chips. The chips
 * are backed by a single CollectionCategoryAdapter created with this adapter. setDescription and
 * setFilters store their input, and the view shows it when the row binds. Taps on a chip, on
 * "More" and on the description go to the three callbacks passed in.
 */
package com.ixdaro.ecommerce.product.collection.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.applyTextColor
import com.ixdaro.ecommerce.databinding.ItemCollectionFilterBinding
import com.ixdaro.ecommerce.v2.product.models.Product

class CollectionFilterAdapter(
    val onCategorySelected: (Product) -> Unit,
    val openFilterBottomSheet: () -> Unit,
    val expandTextView: () -> Unit,
    private val mPrefs: SharedPreferencesManager
) : RecyclerView.Adapter<CollectionFilterAdapter.CollectionFilterViewHolder>() {

    /**
     * Read only when the row binds. When false, the description is also coloured black.
     */
    var isSelected = false
    private var description = ""
    /**
     * Built once with hideMore false, so a sixth filter is shown as "More". The same instance is
     * attached to the list on every bind.
     */
    val categoryAdapter = CollectionCategoryAdapter({ category ->
        onCategorySelected.invoke(category)
    }, {
        openFilterBottomSheet.invoke()
    }, false, mPrefs)

    /**
     * There is always exactly one row, whatever the description or filters hold.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: CollectionFilterViewHolder, position: Int) {
        holder.bindTo(description, isSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionFilterViewHolder {
        return CollectionFilterViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_collection_filter,
                parent,
                false
            )
        )
    }

    /**
     * This only stores the text. It appears when the row is next bound.
     */
    fun setDescription(description: String) {
        this.description = description
    }

    fun setFilters(filters: List<Product>) {
        // This caps the list at six items so that the sixth slot becomes "More". For example, 10
        // filters become 6 submitted items, shown as 5 category chips plus "More".
        categoryAdapter.submitList(filters.take(6))
    }

    inner class CollectionFilterViewHolder(private val binding: ItemCollectionFilterBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindTo(description: String, isSelected: Boolean) {
            with(binding) {
                descriptionText.setSafeOnClickListener {
                    expandTextView()
                }
                // Both branches set the same formatted text. Only the unselected branch then
                // applies black with applyTextColor.
                if(isSelected) {
                    descriptionText.text = IxdaRoUtility.formatHtml(description)
                } else {
                    descriptionText.text = IxdaRoUtility.formatHtml(description)
                    descriptionText.applyTextColor(R.color.black, true)
                }
                // A blank description, including one made only of whitespace, hides the text view
                // completely.
                if (description.isBlank()) {
                    descriptionText.visibility = View.GONE
                } else {
                    descriptionText.visibility = View.VISIBLE
                }
                // A new horizontal layout manager is assigned on every bind.
                categoriesList.layoutManager = LinearLayoutManager(
                    categoriesList.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                categoriesList.adapter = categoryAdapter
                categoriesList.visibility = View.VISIBLE
            }
        }

    }

}
