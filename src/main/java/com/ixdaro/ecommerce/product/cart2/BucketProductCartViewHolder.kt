/*
 * Binds one product row in a bucket upsell list: it loads the image, writes the name and both
 * prices, labels the add button and wires the row and button taps. One BucketProductsData, built
 * per bind from the product and the parent widget's event data, goes to the interactor for the
 * view, click and add-to-bag calls. All three calls therefore report the same positions and DS
 * values.
 */
package com.ixdaro.ecommerce.product.cart2

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.ItemBucketProductCartBinding
import com.ixdaro.ecommerce.newwidget.utility.EventsData
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.UIObject
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * A bucket upsell product as the bag lists it (BucketProductsAdapter for the cart): its picture, name and prices (in the shown unit),
 * and an add to bag. The row tells [BucketProductsInteractor] it was seen, tapped (the product) and added, each
 * with the product's widget context (the widget, its DS key and variant, the row's place).
 */
class BucketProductCartViewHolder(private val binding: ItemBucketProductCartBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * With a null interactor the row still shows, but its taps and its view report do nothing.
     */
    fun bind(
        imageLoader: ImageLoaderGlide,
        data: Product,
        prefs: SharedPreferencesManager,
        sessionManager: SessionManager,
        interactor: BucketProductsInteractor?,
        mainWidgetData: PersonalizedWidget?,
        upsellViewType: BucketUpsellViewTypeEnum,
        widgetTitle: String,
        isDSProduct: Boolean,
        item: PersonalizedWidgetChild?,
        childWidgetPosition: Int,
        mainWidgetPosition: Int,
        widgetList: List<PersonalizedWidget>,
        uiObject: UIObject?,
        gson: Gson
    ) {
        // A widget without event data falls back to a fresh EventsData, whose defaults then fill
        // dsKey and dsVariant.
        val eventsData = mainWidgetData?.eventData ?: EventsData()
        // widgetPosition is mapped through getChildIndex over the whole widget list, while
        // widgetChildPosition is the row's own index as passed in.
        val bucketData = BucketProductsInteractor.BucketProductsData(
            product = data,
            bucketUpsellViewType = upsellViewType,
            widgetTitle = widgetTitle,
            isDSProduct = isDSProduct,
            dsKey = eventsData.dsKey,
            dsVariant = eventsData.variant,
            widgetPosition = IxdaRoUtility.getChildIndex(mainWidgetPosition, widgetList),
            widgetChildPosition = childWidgetPosition,
            assetTypeFromInternalMeta = "",
            elementName = item?.name.orEmpty()
        )
        with(binding) {
            imageLoader.loadImage(data.imageUrl, ivProduct)
            tvProductName.text = data.productName
            // Both prices go through toDisplayPrice before setPriceText decides how to show them,
            // with rounding allowed.
            IxdaRoUtility.setPriceText(
                tvProductMRP = tvProductMRP,
                tvProductOfferedPrice = tvProductOfferedPrice,
                price = IxdaRoUtility.toDisplayPrice(data.price),
                offeredPrice = IxdaRoUtility.toDisplayPrice(data.offerPrice),
                allowRounding = true
            )
            btnAddToBag.text = prefs.getLocalizedString("addToBag", R.string.add_to_bag)
            root.setOnClickListener { interactor?.onBucketProductClick(bucketData, eventsData) }
            btnAddToBag.setOnClickListener { interactor?.onBucketProductAddToBag(bucketData, eventsData) }
        }
        // This runs on each bind, so a row scrolled away and back reports its view again.
        interactor?.onBucketProductView(bucketData, eventsData)
    }
}
