package com.ixdaro.ecommerce.product.collection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemSingleProductOnCollectionBinding
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeExpandedListener
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * The products of a collection page's one-column list (CollectionSingleProductsViewHolder cards, each with its
 * shades); its cards tell the page what was tapped through [CollectionClickListener]. A card's chosen shade and
 * whether its shade list is opened out are kept by position in [shadesSelected] and [shadesExpanded] (the page's).
 */
class CollectionProductsAdapter(
    private val products: List<Product>,
    private val shadesSelected: HashMap<Int, Int>,
    private val shadesExpanded: HashMap<Int, Boolean>,
    private val imageLoader: ImageLoaderGlide,
    private val prefs: SharedPreferencesManager,
    private val listener: CollectionClickListener
) : RecyclerView.Adapter<CollectionSingleProductsViewHolder>(), CollectionSingleProductsViewHolder.ShadeSelectionListener {

    interface CollectionClickListener {
        /** The card at [position] was opened, with the shade chosen on it (if any) and the product's vendor. */
        fun onViewDetailsClicked(position: Int, product: Product, selectedShadeSku: String?, vendorCode: String?)

        /** Add to bag (or pre-order) of a shade, from a card laid out as [currentSpan]. */
        fun onAddToBagClicked(sku: String?, isPreOrder: Boolean?, currentSpan: CollectionViewType, isUpdatedOfferPrice: Boolean?)

        fun onNotifyMeClicked(sku: String?, isPreOrder: Boolean?)

        fun onWishlistClicked(position: Int, sku: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CollectionSingleProductsViewHolder(
        ItemSingleProductOnCollectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: CollectionSingleProductsViewHolder, position: Int) =
        holder.bind(products[position], products[position].shades.orEmpty(), shadesSelected, shadesExpanded, listener, this, imageLoader, prefs,
            object : ShadeExpandedListener {
                override fun onShadesExpanded() { shadesExpanded[holder.bindingAdapterPosition] = true }
            }, CollectionViewType.SINGLE)

    /** A shade was tapped on the card at [productPosition]: it becomes the card's chosen shade, which the card shows. */
    override fun onShadeSelected(productPosition: Int, shadePosition: Int, label: String) {
        shadesSelected[productPosition] = shadePosition
        notifyItemChanged(productPosition)
    }
}
