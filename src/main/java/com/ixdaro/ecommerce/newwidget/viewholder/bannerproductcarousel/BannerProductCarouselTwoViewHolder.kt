/*
 * Binds a banner carousel on every bind: the title if it is not blank, the meta's banner image if
 * it parses, and a sideways row of all the widget's children in
 * BannerProductCarouselTwoChildAdapter, with no child filtered out.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.bannerproductcarousel

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixdaro.ecommerce.databinding.ItemBannerProductCorouselTwoBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams

/**
 * A banner over the widget's products: the banner image is the widget meta's "bannerImage" (parsed with
 * [gson]), the products a row of cards under the title.
 */
class BannerProductCarouselTwoViewHolder(
    private val itemBinding: ItemBannerProductCorouselTwoBinding,
    private val gson: Gson
) : PersonalizedWidgetBaseViewHolder(itemBinding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        val widget = newWidgetPageParams.item
        val items = widget.items.orEmpty()
        itemBinding.tvTitle.text = widget.title
        itemBinding.tvTitle.visibility = if (widget.title.isNullOrBlank()) View.GONE else View.VISIBLE
        // Any parse or type failure in the meta gives null and hides the banner rather than
        // failing the bind.
        val bannerImage = widget.widgetMeta?.let { meta ->
            runCatching { gson.fromJson(meta, JsonObject::class.java)?.get("bannerImage")?.asString }.getOrNull()
        }
        // Reset on each bind so a recycled holder does not keep showing a previous widget's banner
        // view.
        itemBinding.ivBanner.visibility = if (bannerImage.isNullOrBlank()) View.GONE else View.VISIBLE
        bannerImage?.takeIf { it.isNotBlank() }?.let { newWidgetPageParams.imageLoader.loadImage(it, itemBinding.ivBanner) }
        itemBinding.rvItems.layoutManager = LinearLayoutManager(itemBinding.root.context, LinearLayoutManager.HORIZONTAL, false)
        // A new adapter is built on each bind, so nothing from a recycled holder's earlier widget
        // is reused.
        itemBinding.rvItems.adapter = BannerProductCarouselTwoChildAdapter(
            items,
            newWidgetPageParams.imageLoader,
            newWidgetPageParams.basePageInteractor,
            widget,
            newWidgetPageParams.widgetPosition
        )
    }
}
