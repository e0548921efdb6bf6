/*
 * Fills one grid card from a product each time it is bound: the picture, the name, a price if
 * there is one, and exactly one call-to-action button. Taps on the button and on the card go to
 * the collection's click listener. Holders are recycled across products, so each bind first hides
 * all five buttons and then sets fresh click handlers on the button it shows and on the card.
 */
package com.ixdaro.ecommerce.product.collection.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.ThemeSwitchUtils
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.ItemPlpProductBinding
import com.ixdaro.ecommerce.product.collection.CollectionProductsAdapter
import com.ixdaro.ecommerce.product.collection.CollectionViewType
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * A product card of a collection's grid: its picture, name and price, notify-me when it is out of
 * stock, else add to bag (pre-order for a pre-order product); tapping the card opens it.
 */
class CollectionGridProductsViewHolder(
    private val binding: ItemPlpProductBinding,
    private val isLuxeTheme: Boolean,
    private val themeSwitchUtils: ThemeSwitchUtils?,
    private val listener: CollectionProductsAdapter.CollectionClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        imageLoader: ImageLoaderGlide,
        product: Product,
        sharedPreferences: SharedPreferencesManager,
        sessionManager: SessionManager,
        remoteConfig: FirebaseRemoteConfig
    ) {
        imageLoader.loadImage(product.imageUrlOrAsset, binding.productImage)
        binding.tvProductName.text = product.name
        // The offer price wins over the list price. For example, an offer of 499 on a price of 799
        // shows 499. With neither set, the price view is hidden below, so it does not keep an
        // earlier product's text.
        val price = product.offerPrice ?: product.price
        binding.tvProductPrice.text = price?.let { IxdaRoUtility.formatPrice(it) }
        binding.tvProductPrice.visibility = if (price == null) View.GONE else View.VISIBLE

        val cta = binding.ctaLayout
        // All five buttons are hidden first because the view is reused. Without this, a card could
        // still show a button from the product it held before.
        listOf(cta.addToBagButton, cta.selectShadeButton, cta.preOrderButton, cta.notifyMeButton, cta.tryThisButton)
            .forEach { it.visibility = View.GONE }
        val sku = product.sku
        when {
            // Only an explicit false counts as out of stock. A null inStock falls to the else
            // branch and offers buying.
            product.inStock == false -> cta.notifyMeButton.apply {
                visibility = View.VISIBLE
                setOnClickListener { listener?.onNotifyMeClicked(sku, product.isPreOrder) }
            }
            else -> (if (product.isPreOrder == true) cta.preOrderButton else cta.addToBagButton).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    listener?.onAddToBagClicked(sku, product.isPreOrder, CollectionViewType.GRID, product.isUpdatedOfferPrice)
                }
            }
        }
        binding.root.setOnClickListener {
            // The position is read when the card is tapped, not when it is bound, so it follows
            // later moves; RecyclerView gives NO_POSITION if the card has left the adapter. A grid
            // card has no chosen shade, hence null.
            listener?.onViewDetailsClicked(bindingAdapterPosition, product, null, product.vendorCode)
        }
    }
}
