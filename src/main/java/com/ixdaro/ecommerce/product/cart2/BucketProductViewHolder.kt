/*
 * Fills one product card in a bucket widget and sends its taps on to tracking and navigation. bind
 * copies the product's image, name, rating, shades and price into the views, fixes the card's
 * width and margin, and colours the name by login state. It also stores the image loader for
 * bindShades to use. Shades reduce to one of two states: two swatches with a remaining-count
 * label, or the product's cms name alone. A tap goes through handleChildClick, which logs the
 * widget click and then routes with the widget child's destination.
 */
package com.ixdaro.ecommerce.product.cart2

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.getThemeColor
import com.ixdaro.ecommerce.databinding.ItemBucketProductBinding
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.xowall.BasePageInteractor

class BucketProductViewHolder(private val binding: ItemBucketProductBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Assigned at the start of bind and read only inside bindShades, which bind calls afterwards,
     * so it is always set before it is used.
     */
    private lateinit var imageLoader: ImageLoaderGlide

    /**
     * Does nothing unless the child has both destination and routing data; otherwise it logs the
     * click and then asks the interactor to navigate, passing true as the last argument.
     */
    private fun handleChildClick(
        child: PersonalizedWidgetChild?,
        widget: PersonalizedWidget?,
        mainWidgetPosition: Int,
        widgetList: List<PersonalizedWidget>,
        childWidgetPosition: Int,
        mPrefs: SharedPreferencesManager,
        interactor: BasePageInteractor?,
        view: View
    ) {
        if (child?.destinationData != null && child.routingData != null) {
            App.trackWidgetClick(
                widgetSectionSlug = widget?.slug.orEmpty(),
                widgetTitle = widget?.title.orEmpty(),
                widgetPosition = IxdaRoUtility.getChildIndex(mainWidgetPosition, widgetList),
                elementName = child.name.orEmpty(),
                widgetChildPosition = childWidgetPosition,
                retailerName = mPrefs.vendorCode
            )
            interactor?.navigateUsingRouter(
                child.destinationData,
                child.routingData,
                child.actualItem,
                true
            )
        }
    }

    /**
     * Starts by resetting to the name-only state, because a recycled holder may still show the
     * previous product's swatches.
     */
    private fun bindShades(productCategory: Product) {
        with(binding) {
            llShades.visibility = View.GONE
            tvMoreShades.visibility = View.GONE
            tvShadeName.visibility = View.VISIBLE
            tvShadeName.text = productCategory.cmsName
            val shades = productCategory.shades
            if (!shades.isNullOrEmpty()) {
                val shade1Image: String? = shades.first().imageUrl
                // With a single shade the second image is "", which fails the blank check below,
                // so one-shade products keep the name-only state.
                val shade2Image: String? = if (shades.size > 1) shades[1].imageUrl else ""
                // If either of the first two images is blank, the name-only state set above stays,
                // showing the cms name set above.
                if ((!shade1Image.isNullOrBlank() && !shade2Image.isNullOrBlank())) {
                    imageLoader.loadImage(shade1Image, ivShade1, true)
                    imageLoader.loadImage(shade2Image, ivShade2, true)
                    llShades.visibility = View.VISIBLE
                    tvMoreShades.visibility = View.VISIBLE
                    tvShadeName.visibility = View.GONE
                    // For example, shadeCount 10 with 3 shades in the list gives "+7 Shades". A
                    // null or zero shadeCount falls back to the list size, so 2 shades give "+2
                    // Shades". A shadeCount of 2 with 3 shades gives -1.
                    val shadeCount = productCategory.shadeCount ?: 0
                    val shadeRemainingCount = if (shadeCount > 0) {
                        shadeCount - shades.size
                    } else {
                        shades.size
                    }
                    // When the count is not positive the text is cleared.
                    if (shadeRemainingCount > 0) {
                        tvMoreShades.text =
                            "+${shadeRemainingCount} Shades"
                    } else {
                        tvMoreShades.text = ""
                    }
                }
            } else {
                // A blank cmsName leaves tvShadeName with the blank text set above.
                val shades1Title = productCategory.cmsName
                // This repeats the reset state from the top of the method when the name is not
                // blank.
                if (!shades1Title.isNullOrBlank()) {
                    llShades.visibility = View.GONE
                    tvMoreShades.visibility = View.GONE
                    tvShadeName.visibility = View.VISIBLE
                    tvShadeName.text = shades1Title
                }
            }
        }
    }

    /**
     * Must run in full on every bind, since it overwrites all view state a recycled holder
     * carries, including the click listener.
     */
    fun bind(
        imageLoader: ImageLoaderGlide,
        productCategory: Product,
        basePageInteractor: BasePageInteractor?,
        item: PersonalizedWidgetChild?,
        childWidgetPosition: Int,
        mainWidgetData: PersonalizedWidget?,
        mainWidgetPosition: Int,
        widgetList: List<PersonalizedWidget>,
        mPrefs: SharedPreferencesManager,
        mSessionManager: SessionManager
    ) {
        this.imageLoader = imageLoader
        with(binding) {
            // Prefers the 800 image URL, then the plain URL. If both are null or blank, the loader
            // is given "".
            val image = when {
                !productCategory.imageUrl800.isNullOrBlank() -> productCategory.imageUrl800
                !productCategory.imageUrl.isNullOrBlank() -> productCategory.imageUrl
                else -> ""
            }
            imageLoader.loadImage(
                image,
                ivProductImage,
                true
            )

            /** Product name */
            tvProductName.text = productCategory.nameFromCms
            /** Product badge */
            ivBadge.visibility = View.GONE

            /** Ratings & reviews */
            llRating.visibility = View.INVISIBLE
            // INVISIBLE rather than GONE keeps the rating row's space in the layout when there is
            // no rating to show.
            if (productCategory.hasRatingAndCount()) {
                llRating.visibility = View.VISIBLE
                tvRating.text = productCategory.ratingText
                tvRatingCount.text = productCategory.ratingCountText
            }

            /** Product shades */
            bindShades(productCategory)

            /** Product price */
            IxdaRoUtility.setPriceText(
                tvProductMRP = tvProductMRP,
                tvProductOfferedPrice = tvProductOfferedPrice,
                price = productCategory.price ?: 0.0,
                offeredPrice = productCategory.offerPrice ?: 0.0,
                allowRounding = true,
            )
            /** Discount */
            tvDiscount.visibility = View.GONE
            tvInstantDiscount.visibility = View.GONE

            /**override margin for normal width*/
            FrameLayout.LayoutParams(
                cardContainer.context.resources.getDimension(R.dimen._125sdp).toInt(),
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart =
                    cardContainer.context.resources.getDimension(R.dimen._10sdp).toInt()
            }.also {
                cardContainer.layoutParams = it
            }

            tvProductName.setTextColor(
                getThemeColor(
                    context = tvProductName.context,
                    isLoggedIn = mSessionManager.isLoggedIn(),
                    resourceId = R.attr.colorOnBackground
                )
            )

            // Setting the listener on each bind replaces the old one, so the lambda captures this
            // bind's item and positions rather than a previous row's.
            root.setOnClickListener { view ->
                handleChildClick(
                    child = item,
                    widget = mainWidgetData,
                    mainWidgetPosition = mainWidgetPosition,
                    widgetList = widgetList,
                    childWidgetPosition = childWidgetPosition,
                    mPrefs = mPrefs,
                    interactor = basePageInteractor,
                    view = view
                )
            }
        }
    }


}
