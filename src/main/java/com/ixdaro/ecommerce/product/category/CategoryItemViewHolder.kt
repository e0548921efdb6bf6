package com.ixdaro.ecommerce.product.category

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.ThemeSwitchUtils
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.ItemPlpProductBinding
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.socials.models.UserAffinityResponse

/**
 * A product card of a listing: its picture, name and price, and the action its state allows — notify
 * me when it is out of stock, pre-order, pick a shade when it has several, else add to the bag — plus
 * "try this" for a product that can be tried on, and the wishlist heart (filled when the product is
 * wishlisted). Tapping the card opens the product; the listener is the listing screen (no heart without it).
 */
class CategoryItemViewHolder(
    private val binding: ItemPlpProductBinding,
    private val themeSwitchUtils: ThemeSwitchUtils?,
    private val listener: ProductListItemClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    interface ProductListItemClickListener {
        fun onAddToBagClicked(product: Product)
        fun onQuickAddClicked(product: Product)
        fun onTryOnClicked(product: Product)
        fun onNotifyMeClicked(product: Product)
        fun onWishlistClick(product: Product)
        fun openProductDetails(product: Product)
    }

    fun bind(
        imageLoader: ImageLoaderGlide,
        product: Product,
        isLuxeTheme: Boolean = false,
        sharedPreferences: SharedPreferencesManager,
        sessionManager: SessionManager,
        remoteConfig: FirebaseRemoteConfig,
        userAffinityResponse: UserAffinityResponse? = null
    ) {
        imageLoader.loadImage(product.imageUrlOrAsset, binding.productImage)
        binding.tvProductName.text = product.name
        val price = product.offerPrice ?: product.price
        binding.tvProductPrice.text = price?.let { IxdaRoUtility.formatPrice(it) }
        binding.tvProductPrice.visibility = if (price == null) View.GONE else View.VISIBLE

        val cta = binding.ctaLayout
        listOf(cta.addToBagButton, cta.selectShadeButton, cta.preOrderButton, cta.notifyMeButton, cta.tryThisButton)
            .forEach { it.visibility = View.GONE }
        val action = when {
            product.inStock == false -> cta.notifyMeButton.also { it.setOnClickListener { listener?.onNotifyMeClicked(product) } }
            product.isPreOrder == true -> cta.preOrderButton.also { it.setOnClickListener { listener?.onAddToBagClicked(product) } }
            product.shadeCountValue > 1 -> cta.selectShadeButton.also { it.setOnClickListener { listener?.onQuickAddClicked(product) } }
            else -> cta.addToBagButton.also { it.setOnClickListener { listener?.onAddToBagClicked(product) } }
        }
        action.visibility = View.VISIBLE
        if (action != cta.notifyMeButton && product.effectiveMeta?.tryItOn == true) {
            cta.tryThisButton.visibility = View.VISIBLE
            cta.tryThisButton.setOnClickListener { listener?.onTryOnClicked(product) }
        }
        binding.ivWishlist.visibility = if (listener == null) View.GONE else View.VISIBLE
        binding.ivWishlist.setImageResource(
            if (App.getWishlistIds()?.contains(product.id) == true) R.drawable.plp_wishlisted else R.drawable.plp_wishlist
        )
        binding.ivWishlist.setOnClickListener { listener?.onWishlistClick(product) }
        binding.root.setOnClickListener { listener?.openProductDetails(product) }
    }
}
