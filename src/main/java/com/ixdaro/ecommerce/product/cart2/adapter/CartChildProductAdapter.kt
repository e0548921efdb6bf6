/*
 * Lists a combo line's child products in a RecyclerView. It inflates the G3 row layout or the
 * standard one, chosen by the flag fixed at construction, and looks up both layouts by the same
 * view ids. setData swaps in a new list and redraws every row.
 */
package com.ixdaro.ecommerce.product.cart2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.v2.product.models.Product

/** The products inside a combo cart line, each with its image and name; the G3 cart uses its own row layout. */
class CartChildProductAdapter(private val imageLoader: ImageLoaderGlide, private val isG3: Boolean) :
    RecyclerView.Adapter<CartChildProductAdapter.ChildProductViewHolder>() {

    private var products: List<Product> = emptyList()

    fun setData(products: List<Product>) {
        this.products = products
        notifyDataSetChanged()
    }

    override fun getItemCount() = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChildProductViewHolder(
        LayoutInflater.from(parent.context).inflate(
            if (isG3) R.layout.item_cart_g3_child_product else R.layout.item_cart_child_product, parent, false
        )
    )

    override fun onBindViewHolder(holder: ChildProductViewHolder, position: Int) {
        val product = products[position]
        // The image view is passed on as found, while the name view is null-checked, so a layout
        // without tvChildName simply shows no name.
        imageLoader.loadImage(product.imageUrl, holder.itemView.findViewById(R.id.ivChildProduct))
        holder.itemView.findViewById<TextView>(R.id.tvChildName)?.text = product.name
    }

    class ChildProductViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
