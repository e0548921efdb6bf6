/*
 * Shows products as shade tiles with a name and an image, and reports taps on a tile's image to a
 * listener by adapter position. A null products list shows no rows, and each view holder finds its
 * views once and refills them on every bind.
 */
package com.ixdaro.ecommerce.product.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.product.model.Product
import javax.inject.Inject

class ShadePickerAdapter @Inject constructor(
    private val imageLoader: ImageLoaderGlide
) : RecyclerView.Adapter<ShadePickerAdapter.ShadePickerViewHolder>() {

    /**
     * Null means no rows, because getItemCount returns 0 for it.
     */
    private var products: List<Product>? = null

    private var listener: ShadePickerListener? = null

    inner class ShadePickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var shadeName: TextView? = itemView.findViewById(R.id.tvShadeName)
        private var shadeImage: ImageView? = itemView.findViewById(R.id.imgShade)
        init {
            val productMrp = itemView.findViewById<TextView>(R.id.tvProductMRP)
            val productOfferedPrice = itemView.findViewById<TextView>(R.id.tvProductOfferedPrice)
        }

        fun bind(product: Product?) {
            // The click listener is replaced on every bind and reads adapterPosition at tap time,
            // so a recycled holder reports the row it shows now.
            shadeImage?.setOnClickListener {
                listener?.onShadeSelected(adapterPosition)
            }
            shadeName?.text = product?.name ?: ""
            imageLoader.loadImage(IxdaRoUtility.getImageUrl(product?.getProductImage()), shadeImage, true)
        }
    }


    override fun onBindViewHolder(holder: ShadePickerViewHolder, position: Int) {
        // getOrNull skips binding when the position is past the end of the list, which leaves the
        // holder's earlier content in place.
        products?.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShadePickerViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_collection_picker,
            parent,
            false)
        return ShadePickerViewHolder(v)
    }

    override fun getItemCount(): Int {
        return products?.size ?: 0
    }

    interface ShadePickerListener {
        fun onShadeSelected(position: Int)
    }
}
