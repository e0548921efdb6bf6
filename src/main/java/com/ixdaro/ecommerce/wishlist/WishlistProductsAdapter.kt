package com.ixdaro.ecommerce.wishlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.ItemWishlistProductBinding
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * The wishlisted products: image, name, shade and prices, with "add to bag" (the product moves to
 * the bag) and "remove" (off the wishlist, the cart not opened). Texts in the country's language
 * ([countryHelper]).
 */
class WishlistProductsAdapter(
    private val imageLoader: ImageLoaderGlide,
    private val countryHelper: SharedPreferencesManager,
    private val removeProductFromWishlist: (productId: String, Int, openCart: Boolean) -> Unit,
    private val addProductToBag: (productData: Product) -> Unit
) : ListAdapter<Product, WishlistProductsAdapter.WishlistProductViewHolder>(DIFF) {

    inner class WishlistProductViewHolder(val binding: ItemWishlistProductBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(product: Product) {
            imageLoader.loadImage(product.primaryImageUrl, binding.ivProduct)
            binding.tvProductName.text = product.productName.orEmpty()
            binding.tvShadeName.text = product.shadeLabelOrEmpty
            binding.tvShadeName.visibility = if (product.shadeLabelOrEmpty.isBlank()) View.GONE else View.VISIBLE
            binding.tvOfferPrice.text = IxdaRoUtility.formatPrice(product.offerPrice ?: product.price)
            val showPrice = product.price != null && product.offerPrice != null && (product.offerPrice ?: 0.0) < (product.price ?: 0.0)
            binding.tvPrice.text = if (showPrice) IxdaRoUtility.formatPrice(product.price) else ""
            binding.tvPrice.visibility = if (showPrice) View.VISIBLE else View.GONE
            binding.btnAddToBag.text = countryHelper.getLocalizedString("addToBag", R.string.add_to_bag)
            binding.btnAddToBag.setOnClickListener { addProductToBag(product) }
            binding.tvRemove.text = countryHelper.getLocalizedString("remove", R.string.remove)
            binding.tvRemove.setOnClickListener {
                removeProductFromWishlist(product.productIdText.orEmpty(), bindingAdapterPosition, false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WishlistProductViewHolder(ItemWishlistProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: WishlistProductViewHolder, position: Int) = holder.bind(getItem(position))

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Product>() {
            override fun areItemsTheSame(oldItem: Product, newItem: Product) = oldItem.productIdText == newItem.productIdText
            override fun areContentsTheSame(oldItem: Product, newItem: Product) = oldItem == newItem
        }
    }
}
