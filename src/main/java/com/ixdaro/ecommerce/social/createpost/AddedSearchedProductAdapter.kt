/*
 * Shows the products already attached to a post as a row of images, each with a dismiss button.
 * Removal is delegated: a dismiss tap only reports the product to the interactor. The shown list
 * changes only when setProducts is called with a new list, and that redraws every row.
 */
package com.ixdaro.ecommerce.social.createpost

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.v2.getImageUrl
import com.ixdaro.ecommerce.v2.product.models.ImageSize
import com.ixdaro.ecommerce.v2.product.models.Product

class AddedSearchedProductAdapter(
    private var imageLoader: ImageLoaderGlide,
    private var interactor: AddedProductsInteractor,
    private var products: List<Product> = emptyList()) : RecyclerView.Adapter<AddedSearchedProductAdapter.MyViewHolder>()
{

    /**
     * Receives the product whose dismiss button was tapped; this adapter does not remove the
     * product from its own list.
     */
    interface AddedProductsInteractor {
        fun onRemoveProduct(product: Product)
    }

    class MyViewHolder(val view: View): RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_dismissable_product_image, parent, false)
        return MyViewHolder(itemView)
    }

    /** Shows [list] in place of the products shown so far. */
    fun setProducts(list: List<Product>) {
        products = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.view.findViewById<ImageView>(R.id.ivDismissProduct).setOnClickListener { view->
            onDismissProduct(position, view)
        }

        // Loads the Img200x200 image URL from the product's assets into the row's image view
        // through the injected loader.
        imageLoader.loadImage(products[position].assets.getImageUrl(ImageSize.Img200x200), holder.view.findViewById<ImageView>(R.id.ivAddedProduct))
    }

    /**
     * Looks up the product by the position captured at bind time, indexing the list that is
     * current when the tap happens.
     */
    private fun onDismissProduct(position: Int, view: View) {
        interactor.onRemoveProduct(products[position])
    }
}
