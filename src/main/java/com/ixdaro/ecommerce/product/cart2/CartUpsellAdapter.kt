/*
 * Shows upsell products in a RecyclerView and publishes user taps as actions. setCartItems
 * replaces the backing list and redraws every row. Each view holder binds one product's image,
 * names and prices. Its click listeners look up the product at the holder's current adapter
 * position. A tap on the add button emits AddToBag, a tap elsewhere on the row emits
 * OpenProductDetails, and callers receive both by subscribing through observeActions.
 */
package com.ixdaro.ecommerce.product.cart2

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay2.PublishRelay
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.CustomHtmlTextView
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.ItemProductCartUpsellBinding
import com.ixdaro.ecommerce.v2.product.models.Product
import io.reactivex.Observable

class CartUpsellAdapter(
    private val imageLoader: ImageLoaderGlide
) :
    RecyclerView.Adapter<CartUpsellAdapter.CartUpsellViewHolder>() {

    /**
     * Stays null until setCartItems is first called. Until then getItemCount reports zero, so the
     * non-null assertion in onBindViewHolder is not reached before a list is set.
     */
    private var cartItems: List<Product>? = null
    /**
     * A PublishRelay delivers only to current subscribers and does not replay, so taps made before
     * anyone subscribes are not delivered later. Relays never emit error or completion.
     */
    private val actionRelay = PublishRelay.create<Any>()

    fun observeActions(): Observable<Any> {
        // hide() exposes the relay as a plain Observable, so callers can listen but cannot push
        // actions into it.
        return actionRelay.hide()
    }

    inner class CartUpsellViewHolder(private val binding: ItemProductCartUpsellBinding) : RecyclerView.ViewHolder(binding.root) {

        private val categoryNameView: TextView = binding.tvCategoryName
        private var upsellImage: ImageView = binding.ivUpsell
        private var descriptionView: TextView = binding.tvProductDescription
        private var shadeView: TextView = binding.tvProductShade
        private var mrpView: TextView = binding.tvProductMRP
        private var offerPriceView: TextView = binding.tvProductOfferPrice
        private var addToBagButton: Button = binding.btnAddToBag

        init {

            val sharedPreferencesManager = App.sharedPreferencesManager
            addToBagButton.text = sharedPreferencesManager?.getLocalizedString("addToBag", R.string.add_to_bag)

            addToBagButton.setOnClickListener {
                // NO_POSITION occurs while the holder is detached or its item is removed pending
                // layout. Without this check, get would be called with -1 and throw.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                cartItems?.get(bindingAdapterPosition)?.let {
                    actionRelay.accept(AddToBag(it))
                }
            }

            binding.root.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                cartItems?.get(bindingAdapterPosition)?.let {
                    actionRelay.accept(OpenProductDetails(it))
                }
            }
        }

        fun bind(product: Product?) {
            if (product != null) {
                // Prefers a non-blank imageUrl800 and falls back to a non-blank imageUrl. If both
                // are missing or blank, the loader receives an empty string.
                imageLoader.loadImage(product.imageUrl800?.takeIf { it.isNotBlank() } ?: product.imageUrl.takeIf { it?.isNotBlank() == true } ?: "", upsellImage, true)

                categoryNameView.text = product.nameFromCms
                CustomHtmlTextView.setHtml(product.cmsName, descriptionView)

                addToBagButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_add_white), null)

                // A missing or zero offer price, or one equal to price, counts as no discount, so
                // only one price is shown. With price 500 and offer 400, the else branch shows 500
                // struck through beside 400.
                if (product.offerPrice == null || product.offerPrice == 0.0 || product.price == product.offerPrice) {
                    mrpView.visibility = View.GONE
                    offerPriceView.visibility = View.VISIBLE
                    product.price?.let {
                        offerPriceView.text = IxdaRoUtility.formatPrice(it.toDouble())
                    }
                } else {
                    mrpView.visibility = View.VISIBLE
                    offerPriceView.visibility = View.VISIBLE
                    product.price?.let {
                        mrpView.text = IxdaRoUtility.formatPrice(it.toDouble())
                    }

                    // ORs in the strike-through flag so any other paint flags already on the view
                    // are kept.
                    mrpView.paintFlags = mrpView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    product.offerPrice?.let {
                        offerPriceView.text = IxdaRoUtility.formatPrice(it.toDouble())
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: CartUpsellViewHolder, position: Int) {
        holder.bind(cartItems!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartUpsellViewHolder {
        val binding = ItemProductCartUpsellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CartUpsellViewHolder(binding)
    }

    fun setCartItems(cartItems: List<Product>) {
        this.cartItems = cartItems
        // Redraws every row because no difference between the old and new lists is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return cartItems?.size ?: 0
    }

}
