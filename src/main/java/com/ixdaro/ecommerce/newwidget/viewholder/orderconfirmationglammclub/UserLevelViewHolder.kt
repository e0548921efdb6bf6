package com.ixdaro.ecommerce.newwidget.viewholder.orderconfirmationglammclub

import android.view.View
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemUserLevelBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindMultimediaWidgetList

/**
 * The member's level after an order: the level's banners under the title, its badge (the first
 * banner's image) reloaded each time the holder is shown again ([bindOnAttach]), so a level
 * reached meanwhile shows; a signed-out visitor sees no badge.
 */
class UserLevelViewHolder(private val binding: ItemUserLevelBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {

    private var bannerImage: String? = null

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        bannerImage = newWidgetPageParams.item.items?.firstOrNull()?.image
        bindMultimediaWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
        bindOnAttach(newWidgetPageParams.sharedPreferencesManager, newWidgetPageParams.imageLoader)
    }

    fun bindOnAttach(mPrefs: SharedPreferencesManager, imageLoader: ImageLoaderGlide) {
        val image = bannerImage
        binding.ivBanner.visibility = if (image.isNullOrBlank() || !mPrefs.isUserLoggedIn) View.GONE else View.VISIBLE
        if (!image.isNullOrBlank()) imageLoader.loadImage(image, binding.ivBanner)
    }
}
