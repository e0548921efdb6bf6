/*
 * Shows a horizontal row of products for a home widget. Each row has an image, the CMS name, a
 * description and a try-on indicator. It shows either a single price or a struck-through original
 * price next to the offer price. setProducts replaces the list and rebinds everything; before that
 * the count is zero. The adapter holds widget-level analytics values and hands them, with the row
 * index, to the holder. The holder's click handler logs a widget click event and then routes to
 * the product detail screen for the item's slug.
 */
package com.ixdaro.ecommerce.common.home

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.applyStrikethrough
import com.ixdaro.ecommerce.v2.product.models.Product

class ProductHorizontalAdapter(private val imageLoader: ImageLoaderGlide, private val host: Activity,private val customParameter: String?,private val label:String?,private val widgetPosition:Int,private val mPrefs:SharedPreferencesManager) :
        RecyclerView.Adapter<ProductHorizontalAdapter.MYVH>() {

    /**
     * Null until setProducts is called; getItemCount reports zero in that state.
     */
    private var products: List<Product>? = null

    override fun onBindViewHolder(holder: MYVH, position: Int) {
        products?.let{
            if (it.isNotEmpty())
                holder.bind(imageLoader, it[position], host,customParameter,label,widgetPosition,position,mPrefs)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MYVH {
        return MYVH(
                LayoutInflater.from(parent.context).inflate(R.layout.item_product_homescreen, parent, false)
        )
    }

    fun setProducts(widgets: List<Product>) {
        products = widgets
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = products?.size ?: 0

    /**
     * A nested, not inner, class, so it gets the image loader, host and analytics values through
     * bind instead of reading them from the adapter.
     */
    class MYVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.ivImage)
        private val title: TextView = itemView.findViewById(R.id.tvTitle)
        private val description: TextView = itemView.findViewById(R.id.tvDescription)
        private val slashedPrice: TextView = itemView.findViewById(R.id.tvSlashedPrice)
        private val actualPrice: TextView = itemView.findViewById(R.id.tvActualPrice)
        private val tryOnIcon: LinearLayout = itemView.findViewById(R.id.ivTryOn)


        fun bind(imageLoader: ImageLoaderGlide, item: Product, host: Activity,customParameter: String?,label:String?,widgetPosition: Int,widgetChildPosition:Int,mPrefs:SharedPreferencesManager) {
            // With an empty primary image url the loader is skipped, so a recycled row keeps the
            // image of the product it showed before.
            if(item.primaryImageUrl.isNotEmpty()) imageLoader.loadImage(item.primaryImageUrl, image)
            title.text = item.nameFromCms
            // An empty cmsName clears the description.
            if (!item.cmsName.isNullOrEmpty())
                description.text = item.cmsName
            else description.text = ""

            // isDisplayableForType decides whether the try-on marker shows, and the marker's
            // visibility is reset on every bind.
            if (item.isDisplayableForType()) tryOnIcon.visibility = ImageView.VISIBLE
            else tryOnIcon.visibility = ImageView.GONE

            // A discount is detected by any inequality, including when only one side is null. For
            // example, price 100 and offerPrice 80 shows 100 struck through and 80 as the actual
            // price. Equal values hide the slashed view and show the price alone.
            if (item.offerPrice != item.price) {
                slashedPrice.visibility = View.VISIBLE
                item.price?.toDouble()?.let { slashedPrice.text = IxdaRoUtility.formatPrice(it) }
                slashedPrice.applyStrikethrough()
                item.offerPrice?.toDouble()?.let { actualPrice.text = IxdaRoUtility.formatPrice(it) }
            } else {
                slashedPrice.visibility = View.GONE
                item.price?.toDouble()?.let { actualPrice.text = IxdaRoUtility.formatPrice(it) }
            }

            // The click event sends an empty string in place of a null custom parameter, label or
            // product name.
            itemView.setOnClickListener {
                val urlOrSlug = item.urlOrSlug

                App.sendWidgetClickEvent(
                    customParameter = customParameter ?: "",
                    tagName = label ?: "",
                    widgetPosition = widgetPosition,
                    entity = item.nameFromCms ?: "",
                    position = widgetChildPosition,
                    vendorCode = mPrefs.vendorCode
                )

                // host is cast to BaseActivityCustomer, so the adapter must be given such an
                // activity, or the tap throws ClassCastException.
                Router.openDestination(host as BaseActivityCustomer, "product-detail", "show", RouterSlug(slug = urlOrSlug), false)
            }
        }
    }
}
