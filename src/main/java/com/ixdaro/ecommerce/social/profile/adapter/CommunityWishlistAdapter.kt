/*
 * Lists products as cards in a RecyclerView. setProductList swaps the backing list, and
 * getItemCount and onBindViewHolder read it. Each bound card loads the product's 200x200 image
 * through the image loader, shows the product's name and sends that product to the click listener
 * when tapped.
 */
package com.ixdaro.ecommerce.social.profile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.v2.getImageUrl
import com.ixdaro.ecommerce.v2.product.models.ImageSize
import com.ixdaro.ecommerce.v2.product.models.Product

/** The wishlisted products of a community profile, each card reporting its product when tapped. */
class CommunityWishlistAdapter(
    private val imageLoader: ImageLoaderGlide,
    private val listener: ProductListItemClickListener
) : RecyclerView.Adapter<CommunityWishlistAdapter.ProductViewHolder>() {

    interface ProductListItemClickListener {
        fun onProductClick(product: Product)
    }

    class ProductViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Starts empty, so the list shows nothing until setProductList is called.
     */
    private var products: List<Product> = emptyList()

    /** A null list shows no products; the caller refreshes the adapter. */
    fun setProductList(list: List<Product>?) {
        products = list.orEmpty()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_community_wishlist_product, parent, false)
    )

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = products[position]
        imageLoader.loadImage(product.assets.getImageUrl(ImageSize.Img200x200), holder.view.findViewById<ImageView>(R.id.ivProduct))
        // A null nameFromCms falls back to prodNameOrEmpty, but an empty CMS name is still shown
        // as it is.
        holder.view.findViewById<TextView>(R.id.tvProductName)!!.text = product.nameFromCms ?: product.prodNameOrEmpty
        // Set again on every bind, so a recycled card reports the product now at its position and
        // not the one it showed before.
        holder.view.setOnClickListener { listener.onProductClick(product) }
    }
}
