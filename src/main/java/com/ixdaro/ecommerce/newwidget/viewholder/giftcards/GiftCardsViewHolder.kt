/*
 * Binds an order's gift cards through the shared text-list helper as a sideways row. It uses the
 * image loader, preferences and remote config handed to this holder instead of those in the page
 * params.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.giftcards

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.LayoutGiftCardsInOrderBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/**
 * The gift cards of an order: one card per gift card, under the widget's title, drawn with the
 * adapter's image loader, preferences and remote config.
 */
class GiftCardsViewHolder(
    private val binding: LayoutGiftCardsInOrderBinding,
    private val imageLoaderGlide: ImageLoaderGlide,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val remoteConfig: FirebaseRemoteConfig,
) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // Only these three fields differ from the caller's params; the children, widget, position
        // and UI settings pass through as given.
        bindTextWidgetList(
            newWidgetPageParams.copy(
                imageLoader = imageLoaderGlide,
                sharedPreferencesManager = sharedPreferencesManager,
                firebaseRemoteConfig = remoteConfig
            ),
            binding.tvTitle,
            binding.rvItems
        )
    }
}
