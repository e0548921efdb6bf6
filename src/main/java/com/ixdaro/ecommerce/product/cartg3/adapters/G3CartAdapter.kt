/*
 * Turns a list of CartItemNew into mixed cart rows. Lists arrive through submitList and are diffed
 * with cartItemDiffCallback. In onCreateViewHolder, each item's own getViewType chooses which
 * layout is inflated and which view holder wraps it. onBindViewHolder then picks the bind call by
 * the holder's class. The injected preferences manager goes to the holders built by create, and
 * the image loader goes only to product rows.
 */
package com.ixdaro.ecommerce.product.cartg3.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.common.utility.cartItemDiffCallback
import com.ixdaro.ecommerce.databinding.G3CartBagTotalValueBinding
import com.ixdaro.ecommerce.databinding.G3CartBrandHeaderBinding
import com.ixdaro.ecommerce.databinding.G3CartCommissionItemBinding
import com.ixdaro.ecommerce.databinding.G3CartFreeProductItemBinding
import com.ixdaro.ecommerce.databinding.G3CartGwpUpsellItemBinding
import com.ixdaro.ecommerce.databinding.G3CartOffersItemBinding
import com.ixdaro.ecommerce.databinding.G3CartOrderDetailsItemBinding
import com.ixdaro.ecommerce.databinding.G3CartProductItemBinding
import com.ixdaro.ecommerce.databinding.ItemBucketUpsellBinding
import com.ixdaro.ecommerce.databinding.ItemProductCartSmallHeaderBinding
import com.ixdaro.ecommerce.product.cart2.CartAdapter
import com.ixdaro.ecommerce.product.cart2.CartItemNew
import com.ixdaro.ecommerce.product.cartg3.viewHolders.items.BagTotalValueViewHolder
import com.ixdaro.ecommerce.product.cartg3.viewHolders.items.BrandsViewHolder
import com.ixdaro.ecommerce.product.cartg3.viewHolders.items.CartOrderDetailsViewHolder
import com.ixdaro.ecommerce.product.cartg3.viewHolders.items.CommissionViewHolder
import com.ixdaro.ecommerce.product.cartg3.viewHolders.items.FreeProductViewHolder
import com.ixdaro.ecommerce.product.cartg3.viewHolders.items.GwpUpsellViewHolder
import com.ixdaro.ecommerce.product.cartg3.viewHolders.items.ProductViewHolder
import com.ixdaro.ecommerce.product.cartg3.viewHolders.items.PromoCodeViewHolder

import javax.inject.Inject

/**
 * Its two dependencies are only passed on to view holders and are not used by the adapter itself.
 */
class G3CartAdapter @Inject constructor(
    private val mPrefs: SharedPreferencesManager,
    private val imageLoader: ImageLoaderGlide
) : ListAdapter<CartItemNew, RecyclerView.ViewHolder>(cartItemDiffCallback()) {

    /**
     * The number comes from the item, so it must match a case in onCreateViewHolder; a type with
     * no case still gets a bag total row through the else branch.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).getViewType()
    }


    /**
     * Runs for new and recycled holders alike, so each bind call has to set every view it uses for
     * the item at this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cartItem = getItem(position)

        // Dispatches on holder class rather than view type, because several view types share one
        // class; for example, 15 and 16 both give a GwpUpsellViewHolder.
        when(holder){
            is BagTotalValueViewHolder -> {
                holder.bindCartItem(cartItem)
            }
            is BrandsViewHolder -> {
                // The brand binder needs a Context, which is taken from the row's own view.
                holder.bindBrands(holder.itemView.context, cartItem)
            }
            is ProductViewHolder -> {
                holder.bind(cartItem)
            }
            is CartAdapter.SmallHeaderItemViewHolder -> {
                // Header rows receive only the item's header text, not the whole item.
                holder.bind(cartItem.getHeaderText())
            }
            is GwpUpsellViewHolder -> {
                holder.bindCartItem(cartItem)
            }
            is PromoCodeViewHolder -> {
                holder.bind(cartItem)
            }
            is CartAdapter.BucketUpsellItemViewHolder -> {
                // bucket upsell rows are not bound here
            }
            is CartOrderDetailsViewHolder -> {
                holder.bindCartItem(cartItem)
            }
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every branch inflates with attachToParent set to false, since RecyclerView adds the row
        // to its parent itself.
        when (viewType) {
            20 -> {
                val binding = G3CartBrandHeaderBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                return BrandsViewHolder.create(binding, mPrefs)
            }
            6 -> {
                val binding = G3CartOffersItemBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
               return PromoCodeViewHolder.create(binding, mPrefs)
            }
            2 -> {
                val binding = G3CartProductItemBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                // Product rows are the only ones given the image loader.
                return ProductViewHolder.create(binding, mPrefs, imageLoader)
            }
            // Three view types share the free product layout and holder.
            7,
            8,
            11 -> {
                val binding= G3CartFreeProductItemBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                return FreeProductViewHolder.create(binding, mPrefs)
            }
            13 -> {
                val binding = ItemProductCartSmallHeaderBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                // Holder classes from the cart2 CartAdapter are reused here and built by
                // constructor with the binding alone, without preferences.
                return CartAdapter.SmallHeaderItemViewHolder(binding)
            }
            15,
            16 -> {
                val binding= G3CartGwpUpsellItemBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                return GwpUpsellViewHolder.create(binding, mPrefs)
            }
            18 -> {
                val binding = ItemBucketUpsellBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                return CartAdapter.BucketUpsellItemViewHolder(binding)
            }
            17 -> {
                val binding = G3CartOrderDetailsItemBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                return CartOrderDetailsViewHolder.create(binding, mPrefs)
            }
            21 -> {
                val binding = G3CartCommissionItemBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                return CommissionViewHolder.create(binding, mPrefs)
            }
            19 -> {
                val binding = G3CartBagTotalValueBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
                return BagTotalValueViewHolder.create(binding, mPrefs)

            }
            else -> {
                val binding = G3CartBagTotalValueBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
               return BagTotalValueViewHolder.create(binding, mPrefs)
            }
        }

    }
}
