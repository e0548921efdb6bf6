/*
 * Fills a single empty-state row, choosing the wishlist's or the bag's picture, title, button text
 * and button action by the entity type given at construction. Each picture is loaded from the
 * string the preferences manager holds under a config key. Each text comes from the preferences
 * manager by key, with a string resource passed alongside. The button's tap goes to the listener,
 * whose two methods do nothing unless overridden.
 */
package com.ixdaro.ecommerce.product.cart2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemEmptyCartBinding

/**
 * The empty bag's (or empty wishlist's, by [entityType]) one row: its picture (the config's "emptyCartImage" /
 * "emptyWishlistImage"), its text and the button that sends the member shopping ([listener]).
 */
class EmptyCartAdapter(
    private val listener: EmptyCartListener,
    private val entityType: EntityType,
    private val imageLoader: ImageLoaderGlide,
    private val mPrefs: SharedPreferencesManager
) : RecyclerView.Adapter<EmptyCartAdapter.EmptyViewHolder>() {

    class EmptyViewHolder(val binding: ItemEmptyCartBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder =
        EmptyViewHolder(ItemEmptyCartBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Always exactly one row: the adapter holds no list, so nothing it is given changes this
     * count.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
        val binding = holder.binding
        // Only WISHLIST takes this branch. CART falls to the else branch, with the bag's texts and
        // the shop-now action.
        if (entityType == EntityType.WISHLIST) {
            imageLoader.loadImage(mPrefs.getStringOrDefault("emptyWishlistImage"), binding.ivEmpty)
            binding.tvEmptyTitle.text = mPrefs.getLocalizedString("emptyWishlist", R.string.your_wishlist_is_empty)
            binding.btnEmptyAction.text = mPrefs.getLocalizedString("continueShopping", R.string.continue_shopping)
            // Each bind sets a fresh click listener on the button, replacing the previous one, so
            // a rebound holder never fires both actions.
            binding.btnEmptyAction.setOnClickListener { listener.onContinueShoppingClicked() }
        } else {
            imageLoader.loadImage(mPrefs.getStringOrDefault("emptyCartImage"), binding.ivEmpty)
            binding.tvEmptyTitle.text = mPrefs.getLocalizedString("oopsYourBagIsEmpty", R.string.oops_your_bag_is_empty)
            binding.btnEmptyAction.text = mPrefs.getLocalizedString("shopNow", R.string.shop_now)
            binding.btnEmptyAction.setOnClickListener { listener.onShopNowClicked() }
        }
    }
}
