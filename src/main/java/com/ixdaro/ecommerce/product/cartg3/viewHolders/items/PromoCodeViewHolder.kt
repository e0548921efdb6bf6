/*
 * Binds the cart's offers row: a localized title on every bind, plus the promo code and its coupon
 * description only when the item carries a non-blank code. create must supply the preferences,
 * because the title lookup goes through them.
 */
package com.ixdaro.ecommerce.product.cartg3.viewHolders.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.databinding.G3CartOffersItemBinding
import com.ixdaro.ecommerce.product.cart2.CartItemNew

class PromoCodeViewHolder(private val binding: G3CartOffersItemBinding) : RecyclerView.ViewHolder(binding.root) {
	var prefs: SharedPreferencesManager? = null

	companion object {
		fun create(
			binding: G3CartOffersItemBinding,
			mPrefs: SharedPreferencesManager
		): PromoCodeViewHolder {
			val holder = PromoCodeViewHolder(binding)
			holder.prefs = mPrefs
			return holder
		}
	}

	fun bind(cartItem: CartItemNew) {
		binding.run {
			txtOffersTitle.text = prefs?.getLocalizedString("offers", R.string.offers_menu_action)
			// A null, empty or whitespace-only code hides the whole promo layout.
			if (cartItem.promocode.isNullOrBlank()) {
				promoCodeLayout.visibility = View.GONE
			} else {
				// A missing description shows empty text instead of leaving a previous row's text
				// in place.
				txtOfferDescription.text = cartItem.promoCodeData?.couponDescription ?: ""
				txtPromoCode.text = cartItem.promocode ?: ""
				promoCodeLayout.visibility = View.VISIBLE
			}
		}
	}

}
