/*
 * Lists products as "look" cards, each with an image, two name fields and a localized "read more"
 * label, and sends taps on a card to a Listener. Besides what it passes to the base ListAdapter,
 * it keeps its own items list. Item count and binding read only that list, so updates must go
 * through submitList to show up. A null submission is passed to the base class but leaves the old
 * items displayed.
 */
package com.ixdaro.ecommerce.product.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.v2.getImageUrl
import com.ixdaro.ecommerce.v2.product.models.ImageSize
import com.ixdaro.ecommerce.v2.product.models.Product

class LooksAdapter(
    data: List<Product>,
    private val context: Context,
    private val listener: Listener
) : ListAdapter<Product, LooksAdapter.LooksViewHolder>(looksDiffCallback()) {

    /**
     * Starts as the constructor data, so cards show before any submitList call.
     */
    private var items : List<Product> = data

    /**
     * Sets items only when data is non-null; a null list keeps the previous contents.
     */
    override fun submitList(data: List<Product>?) {
        super.submitList(data)
        data?.let {
            items = it
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LooksViewHolder =
        LooksViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.each_search__looks,
                parent,
                false
            )
        )

    /**
     * Counts from items, not from the base adapter's list.
     */
    override fun getItemCount(): Int = items.size


    override fun onBindViewHolder(holder: LooksViewHolder, position: Int) {
        val look = items[position]
        // If the preferences manager is null, the safe call skips the assignment and the label
        // keeps its layout text.
        holder.readMore?.text = App.sharedPreferencesManager?.getLocalizedString("readMore", R.string.read_more)
        holder.title?.text = look.nameFromCms
        holder.description?.text = look.cmsName
        // Loads the product's 200x200 asset image into the card.
        Glide
            .with(context)
            .load(look.assets.getImageUrl(ImageSize.Img200x200))
            .into(holder.image!!)

        // Each bind sets a new listener holding the product for this position.
        holder.itemView.setOnClickListener {
            listener.onClick(look)
        }
    }

    interface Listener {
        fun onClick(look : Product)
    }

    /**
     * Views are nullable because findViewById returns null if the layout lacks that id.
     */
    class LooksViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image :  ImageView? = itemView.findViewById(R.id.iv_looks)
        val title :  TextView? = itemView.findViewById(R.id.tv_title)
        val description :  TextView? = itemView.findViewById(R.id.tv_description)
        val readMore :  TextView? = itemView.findViewById(R.id.tv_read_more)
    }

}
