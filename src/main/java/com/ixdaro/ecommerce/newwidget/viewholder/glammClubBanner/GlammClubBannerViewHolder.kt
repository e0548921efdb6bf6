package com.ixdaro.ecommerce.newwidget.viewholder.glammClubBanner

import android.view.View
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemGlammclubBannerBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindMultimediaWidgetList

/**
 * The glamm club banner: the club's banners under the title. Each time the holder is shown again
 * its first banner image is reloaded ([bindOnAttach]), so a member who joined meanwhile sees the
 * banner of their new state.
 */
class GlammClubBannerViewHolder(private val binding: ItemGlammclubBannerBinding) :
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
