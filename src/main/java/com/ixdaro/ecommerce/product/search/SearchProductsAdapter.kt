/*
 * Shows search products in a RecyclerView, binding each row's name, short description, first image
 * and price from the first attribute set. Row clicks go to the Listener. The view holder looks up
 * its views once, when it is created. On every bind, onBindViewHolder sets or resets the image and
 * price views, because recycled rows keep whatever the previous item left in them.
 */
package com.ixdaro.ecommerce.product.search

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.response.SearchProductData
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility

class SearchProductsAdapter(
    private var data: ArrayList<SearchProductData>,
    private var listener: Listener,
    private var context: Context
) : RecyclerView.Adapter<SearchProductsAdapter.MYVH>() {

    interface Listener {
        fun onProductClick(product: SearchProductData)
    }

    /**
     * The inflated view must be non-null, or the !! throws. Each field stays null if the layout
     * lacks the matching id, which is why binding uses safe calls.
     */
    class MYVH(view: View?) : RecyclerView.ViewHolder(view!!){
        var productImage: ImageView? = null
            private set
        var nameView: TextView? = null
            private set
        var shortDescriptionView: TextView? = null
            private set
        var priceBeforeDiscountView: TextView? = null
            private set
        var priceAfterDiscountView: TextView? = null
            private set
        init {
            productImage = itemView.findViewById(R.id.iv_product)
            nameView = itemView.findViewById(R.id.tv_title)
            shortDescriptionView = itemView.findViewById(R.id.tv_desc)
            priceBeforeDiscountView = itemView.findViewById(R.id.tv_price_before_discount)
            priceAfterDiscountView = itemView.findViewById(R.id.tv_price_after_discount)
        }
    }

    override fun onBindViewHolder(holder: MYVH, position: Int) {
        val item = data[position]

        holder.shortDescriptionView?.text=item.short_description
        holder.nameView?.text=item.name


        // The image loads only when a URL exists. Otherwise the image view is cleared.
        if (item.images.size > 0 && !item.images.first()?.media_url?.mobile?.medium.isNullOrEmpty()) {
            Glide.with(context).load(item.images.first()?.media_url?.mobile?.medium)
                .into(holder.productImage!!)
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so an earlier
            // item's image cannot appear in this row.
            Glide.with(context).clear(holder.productImage!!)
            holder.productImage?.setImageDrawable(null)
        }


        // With no attribute set, the price views are cleared.
        if (item.productAttributeSet.size > 0) {
            // A positive offer_price means a discount: the regular price is shown struck through,
            // and the offer price is shown as the main price. For example, price 1000 and offer
            // 800 give a struck "1000" above 800, both formatted by formatPrice.
            if (item.productAttributeSet[0].offer_price > 0.0) {
                val originalPrice = IxdaRoUtility.formatPrice(item.productAttributeSet[0].price)
                val priceSpan = SpannableString(originalPrice)
                priceSpan.setSpan(
                    StrikethroughSpan(),
                    0,
                    priceSpan.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Set to visible explicitly, since a recycled row may have had this view set to
                // GONE.
                holder.priceBeforeDiscountView?.visibility = View.VISIBLE
                holder.priceAfterDiscountView?.text= IxdaRoUtility.formatPrice(item.productAttributeSet[0].offer_price)
                holder.priceBeforeDiscountView?.text=priceSpan

            } else {
                // With no offer, only the regular price is shown, and the struck-through view is
                // hidden.
                holder.priceAfterDiscountView?.text=IxdaRoUtility.formatPrice(item.productAttributeSet[0].price)
                holder.priceBeforeDiscountView?.visibility = View.GONE

            }
        } else {
            holder.priceAfterDiscountView?.text = ""
            holder.priceBeforeDiscountView?.text = ""
            holder.priceBeforeDiscountView?.visibility = View.GONE
        }

        // The listener is set again on each bind, so the click reports the row's current item
        // rather than one from before recycling.
        holder.itemView.setOnClickListener { onItemClick(item, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MYVH {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return MYVH(LayoutInflater.from(parent.context).inflate(R.layout.each_search_product, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    private fun onItemClick(product: SearchProductData, view: View) {
        listener.onProductClick(product)
    }

}
