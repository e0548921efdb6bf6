/*
 * Binds a list of ProductsItem into rows that show a name, a formatted price and an image. A null
 * list counts as empty. Each row splits a hyphenated name into a product part and a shade part,
 * and loads images through the ImageLoaderGlide it is given.
 */
package com.ixdaro.ecommerce.product.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.response.ProductsItem
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility

class RemoveProductConfirmationAdapter(private var items: List<ProductsItem>?,
                                       private val imageLoader: ImageLoaderGlide
) : RecyclerView.Adapter<RemoveProductConfirmationAdapter.RemoveOutOfStockViewHolder>() {

    override fun onBindViewHolder(holder: RemoveOutOfStockViewHolder, position: Int) {
        // getOrNull returns null for a position outside the list, and then the row is not bound at
        // all.
        items?.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemoveOutOfStockViewHolder {
        return RemoveOutOfStockViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_remove_product_confirmation, parent, false)
        )
    }


    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    inner class RemoveOutOfStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ProductsItem?) {
            // A name of the form "product-shade" is shown in two parts
            try {
                val name = item?.name
                // The shade text is cleared first, so a recycled row never shows the shade of the
                // item it held before.
                itemView.findViewById<TextView>(R.id.tvShadeName)?.text = ""
                if (name?.contains("-") == true) {
                    // For example, "Matte Lipstick-Ruby" shows "Matte Lipstick" and "Ruby".
                    // "A-B-C" splits into three parts, so the whole name is shown with no shade.
                    val str = name.split("-".toRegex()).toTypedArray()
                    if (str.size == 2) {
                        itemView.findViewById<TextView>(R.id.tvProductName)?.text = str[0]
                        itemView.findViewById<TextView>(R.id.tvShadeName)?.text = str[1]
                    } else {
                        itemView.findViewById<TextView>(R.id.tvProductName)?.text = name
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.tvProductName)?.text = item?.name ?: ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A missing item or price shows an empty string; otherwise the price is turned into a
            // Double before it is formatted.
            itemView.findViewById<TextView>(R.id.tvProductOfferedPrice)?.text = item?.price?.let { IxdaRoUtility.formatPrice(it.toDouble()) } ?: ""
            // Only http and https URLs are handed to the image loader. Any other value clears the
            // image view.
            val url = item?.imageUrl
            if (url != null && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)))
                imageLoader.loadImage(url, itemView.findViewById(R.id.imgShade), true)
            else
                itemView.findViewById<ImageView>(R.id.imgShade)?.setImageDrawable(null)
        }
    }
}
