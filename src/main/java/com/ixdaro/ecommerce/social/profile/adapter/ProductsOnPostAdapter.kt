/*
 * Shows the products tagged on a post as a row of images and passes each image tap to the listener
 * given by the screen hosting the row.
 */
package com.ixdaro.ecommerce.social.profile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.social.PostDetailAdapter
import com.ixdaro.ecommerce.social.SocialFeedsAdapter
import com.ixdaro.ecommerce.v2.getImageUrl
import com.ixdaro.ecommerce.v2.product.models.ImageSize
import com.ixdaro.ecommerce.v2.product.models.Product

class ProductsOnPostAdapter(
    private val imageLoaderGlide: ImageLoaderGlide,
    val products: ArrayList<Product>,
    val listener: Any
) : RecyclerView.Adapter<ProductsOnPostAdapter.MyViewHolder>() {
    class MyViewHolder(val myView: View) : RecyclerView.ViewHolder(myView)

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.myView.findViewById<ImageView>(R.id.ivProductOnPost).setOnClickListener {
            // The listener is typed Any, so a tap is forwarded only when it implements one of
            // these two interfaces, checked feed first; any other listener makes the tap do
            // nothing.
            if (listener is SocialFeedsAdapter.SocialFeedAdapterInteractor) {
                listener.onProductClicked(products[position])
            } else if (listener is PostDetailAdapter.PostInteractor) {
                listener.onProductClicked(products[position])
            }
        }
        /**
         * Loads the product's 200x200 image from its assets into the same view that carries the
         * click handler.
         */
        imageLoaderGlide.loadImage(
            products[position].assets.getImageUrl(ImageSize.Img200x200),
            holder.myView.findViewById<ImageView>(R.id.ivProductOnPost)
        )
    }

    /**
     * The count reads the public products list directly, so changes to that list appear only after
     * the adapter is notified.
     */
    override fun getItemCount(): Int = products.size

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_product_on_post,
                parent,
                false
            )
        )
    }
}
