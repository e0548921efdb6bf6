package com.ixdaro.ecommerce.product.shadepicker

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

/**
 * The free gift's shades as a grid: each shows its picture and name; a tap chooses or unchooses it. At most
 * [maxProductsAllowed] (at least one) stay chosen: a further choice lets go of the earliest. Each change reports the
 * chosen products to the [listener].
 */
class FreeShadePickerAdapter(
    private val products: List<Product>,
    private val imageLoader: ImageLoaderGlide,
    private val maxProductsAllowed: Int,
    private val listener: OnFreeProductClickListener
) : RecyclerView.Adapter<FreeShadePickerAdapter.FreeShadeViewHolder>() {

    private val selectedProducts = mutableListOf<Product>()

    inner class FreeShadeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val shadeImage: ImageView = itemView.findViewById(R.id.ivShade)
        private val shadeName: TextView = itemView.findViewById(R.id.tvShadeName)

        fun bind(product: Product) {
            shadeName.text = product.name.orEmpty()
            imageLoader.loadImage(IxdaRoUtility.getImageUrl(product.productMediaImage), shadeImage, true)
            itemView.isSelected = product in selectedProducts
            itemView.alpha = if (itemView.isSelected) 1f else 0.6f
            itemView.setOnClickListener { onProductClicked(product) }
        }
    }

    private fun onProductClicked(product: Product) {
        if (!selectedProducts.remove(product)) {
            if (selectedProducts.size >= maxOf(maxProductsAllowed, 1)) selectedProducts.removeAt(0)
            selectedProducts.add(product)
        }
        notifyDataSetChanged()
        listener.onProductsLoaded(selectedProducts.toList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FreeShadeViewHolder =
        FreeShadeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_shade_picker, parent, false))

    override fun onBindViewHolder(holder: FreeShadeViewHolder, position: Int) = holder.bind(products[position])

    override fun getItemCount(): Int = products.size

    interface OnFreeProductClickListener {
        /** The products chosen now (after each tap). */
        fun onProductsLoaded(products: List<Product>?)
    }
}
