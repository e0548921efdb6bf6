/*
 * Binds a list of possibly null products to shade-picker cells. onCreateViewHolder inflates
 * item_shade_picker. bind shows the name and loads the image through ImageLoaderGlide. A click
 * reports the holder's position and view to ShadePickerListener, which decides what a tap means.
 */
package com.ixdaro.ecommerce.product.shadepicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.product.model.Product

/**
 * A grid of products as shades (a party's products): each shows its picture and name; a tap reports its position
 * and view to the [listener]. [fragment] is the screen the grid stands in.
 */
class ShadePickerAdapter(
    private val products: List<Product?>,
    private val imageLoader: ImageLoaderGlide,
    private val listener: ShadePickerListener,
    private val fragment: Fragment
) : RecyclerView.Adapter<ShadePickerAdapter.ShadePickerViewHolder>() {

    inner class ShadePickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val shadeImage: ImageView = itemView.findViewById(R.id.ivShade)
        private val shadeName: TextView = itemView.findViewById(R.id.tvShadeName)

        fun bind(product: Product?) {
            // A null product shows an empty name, and getImageUrl receives null for its image.
            shadeName.text = product?.name.orEmpty()
            imageLoader.loadImage(IxdaRoUtility.getImageUrl(product?.getProductImage()), shadeImage, true)
            // The position is read when the click happens, so it reflects the holder's current
            // place; RecyclerView reports NO_POSITION (-1) for a holder no longer bound.
            itemView.setOnClickListener { listener.onShadeClicked(adapterPosition, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShadePickerViewHolder =
        ShadePickerViewHolder(LayoutInflater.from(fragment.context ?: parent.context).inflate(R.layout.item_shade_picker, parent, false))

    override fun onBindViewHolder(holder: ShadePickerViewHolder, position: Int) = holder.bind(products[position])

    override fun getItemCount(): Int = products.size

    interface ShadePickerListener {
        fun onShadeClicked(position: Int, view: View?)
    }
}
