/*
 * Binds a text-module widget made of a styled background, a title with a short description, and a
 * horizontal carousel of child items. bind first styles the container through applyCarouselStyle,
 * which clears the old background and picks colour, image or plain padding. It then binds the
 * title and description, and finally installs a new layout manager and
 * TextModuleThirteenChildAdapter. The holder keeps no fields besides the binding, so each bind
 * fully restyles a recycled view.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textModuleTrial

import android.content.res.Resources
import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.intOrZero
import com.ixdaro.ecommerce.databinding.ItemTextModuleThirteenBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.UIObject

class TextModuleThirteenViewHolder(
    private val binding: ItemTextModuleThirteenBinding
) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        with(binding) {
            // Must run before the adapter is set, because it resets background and padding that an
            // earlier bound widget may have left.
            newWidgetPageParams.uiObject.applyCarouselStyle(root.resources, rvTextModuleThirteen, clModuleCarouselThirteen, ivBackground, newWidgetPageParams.imageLoader)
            // The recycler view takes the description margin. No description spannable or colour
            // is passed, so those come from the defaults in TitleAndShortDescriptionParams.
            bindTitleAndDescription(
                TitleAndShortDescriptionParams(
                    uiObject = newWidgetPageParams.uiObject,
                    widgetMeta = newWidgetPageParams.item.widgetMeta,
                    context = root.context,
                    title = newWidgetPageParams.item.title.orEmpty(),
                    shortDescription = newWidgetPageParams.item.shortDescription.orEmpty(),
                    parentTextLayout = tvWidgetTitle,
                    shortDescriptionTopMargin = root.resources.getDimension(R.dimen._12sdp).toInt(),
                    marginApplicableView = rvTextModuleThirteen,
                    imageLoader = newWidgetPageParams.imageLoader)
            )
            rvTextModuleThirteen.layoutManager = LinearLayoutManager(rvTextModuleThirteen.context, LinearLayoutManager.HORIZONTAL, false)
            // A null item list becomes an empty list, so a reused holder shows no items from the
            // previous widget.
            rvTextModuleThirteen.adapter = TextModuleThirteenChildAdapter(
                TextModuleWidgetParams(
                    items = newWidgetPageParams.item.items ?: emptyList(),
                    imageLoaderGlide = newWidgetPageParams.imageLoader,
                    interactor = newWidgetPageParams.basePageInteractor,
                    widgetItem = newWidgetPageParams.item,
                    widgetPosition = newWidgetPageParams.widgetPosition,
                    widgetsList = newWidgetPageParams.widgetList,
                    mPrefs = newWidgetPageParams.sharedPreferencesManager,
                    sessionManager = newWidgetPageParams.sessionManager,
                    firebaseRemoteConfig = newWidgetPageParams.firebaseRemoteConfig,
                    uiObject = newWidgetPageParams.uiObject
                )
            )
        }
    }

    /**
     * Colour wins over image when both are set, and a blank string counts as absent. With neither
     * set, the carousel gets only side padding, with zero top and bottom.
     */
    private fun UIObject?.applyCarouselStyle(resources: Resources, rvTopBanner: RecyclerView, carouselView: ConstraintLayout, ivBanner: AppCompatImageView, imageLoader: ImageLoaderGlide) {
        val bgImg = this?.bgImage
        val bgClr = this?.bgColor
        // A null uiObject or topPadding goes through intOrZero. This value is used only in the
        // image branch.
        val topPadding = this?.topPadding.intOrZero()
        // Clearing both views first stops a recycled holder from showing the previous widget's
        // image or colour.
        ivBanner.setImageDrawable(null)
        carouselView.background = null
        when {
            !bgClr.isNullOrBlank() -> {
                rvTopBanner.setPadding(
                    resources.getDimension(R.dimen._12sdp).toInt(),
                    0,
                    resources.getDimension(R.dimen._5sdp).toInt(),
                    resources.getDimension(R.dimen._12sdp).toInt(),
                )
                try {
                    // An unknown colour string makes Color.parseColor throw
                    // IllegalArgumentException. The catch leaves the background cleared instead of
                    // failing the bind.
                    carouselView.setBackgroundColor(Color.parseColor(bgClr))
                } catch (e: IllegalArgumentException) {
                    carouselView.background = null
                }
            }
            !bgImg.isNullOrBlank() -> {

                // Here topPadding is applied as top padding of the carousel itself, converted from
                // dp to pixels. The bottom padding is larger than in the colour branch.
                rvTopBanner.setPadding(
                    resources.getDimension(R.dimen._12sdp).toInt(),
                    Utility.dpToPx(rvTopBanner.context, topPadding).toInt(),
                    resources.getDimension(R.dimen._5sdp).toInt(),
                    resources.getDimension(R.dimen._20sdp).toInt()
                )
                // The image goes into ivBanner, which was cleared above. The carousel container's
                // background stays null in this branch.
                imageLoader.loadImage(bgImg, ivBanner)
            }
            else -> rvTopBanner.setPadding(
                resources.getDimension(R.dimen._12sdp).toInt(),
                0,
                resources.getDimension(R.dimen._5sdp).toInt(),
                0
            )
        }
    }
}
