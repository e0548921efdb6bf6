/*
 * Binds the module-nine multimedia carousel. It applies a background from the widget meta, binds
 * the title and short description through the shared helper, and fills a horizontal list of child
 * banners from MultimediaModuleNineChildAdapter with a scroll listener. bind stores the image
 * loader before calling applyBackground, which reads it for background images. bind does nothing
 * when the item has no child items, so a recycled holder keeps whatever the last bind set.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulenine

import android.content.res.Resources
import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.addPersonalizedScrollListener
import com.ixdaro.ecommerce.common.utility.toJsonObject
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleNineBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.ViewMargin
import org.json.JSONObject

class MultimediaModuleNineViewHolder(private val binding: ItemMultimediaModuleNineBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {

    /**
     * Set by bind and read by applyBackground; a null loader makes a background image count as
     * absent.
     */
    private var imageLoader: ImageLoaderGlide? = null

    /**
     * Keys read from the widget meta JSON; the colour takes precedence when both are present.
     */
    private val bgColorKey = "bgColor"
    private val bgImageKey = "bgImage"


    private fun applyBackground(
        widgetMeta: String?,
        resources: Resources,
        rvBanner: RecyclerView,
        carouselView: ConstraintLayout,
        ivBackground: AppCompatImageView
    ) {
        // Any earlier background colour or image is cleared first, so a recycled holder shows
        // none when this widget has none.
        carouselView.background = null
        ivBackground.setImageDrawable(null)
        widgetMeta?.let {
            // Meta that toJsonObject cannot turn into an object becomes an empty one. Both keys
            // then read as empty strings, and the list gets the padding for no background.
            val metaJsonObject = it.toJsonObject() ?: JSONObject()
            val bgImage = metaJsonObject.optString(bgImageKey)
            val bgColor = metaJsonObject.optString(bgColorKey)
            // With a background, the list gets bottom padding of _35sdp; without one, the bottom
            // padding is 0. Left _18sdp, top 0 and right _5sdp are the same either way. A null
            // meta skips this block and leaves the padding as it was.
            if (bgColor.isNotBlank()) {
                rvBanner.setPadding(
                   resources.getDimension(R.dimen._18sdp).toInt(), 0, resources.getDimension(R.dimen._5sdp).toInt(), resources.getDimension(R.dimen._35sdp).toInt()
                )
                try {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // read. In that case the background stays cleared, but the padding meant for a
                    // background is kept.
                    carouselView.setBackgroundColor(Color.parseColor(bgColor))
                } catch (e: IllegalArgumentException) {
                    carouselView.background = null
                }

            } else {
                val loader = imageLoader
                if (bgImage.isNotBlank() && loader != null) {
                    rvBanner.setPadding(
                        resources.getDimension(R.dimen._18sdp).toInt(), 0, resources.getDimension(R.dimen._5sdp).toInt(), resources.getDimension(R.dimen._35sdp).toInt()
                    )
                    loader.loadImage(bgImage, ivBackground)
                } else {
                    rvBanner.setPadding(resources.getDimension(R.dimen._18sdp).toInt(), 0, resources.getDimension(R.dimen._5sdp).toInt(), 0)

                }
            }
        }
    }

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // Stored before applyBackground runs, since that method reads it.
        imageLoader = newWidgetPageParams.imageLoader
        val widgetList = newWidgetPageParams.item.items
        if(!widgetList.isNullOrEmpty()){
            applyBackground(
                newWidgetPageParams.item.widgetMeta,
                binding.root.context.resources,
                binding.rvHorizontalBanner,
                binding.clMultimediaCarouselTen,
                binding.ivBackground
            )

            // Both the title layout and the view below it get a top margin of _28sdp, and the
            // banner list is the view that takes margins.
            bindTitleAndDescription(
                TitleAndShortDescriptionParams(
                    newWidgetPageParams.uiObject,
                    newWidgetPageParams.item.widgetMeta,
                    binding.root.context,
                    newWidgetPageParams.item.title ?: "",
                    shortDescription = newWidgetPageParams.item.shortDescription ?: "",
                    parentTextLayout = binding.tvWidgetTitle,
                marginApplicableView = binding.rvHorizontalBanner,
                    parentViewMargin = ViewMargin(topMargin = binding.root.resources.getDimension(
                        R.dimen._28sdp
                    ).toInt()),
                    viewBelowParentMargin = ViewMargin(topMargin = binding.root.resources.getDimension(
                        R.dimen._28sdp
                    ).toInt()),
                themeObj = newWidgetPageParams.sessionManager.getWidgetTheme(newWidgetPageParams.isParentLuxe)
                )
            )
            // A new layout manager and a new adapter are created on each bind, so the child list
            // reflects this item's children rather than a recycled widget's.
            binding.rvHorizontalBanner.run {
                val linearLayoutManager =
                    LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
                layoutManager = linearLayoutManager
                widgetList?.let {
                    adapter = MultimediaModuleNineChildAdapter(
                        MultimediaModuleWidgetParams(
                            it,
                            newWidgetPageParams.imageLoader,
                            newWidgetPageParams.basePageInteractor,
                            newWidgetPageParams.item,
                            newWidgetPageParams.widgetPosition,
                            newWidgetPageParams.widgetList,
                            newWidgetPageParams.uiObject,
                            newWidgetPageParams.slug,
                            newWidgetPageParams.sharedPreferencesManager
                        )
                    )
                    // Listeners from earlier binds are removed before a new one is added, so a
                    // recycled holder does not stack scroll listeners for several widgets.
                    clearOnScrollListeners()
                    addPersonalizedScrollListener(
                        linearLayoutManager,
                        it,
                        newWidgetPageParams.sharedPreferencesManager,
                        newWidgetPageParams.slug
                    )
                }
            }
        }
    }
}
