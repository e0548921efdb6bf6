/*
 * Fits a flat product list into the expandable-list library: group ids are list positions, every
 * group has zero children and expansion is refused, so the library lays out one row per product.
 * Rows reuse the shopping-bag item layout. bind reads each product's isSelected and inStock
 * instead of holding state of its own, and hands taps back to the LookbookCartListener with the
 * row's position.
 */
package com.ixdaro.ecommerce.product.lookbook

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.v2.product.models.RelationalDataObjectResponse

/**
 * The products of a look (LookBookDetailsFragment), one group row each (no child rows): name, SKU, price and picture; a
 * selected product shows at full strength, one left out dimmed. A tap on the row selects or leaves out the product, a
 * tap on its picture opens its page.
 */
class LookbookCartItemAdapter(
    private val products: List<RelationalDataObjectResponse>,
    private val imageLoader: ImageLoaderGlide,
    private val listener: LookbookCartListener
) : AbstractExpandableItemAdapter<LookbookCartItemAdapter.LookbookCartItemViewHolder, RecyclerView.ViewHolder>() {

    init {
        // The expandable wrapper takes only adapters with stable ids (the group and child ids below).
        setHasStableIds(true)
    }

    /**
     * Both callbacks receive the group position, which the owner maps back to its own product
     * list.
     */
    interface LookbookCartListener {
        fun toggleProductSelection(position: Int)

        fun openProductDetails(position: Int, view: View)
    }

    override fun getGroupCount(): Int = products.size

    /**
     * No group has children, so the child holder below is only a bare placeholder view.
     */
    override fun getChildCount(groupPosition: Int): Int = 0

    /**
     * Ids are the positions (product 3 has id 3), so they stay stable only while the list keeps
     * its order.
     */
    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): LookbookCartItemViewHolder =
        LookbookCartItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_product_shopping_bag, parent, false)
        )

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(parent.context)) {}

    override fun onBindGroupViewHolder(holder: LookbookCartItemViewHolder, groupPosition: Int, viewType: Int) {
        holder.bind(products[groupPosition], groupPosition)
    }

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
    }

    /**
     * Returns false for every tap, so a row never expands or collapses.
     */
    override fun onCheckCanExpandOrCollapseGroup(
        holder: LookbookCartItemViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean
    ): Boolean = false

    inner class LookbookCartItemViewHolder(itemView: View) : AbstractExpandableItemViewHolder(itemView) {
        fun bind(product: RelationalDataObjectResponse, position: Int) {
            // The bag layout's quantity, action and free-item views are hidden, because this list
            // only selects products.
            itemView.findViewById<TextView>(R.id.tvAction).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ivIncrement).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ivDecrement).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvFree).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvQuantity).visibility = View.GONE
            // Name comes from the first CMS entry. With no entry the text is null, and the
            // TextView shows nothing.
            itemView.findViewById<TextView>(R.id.tvProductName).text = product.cms?.firstOrNull()?.content?.name
            itemView.findViewById<TextView>(R.id.tvProductSkuId).text = product.sku
            // The strike-through flag is both set and cleared below because rows are recycled;
            // otherwise a row once used for an out-of-stock product would stay struck. A null
            // inStock counts as in stock.
            val price = itemView.findViewById<TextView>(R.id.tvProductMRP)
            // The offer price wins unless it is exactly 0.0: offer 799.0 with price 999.0 formats
            // 799.0, while offer 0.0 with price 999.0 formats 999.0.
            price.text = IxdaRoUtility.formatPrice(
                if (product.offerPriceAmount != 0.0) product.offerPriceAmount else product.priceAmount
            )
            // An out-of-stock product is struck through: it cannot be selected.
            price.paintFlags = if (product.inStock == false) price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            else price.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            val image = itemView.findViewById<ImageView>(R.id.ivProduct)
            imageLoader.load(product.getThumbnailUrl(), image, true)
            itemView.isSelected = product.isSelected
            // A selected row is drawn at alpha 1.0 and a left-out row at 0.5; both cases are set,
            // so a recycled row never keeps the old value.
            itemView.alpha = if (product.isSelected) 1f else 0.5f
            itemView.setOnClickListener { listener.toggleProductSelection(position) }
            // A tap on the picture goes to openProductDetails with the picture view, not to the
            // row's toggle.
            image.setOnClickListener { listener.openProductDetails(position, it) }
        }
    }
}
