/*
 * Binds one cart product row: image, name, subtitle, prices, detail text, pre-order or
 * out-of-stock status, an optional free-gift section and, for combo products, a nested list of
 * child products. Holders are built through create, which attaches the preferences and image
 * loader after construction, so bind relies on create having run first. bind sets both sides of
 * each visibility and color toggle because the list reuses holders across different products. The
 * stock block runs after the pre-order block and can override its status text.
 */
package com.ixdaro.ecommerce.product.cartg3.viewHolders.items

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.strikeThrough
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.G3CartProductItemBinding
import com.ixdaro.ecommerce.product.cart2.CartItemNew
import com.ixdaro.ecommerce.product.cart2.adapter.CartChildProductAdapter

class ProductViewHolder (val binding : G3CartProductItemBinding) : RecyclerView.ViewHolder(binding.root) {
	val coolGreyColor = ContextCompat.getColor(binding.root.context, R.color.cool_grey)
	val blackColor = ContextCompat.getColor(binding.root.context, R.color.black)
	var prefs: SharedPreferencesManager? = null
	var imageLoader: ImageLoaderGlide? = null
	/**
	 * Captured once from the inflated layout so an in-stock row can restore the original color
	 * list after an earlier out-of-stock bind greyed it.
	 */
	private val detailTextColors = binding.txtProductDetail.textColors

	companion object {
		fun create (
			binding: G3CartProductItemBinding,
			mPrefs: SharedPreferencesManager,
			imageLoader: ImageLoaderGlide
		) : ProductViewHolder {
			val holder = ProductViewHolder(binding)
			holder.prefs = mPrefs
			holder.imageLoader = imageLoader
			return holder
		}
	}

	fun bind (cartItem : CartItemNew) {
		// With no product nothing is rebound, so the row keeps whatever a previous bind left.
		cartItem.product?.let { product ->

			binding.run {
				imageLoader?.let {
					it.loadImage(product.imageUrl, imgProduct)
				}
				txtProductName.text = product.name.toString()
				txtProductSubtitle.text = product.subtitle
				// Reset to visible first; the free-gift and child-product branches below may hide
				// it again in the same pass.
				belowSeparator.visibility = View.VISIBLE
				if (product.freeGift() != null) {
					// A missing prefs, promo code or action list yields null, which the next line
					// treats as false, so the gift section still shows.
					val removeFreeProduct =  prefs?.getAppliedPromoCode()?.actions?.contains("removeFreeProduct")
					val freeProduct = removeFreeProduct == true
					if(freeProduct) {
						freeGiftLayout.visibility = View.GONE
					}
					else {
					for (drawable in txtSelectFreeGift.compoundDrawables.filterNotNull()) {
						// SRC_IN replaces each drawable's colors with biscay while keeping its
						// alpha shape.
						drawable.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(txtSelectFreeGift.context, R.color.biscay), PorterDuff.Mode.SRC_IN))
					}
					freeGiftLayout.visibility = View.VISIBLE
					belowSeparator.visibility = View.GONE
				}}
				else {
					freeGiftLayout.visibility = View.GONE
				}

				// Missing prices are passed as 0.0; the strike-through below applies only if
				// displayPrice left txtPrice visible.
				IxdaRoUtility.displayPrice(
					product.price ?: 0.0, product.offerPrice ?: 0.0,
					txtPrice, txtOfferPrice, blackColor)
				if (txtPrice.visibility == View.VISIBLE) {
					txtPrice.strikeThrough()
				}
				txtProductDetail.text = product.productDetail().toString()

				if (product.productMeta?.isPreOrder == true) {
					txtProductStatus.visibility = View.VISIBLE
					txtProductStatus.text = prefs?.getLocalizedString("preOrder", R.string.pre_order)
				} else {
					txtProductStatus.visibility = View.GONE
				}

				product.inStock
				// Anything but true counts as in stock; an out-of-stock product replaces a
				// pre-order label with its out-of-stock message.
				if(product.outOfStock() == true) {
					txtProductStatus.text = product.outOfStockMessage()
					txtProductStatus.visibility = View.VISIBLE
					inStockLayout.visibility = View.GONE
					txtProductDetail.setTextColor(coolGreyColor)
					txtProductName.setTextColor(coolGreyColor)
					outOfStockView.visibility = View.VISIBLE
				}
				else {
					// Visibility is recomputed so a pre-order label from above survives, while the
					// name and detail colors are restored for reused rows.
					txtProductStatus.visibility = if (product.productMeta?.isPreOrder == true) View.VISIBLE else View.GONE
					txtProductName.setTextColor(blackColor)
					inStockLayout.visibility = View.VISIBLE
					outOfStockView.visibility = View.GONE
					txtProductDetail.setTextColor(detailTextColors)
				}

				// Needs type 2 and at least two non-null children; a combo with one child shows no
				// nested list. A new adapter and layout manager are created on each bind.
				if ((product.type == 2) && (product.nonNullChildProducts.size > 1)) {
					childProductLayout.visibility = View.VISIBLE
					belowSeparator.visibility = View.GONE
					val cartComboAdapter = CartChildProductAdapter(imageLoader!!, true)
					rvChildProducts.run {
						layoutManager = LinearLayoutManager(itemView.context)
						adapter = cartComboAdapter
						cartComboAdapter.setData(product.nonNullChildProducts)
					}
				} else {
					childProductLayout.visibility = View.GONE
				}
			}
		}
	}
}
