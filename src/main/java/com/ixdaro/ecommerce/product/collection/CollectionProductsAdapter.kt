package com.ixdaro.ecommerce.product.collection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.ThemeSwitchUtils
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.ItemPlpProductBinding
import com.ixdaro.ecommerce.product.collection.adapters.CollectionGridProductsViewHolder
import com.ixdaro.ecommerce.v2.product.models.Product

/** The products of a collection page (item_plp_product cards); its cards tell the page what was tapped through [CollectionClickListener]. */
class CollectionProductsAdapter(
    private val products: List<Product>,
    private val imageLoader: ImageLoaderGlide,
    private val prefs: SharedPreferencesManager,
    private val sessionManager: SessionManager,
    private val remoteConfig: FirebaseRemoteConfig,
    private val isLuxeTheme: Boolean,
    private val themeSwitchUtils: ThemeSwitchUtils?,
    private val listener: CollectionClickListener
) : RecyclerView.Adapter<CollectionGridProductsViewHolder>() {

    interface CollectionClickListener {
        /** The card at [position] was opened, with the shade chosen on it (if any) and the product's vendor. */
        fun onViewDetailsClicked(position: Int, product: Product, selectedShadeSku: String?, vendorCode: String?)

        /** Add to bag (or pre-order) of a shade, from a card laid out as [currentSpan]. */
        fun onAddToBagClicked(sku: String?, isPreOrder: Boolean?, currentSpan: CollectionViewType, isUpdatedOfferPrice: Boolean?)

        fun onNotifyMeClicked(sku: String?, isPreOrder: Boolean?)

        fun onWishlistClicked(position: Int, sku: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CollectionGridProductsViewHolder(
        ItemPlpProductBinding.inflate(LayoutInflater.from(parent.context), parent, false), isLuxeTheme, themeSwitchUtils, listener
    )

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: CollectionGridProductsViewHolder, position: Int) =
        holder.bind(imageLoader, products[position], prefs, sessionManager, remoteConfig)
}
