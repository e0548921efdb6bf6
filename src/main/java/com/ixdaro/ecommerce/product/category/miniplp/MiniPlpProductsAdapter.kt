/*
 * Binds the mini listing's product cards from a list fixed at construction; nothing here replaces
 * that list, so new products need a new adapter. Each card picks one buying action from its stock
 * and pre-order state and reports taps through the constructor's callbacks. Those callbacks
 * receive the product id and its pre-order flag rather than the product, except for try-on and
 * card taps, which receive the product itself.
 */
package com.ixdaro.ecommerce.product.category.miniplp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.ItemPlpProductBinding
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * The mini listing sheet's product cards: picture, name and price; notify me when out of stock, else add to bag (pre-order
 * for a pre-order product); try on when the product has it; the free gift line when it brings one. Tapping a card opens it.
 */
class MiniPlpProductsAdapter(
    private val products: List<Product>,
    private val pref: SharedPreferencesManager,
    private val imageLoaderGlide: ImageLoaderGlide,
    private val onTryOnCallback: (Product) -> Unit,
    private val onClickCallback: (Product?) -> Unit,
    private val notifyMeCallback: (String, Boolean) -> Unit,
    private val addToCartCallback: (String, Boolean) -> Unit,
    private val freeGiftCallback: (String, Boolean) -> Unit
) : RecyclerView.Adapter<MiniPlpProductsAdapter.ProductViewHolder>() {

    /**
     * Inner, so that bind can reach the adapter's image loader, preferences and callbacks.
     */
    inner class ProductViewHolder(private val binding: ItemPlpProductBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(product: Product) {
            imageLoaderGlide.loadImage(product.imageUrlOrAsset, binding.productImage)
            binding.tvProductName.text = product.name
            val price = product.offerPrice ?: product.price
            binding.tvProductPrice.text = price?.let { IxdaRoUtility.formatPrice(it) }
            binding.tvProductPrice.visibility = if (price == null) View.GONE else View.VISIBLE

            // A product without an id reports an empty string to the callbacks.
            val productId = product.id.orEmpty()
            val isPreOrder = product.isPreOrder == true
            val cta = binding.ctaLayout
            cta.addToBagButton.text = pref.getLocalizedString("addToBag", R.string.add_to_bag)
            cta.preOrderButton.text = pref.getLocalizedString("preOrderNow", R.string.pre_order_now)
            cta.notifyMeButton.text = pref.getLocalizedString("notifyMe", R.string.notify_me)
            cta.tryThisButton.text = pref.getLocalizedString("ctaTryThis", R.string.cta_try_this)
            // Every action starts hidden because recycled holders keep the previous card's
            // visibility; in this adapter the shade button stays hidden.
            listOf(cta.addToBagButton, cta.selectShadeButton, cta.preOrderButton, cta.notifyMeButton, cta.tryThisButton)
                .forEach { it.visibility = View.GONE }
            // Only an explicit false counts as out of stock, and a null inStock falls through to
            // the buying buttons. Notify me takes precedence even for a pre-order product.
            if (product.inStock == false) {
                cta.notifyMeButton.visibility = View.VISIBLE
                cta.notifyMeButton.setOnClickListener { notifyMeCallback(productId, isPreOrder) }
            } else {
                (if (isPreOrder) cta.preOrderButton else cta.addToBagButton).apply {
                    visibility = View.VISIBLE
                    setOnClickListener { addToCartCallback(productId, isPreOrder) }
                }
            }
            // Try-on is checked separately from stock, so an out-of-stock card can show it next to
            // notify me.
            if (product.effectiveMeta?.tryItOn == true) {
                cta.tryThisButton.visibility = View.VISIBLE
                cta.tryThisButton.setOnClickListener { onTryOnCallback(product) }
            }

            val hasFreeGift = !product.freeProducts.isNullOrEmpty()
            binding.offerLayout.freeGiftText.text = pref.getLocalizedString("getFreeGift", R.string.get_free_gift)
            binding.offerLayout.freeGiftText.visibility = if (hasFreeGift) View.VISIBLE else View.GONE
            // The listener is set on every card, but a hidden line takes no taps; the callback
            // receives the product's isFreeProduct flag.
            binding.offerLayout.freeGiftText.setOnClickListener { freeGiftCallback(productId, product.isFreeProduct) }

            binding.root.setOnClickListener { onClickCallback(product) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(ItemPlpProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun getItemCount(): Int = products.size
}
