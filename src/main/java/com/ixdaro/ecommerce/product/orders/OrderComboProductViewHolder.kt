/*
 * Renders one combo product row in an order list. bind fills in the combo's name, image, quantity
 * and prices, then rebuilds a container with one inflated view for each child product, in sequence
 * order. A tap on the row sends the product's orderData to the listener, and a tap on a child
 * sends the parent order. A child's view-details text passes the child's product id through the
 * copy callback.
 */
package com.ixdaro.ecommerce.product.orders

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.sortedByComboProductSequence
import com.ixdaro.ecommerce.common.utility.isOneOf
import com.ixdaro.ecommerce.common.utility.setVisibleIf
import com.ixdaro.ecommerce.databinding.ItemOrderSummaryComboProductBinding
import com.ixdaro.ecommerce.databinding.LayoutOrderSummaryDynamicComboProductImagesBinding
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingProductResponse

/**
 * The click listener is nullable; when it is null, taps on the row or on a child do nothing.
 */
class OrderComboProductViewHolder(
    private val binding: ItemOrderSummaryComboProductBinding,
    private val mPrefs: SharedPreferencesManager,
    private val clickListener: OrderClickListener?
): RecyclerView.ViewHolder(binding.root) {

    private fun addComboChildProduct(
        childProducts: List<OrderListingProductResponse>?,
        imageLoader: ImageLoaderGlide,
        parentOrder: OrderListingDataResponse?,
        copyButtonClicked: ((String, String?, Int?) -> Unit)?
    ) {
        // The holder is recycled, so earlier children are cleared first; without this, each bind
        // would add more child views.
        binding.comboChildContainer.removeAllViews()
        childProducts?.forEachIndexed { position, product ->
            val childProductBinding = LayoutOrderSummaryDynamicComboProductImagesBinding.inflate(
                LayoutInflater.from(binding.root.context),
                binding.comboChildContainer,
                false
            )
            // The quantity is converted with toInt before display, giving text like "2x Name".
            childProductBinding.tvChildProductName.text = "${(product.getQuantity()).toInt()}x ${product.getName()}"

            imageLoader.showImage(product.getImageUrl(), childProductBinding.ivChildProduct)

            // The last child product has no divider below it
            if (position == childProducts.size - 1) {
                childProductBinding.divider.visibility = View.GONE
            }
            childProductBinding.root.setOnClickListener {
                // A tap on a child opens the parent order's details, not details for that child.
                onOrderClicked(this, parentOrder, it)
            }
            // When childItems is null, neither branch runs, so these views keep the visibility set
            // in the inflated layout.
            product.childItems?.let { cartItems ->
                if (cartItems.isNotEmpty()) {
                    childProductBinding.cartItemsComposeView.visibility = View.VISIBLE
                    childProductBinding.cartItemsComposeView.setContent {
                        renderCartItems(cartItems, true, copyButtonClicked)
                    }
                    val viewDetails = mPrefs.getLocalizedString("viewDetails", R.string.view_details)
                    childProductBinding.viewDetailsTxt.text = viewDetails
                    childProductBinding.viewDetailsTxt.visibility = View.VISIBLE
                    if (!childProductBinding.viewDetailsTxt.hasOnClickListeners()) {
                        childProductBinding.viewDetailsTxt.setSafeOnClickListener {
                            // Reports the action key "view_details" with a null second argument
                            // and the child's meta _id, which may itself be null.
                            copyButtonClicked?.invoke("view_details", null, product.getProductMeta()?._id)
                        }
                    }
                } else {
                    childProductBinding.cartItemsComposeView.visibility = View.GONE
                    childProductBinding.viewDetailsTxt.visibility = View.GONE
                }
            }
            binding.comboChildContainer.addView(childProductBinding.root)
        }
    }

    /**
     * Ignores the view and forwards the parent order to openOrderDetails.
     */
    private fun onOrderClicked(holder: OrderComboProductViewHolder, response: OrderListingDataResponse?, it: View?) {
        holder.clickListener?.openOrderDetails(response)
    }

    /**
     * Uses the product's own orderData and the from-list entry point, unlike a tap on a child.
     */
    private fun onComboProductClicked(holder: OrderComboProductViewHolder, response: OrderListingProductResponse, it: View?) {
        holder.clickListener?.openOrderDetailsFromList(response.orderData)
    }

    fun bind(comboProduct: OrderListingProductResponse?,
             imageLoader: ImageLoaderGlide,
             copyButtonClicked: ((String, String?, Int?) -> Unit)?
    ) {
        // A null product leaves every view as it was from the previous bind.
        comboProduct?.let { product ->
            binding.tvComboProductName.text = product.getName()
            imageLoader.loadImage(product.getImageUrl(), binding.ivComboProduct, true)
            binding.tvComboProductQuantity.text = "${product.getQuantity().toInt()}"

            val price = product.getPrice()
            // Both prices are divided by the same divisor, so they are compared on the same scale
            // further down.
            val actualPrice = price.div(App.getPriceDivisor())
            val finalPrice = product.getOfferPrice().div(App.getPriceDivisor())

            binding.tvComboProductMRP.text = IxdaRoUtility.formatPrice(actualPrice)
            // Strike-through is ORed into the existing flags, so any other paint flags on the view
            // are kept.
            binding.tvComboProductMRP.paintFlags =
                binding.tvComboProductMRP.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            // A product counts as free when it is flagged free or its type is 2 or 4. The price
            // group is then hidden and the localized "free" text is shown next to the
            // struck-through MRP.
            if (product.getIsFreeProduct() || product.getType().isOneOf(2, 4)) {
                binding.priceDetailsGroup.visibility = View.GONE
                binding.tvComboProductPrice.text = mPrefs.getLocalizedString("free", R.string.free)
                binding.tvComboProductMRP.visibility = View.VISIBLE
            } else {
                binding.priceDetailsGroup.visibility = View.VISIBLE
                binding.tvComboProductPrice.text = IxdaRoUtility.formatPrice(finalPrice)
                // The MRP shows only when the two prices differ: actual 500 with final 450 shows
                // both, while equal prices hide the MRP.
                binding.tvComboProductMRP.setVisibleIf(actualPrice != finalPrice)
            }
            // If there are no child products, sorting is skipped and addComboChildProduct only
            // clears the container.
            val sortedChildProducts = product.getChildProducts()?.sortedByComboProductSequence(mPrefs)
            this.addComboChildProduct(sortedChildProducts, imageLoader, product.orderData, copyButtonClicked)
            binding.root.setOnClickListener {
                onComboProductClicked(this, product, it)
            }
        }
    }
}
