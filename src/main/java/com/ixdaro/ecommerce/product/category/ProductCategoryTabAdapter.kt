/*
 * Shows category tabs whose selected state comes from each title's isSelected flag. The adapter
 * never changes that flag itself, so after a tab switch the host has to submit a new list for the
 * colours to move.
 */
package com.ixdaro.ecommerce.product.category

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.v2.product.models.ProductCategoryTitle

/**
 * The category tabs (icon and name); tapping a tab that is not selected asks the host to show it.
 */
class ProductCategoryTabAdapter(
    private val interactor: ProductCategoryTitleInteractor,
    private val imageLoader: ImageLoaderGlide,
    private val isLuxe: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var titles: List<ProductCategoryTitle> = emptyList()

    fun submit(list: List<ProductCategoryTitle>) {
        // Copied, so later changes to the caller's list do not reach the adapter until the next
        // submit.
        titles = list.toList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_product_category_tab, parent, false)
        ) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val title = titles[position]
        // On the luxe theme gold marks the selected tab, otherwise pink; unselected tabs are
        // black.
        val selectedColor = if (isLuxe) R.color.gold else R.color.pink
        holder.itemView.findViewById<TextView>(R.id.tvCategoryName)?.apply {
            text = title.categoryName
            setTextColor(ContextCompat.getColor(context, if (title.isSelected) selectedColor else R.color.black))
        }
        imageLoader.loadIcon(title.categoryUrl, holder.itemView.findViewById<ImageView>(R.id.ivCategory))
        holder.itemView.setOnClickListener {
            if (!title.isSelected) {
                // Reads the position at tap time rather than bind time, and passes empty filter
                // lists, so a switch made from the tab bar carries no applied filters.
                interactor.selectTab(holder.bindingAdapterPosition, true, true, emptyList(), emptyList(), emptyList())
            }
        }
    }

    override fun getItemCount(): Int = titles.size
}
