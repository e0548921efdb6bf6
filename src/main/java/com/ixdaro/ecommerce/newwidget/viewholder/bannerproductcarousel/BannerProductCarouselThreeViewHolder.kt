/*
 * Binds the bag page's banner carousel: the title, an optional banner, then a sideways row whose
 * adapter depends on the host and the widget meta. When a bucket interactor is given and the
 * meta's "algorithm" is "upsell", only the Product children go to a BucketProductsAdapter that
 * adds through the bag. Otherwise every child goes to BannerProductCarouselTwoChildAdapter. The
 * meta is parsed twice, by Gson for the banner and by org.json for the algorithm, and a failure in
 * either only turns that feature off.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.bannerproductcarousel

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixdaro.ecommerce.databinding.ItemBannerProductCorouselThreeBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.product.cart2.BucketProductsAdapter
import com.ixdaro.ecommerce.product.cart2.BucketProductsInteractor
import com.ixdaro.ecommerce.product.cart2.ProductListFor
import com.ixdaro.ecommerce.v2.product.models.Product
import org.json.JSONObject

/**
 * The bag page's banner over products to add: the banner image is the widget meta's "bannerImage"
 * (parsed with [gson]), the products a row of cards under the title. [productCartInteractor] is the
 * bag that hosts it (the bag's upsell widget's cards add to the bag).
 */
class BannerProductCarouselThreeViewHolder(
    private val itemBinding: ItemBannerProductCorouselThreeBinding,
    private val gson: Gson,
    private val productCartInteractor: BucketProductsInteractor?
) : PersonalizedWidgetBaseViewHolder(itemBinding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        val widget = newWidgetPageParams.item
        val items = widget.items.orEmpty()
        itemBinding.tvTitle.text = widget.title
        itemBinding.tvTitle.visibility = if (widget.title.isNullOrBlank()) View.GONE else View.VISIBLE
        // Any failure here gives null, which hides the banner instead of failing the bind: for
        // example, meta that is not a JSON object, or a "bannerImage" that cannot be read as a
        // string.
        val bannerImage = widget.widgetMeta?.let { meta ->
            runCatching { gson.fromJson(meta, JsonObject::class.java)?.get("bannerImage")?.asString }.getOrNull()
        }
        itemBinding.ivBanner.visibility = if (bannerImage.isNullOrBlank()) View.GONE else View.VISIBLE
        bannerImage?.takeIf { it.isNotBlank() }?.let { newWidgetPageParams.imageLoader.loadImage(it, itemBinding.ivBanner) }
        itemBinding.rvItems.layoutManager = LinearLayoutManager(itemBinding.root.context, LinearLayoutManager.HORIZONTAL, false)
        // The bag's upsell widget (algorithm "upsell") lists the bag's bucket products: each card adds through the bag.
        val cart = productCartInteractor?.takeIf {
            // Case is ignored, so "Upsell" or "UPSELL" also match; meta that is missing or cannot
            // be parsed throws inside runCatching and counts as no match, so the generic adapter
            // is used.
            runCatching { JSONObject(widget.widgetMeta.orEmpty()).optString("algorithm").equals("upsell", true) }.getOrDefault(false)
        }
        // Used only on the bag path; the generic adapter gets the unfiltered children.
        val products = items.filter { it.actualItem is Product }
        itemBinding.rvItems.adapter = if (cart != null) BucketProductsAdapter(
            imageLoader = newWidgetPageParams.imageLoader,
            mPrefs = newWidgetPageParams.sharedPreferencesManager,
            interactor = cart,
            basePageInteractor = newWidgetPageParams.basePageInteractor,
            productListFor = ProductListFor.CART,
            item = widget,
            widgetPosition = newWidgetPageParams.widgetPosition,
            widgetTitle = widget.title,
            widgetList = newWidgetPageParams.widgetList,
            uiObject = newWidgetPageParams.uiObject,
            mSessionManager = newWidgetPageParams.sessionManager,
            gson = gson
        ).apply {
            // Both lists come from products in the same order, so position i in one is the same
            // child as position i in the other.
            setChildItems(products)
            submitList(products.map { it.actualItem as Product })
        } else BannerProductCarouselTwoChildAdapter(
            items,
            newWidgetPageParams.imageLoader,
            newWidgetPageParams.basePageInteractor,
            widget,
            newWidgetPageParams.widgetPosition
        )
    }
}
