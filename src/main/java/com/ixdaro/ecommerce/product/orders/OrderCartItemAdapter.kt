/*
 * Shows an order's products as a read-only expandable list. Each product is a group row, and a
 * product with free products gets one child row that describes the first of them. Built on
 * advrecyclerview's AbstractExpandableItemAdapter, it takes counts from getGroupCount and
 * getChildCount and creates holders from two layouts. Each bind hands the product, or its
 * freeProducts list, to an inner holder along with the shared image loader. Both inner holders
 * read the localized "free" label through the adapter's sharedPreferencesManager, and quantity
 * controls are hidden on every bound group row.
 */
package com.ixdaro.ecommerce.product.orders

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.v2.product.models.Product
import java.util.Locale

class OrderCartItemAdapter(
    private var products: List<Product>,
    private var imageLoader: ImageLoaderGlide,
    private var sharedPreferencesManager: SharedPreferencesManager
): AbstractExpandableItemAdapter<OrderCartItemAdapter.OrderCartItemViewHolder, OrderCartItemAdapter.OrderCartItemChildViewHolder>() {
    /**
     * This guard matches getChildCount, which reports a child only for a non-empty freeProducts,
     * so the child holder's !! and [0] always get at least one element.
     */
    override fun onBindChildViewHolder(holder: OrderCartItemChildViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        if(!products[groupPosition].freeProducts.isNullOrEmpty()){
            holder.bind(products[groupPosition].freeProducts, imageLoader)
        }
    }

    override fun onBindGroupViewHolder(holder: OrderCartItemViewHolder, groupPosition: Int, viewType: Int) {
        holder.bind(products[groupPosition], imageLoader)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): OrderCartItemChildViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product_shopping_bag_free, parent, false)
        return OrderCartItemChildViewHolder(view)
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): OrderCartItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product_shopping_bag, parent, false)
        return OrderCartItemViewHolder(view)
    }

    override fun getGroupCount(): Int {
        return products.size
    }

    /**
     * Each group has at most one child. A product with three free products gives 1, and an empty
     * or null list gives 0.
     */
    override fun getChildCount(groupPosition: Int): Int {
        return if(products[groupPosition].freeProducts==null)
                        0
        else if (!products[groupPosition].freeProducts.isNullOrEmpty())
            1
        else
            0
    }

    /**
     * IDs are plain positions, so an ID follows the slot rather than the product if the list order
     * changes.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Returning false makes the library ignore touches on a group row for expanding or collapsing
     * it.
     */
    override fun onCheckCanExpandOrCollapseGroup(
        holder: OrderCartItemViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean
    ): Boolean {
        return false
    }

    inner class OrderCartItemChildViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Only element 0 is shown, so a second or third free product never appears. The list must
         * be non-null and non-empty, which onBindChildViewHolder ensures.
         */
        fun bind(childProduct: List<Product>?, imageLoader: ImageLoaderGlide) {
            val product = childProduct!![0]
            itemView.findViewById<TextView>(R.id.tvProductName).text = product.name
            itemView.findViewById<TextView>(R.id.tvFree).text =  sharedPreferencesManager.getLocalizedString("free", R.string.free)
            imageLoader.load(product.imageUrl, itemView.findViewById(R.id.ivProduct), true)
            // A missing price is formatted as 0.
            itemView.findViewById<TextView>(R.id.tvProductPrice).text =
                IxdaRoUtility.formatPrice(product.price ?: 0)
            itemView.findViewById<TextView>(R.id.tvProductPrice).setTextColor(ContextCompat.getColor(itemView.context, R.color.cool_grey))
            // The strike-through is OR-ed in and never cleared, so every child row shows its price
            // struck through in grey.
            itemView.findViewById<TextView>(R.id.tvProductPrice).paintFlags = itemView.findViewById<TextView>(R.id.tvProductPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            itemView.findViewById<TextView>(R.id.tvProductPrice).setTextColor(ContextCompat.getColor(itemView.context, R.color.cool_grey))


        }

    }

    inner class OrderCartItemViewHolder(itemView: View) : AbstractExpandableItemViewHolder(itemView) {
        /**
         * A null product only hides the controls and sets the free label. Name, SKU, MRP, quantity
         * and image then keep whatever the recycled row showed before.
         */
        fun bind(product: Product?, imageLoader: ImageLoaderGlide) {
            itemView.findViewById<TextView>(R.id.tvAction).visibility=View.GONE
            itemView.findViewById<ImageView>(R.id.ivIncrement).visibility=View.GONE
            itemView.findViewById<ImageView>(R.id.ivDecrement).visibility=View.GONE
            val ml_free = sharedPreferencesManager.getLocalizedString("free", R.string.free)
            // Locale.ROOT keeps the uppercase result the same whatever the device language.
            itemView.findViewById<TextView>(R.id.tvFree).text = ml_free.uppercase(Locale.ROOT)
            product?.let {
                itemView.findViewById<TextView>(R.id.tvProductName).text = product.name
                itemView.findViewById<TextView>(R.id.tvProductSkuId).text = product.sku

                itemView.findViewById<TextView>(R.id.tvProductMRP).text =
                    IxdaRoUtility.formatPrice(product.mrp ?: 0)
                itemView.findViewById<TextView>(R.id.tvQuantity).text =
                    product.quantity.toString()

                imageLoader.load(product.imageUrl, itemView.findViewById(R.id.ivProduct), true)

                // Both branches set tvFree and tvQuantity visibility because recycled rows keep
                // the previous item's state. The strike-through flag set here is cleared in
                // the else branch.
                if (product.isFree) {
                    itemView.findViewById<TextView>(R.id.tvFree).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvProductMRP)
                        .setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.cool_grey
                            )
                        )
                    itemView.findViewById<TextView>(R.id.tvProductMRP).paintFlags =
                        itemView.findViewById<TextView>(R.id.tvProductMRP).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    itemView.findViewById<TextView>(R.id.tvQuantity).visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.tvFree).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvProductMRP)
                        .setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.black
                            )
                        )
                    itemView.findViewById<TextView>(R.id.tvProductMRP).paintFlags =
                        itemView.findViewById<TextView>(R.id.tvProductMRP).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    itemView.findViewById<TextView>(R.id.tvQuantity).visibility = View.VISIBLE
                }

            }

        }

    }
}
