/*
 * Draws one text-module widget. First, bind sets the container background and the list padding
 * from the widget meta. Then it lays out the title and short description. Last, it gives the
 * products list a horizontal LinearLayoutManager and a new TextModuleThreeChildAdapter built from
 * the page params. The holder can be rebound to another widget, so each step sets its views again:
 * the background is cleared before use, and the layout manager and adapter are replaced each time
 * rather than reused.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmodulethree

import android.content.res.Resources
import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.toJsonObject
import com.ixdaro.ecommerce.databinding.ItemTextModuleThreeBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.ViewMargin
import org.json.JSONObject

class TextModuleThreeViewHolder(private val binding: ItemTextModuleThreeBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {

    // Uses the "ui" object of the widget meta: a background color wins over a background image,
    // and the list's bottom padding is only kept when one of them is set.
    private fun applyBackground(
        widgetMeta: String?,
        resources: Resources,
        rvBanner: RecyclerView,
        carouselView: ConstraintLayout,
        ivBackground: AppCompatImageView,
        imageLoader: ImageLoaderGlide
    ) {
        // A null meta, or one without a "ui" key, means this call changes no padding; any earlier
        // background color or background image is cleared.
        carouselView.background = null
        ivBackground.setImageDrawable(null)
        // If toJsonObject gives null for the meta, the let block is skipped, and only the clearing
        // above takes effect.
        widgetMeta?.toJsonObject()?.let {
            if (it.has("ui")) {
                // optString returns the text of whatever "ui" holds, so a nested object or a JSON
                // string both parse here. If the parse gives null, the empty JSONObject makes both
                // values below "", and the last branch runs.
                val ui = it.optString("ui").toJsonObject() ?: JSONObject()
                val backgroundImage = ui.optString("backgroundImage")
                val backgroundColor = ui.optString("backgroundColor")
                // setPadding takes left, top, right, bottom. With a color or image, the padding is
                // _12sdp, 0, _5sdp, _12sdp; otherwise it is _12sdp, 0, _5sdp, 0.
                if (backgroundColor.isNotBlank()) {
                    rvBanner.setPadding(
                        resources.getDimension(R.dimen._12sdp).toInt(),
                        0,
                        resources.getDimension(R.dimen._5sdp).toInt(),
                        resources.getDimension(R.dimen._12sdp).toInt()
                    )
                    try {
                        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". A
                        // value like "ffeedd" without "#" throws IllegalArgumentException, leaving
                        // no background while the padding set above stays.
                        carouselView.setBackgroundColor(Color.parseColor(backgroundColor))
                    } catch (e: IllegalArgumentException) {
                        carouselView.background = null
                    }
                } else if (backgroundImage.isNotBlank()) {
                    rvBanner.setPadding(
                        resources.getDimension(R.dimen._12sdp).toInt(),
                        0,
                        resources.getDimension(R.dimen._5sdp).toInt(),
                        resources.getDimension(R.dimen._12sdp).toInt()
                    )
                    // The image goes into ivBackground, a separate view, while carouselView keeps
                    // the null background set at the start.
                    imageLoader.loadImage(backgroundImage, ivBackground)
                } else {
                    rvBanner.setPadding(
                        resources.getDimension(R.dimen._12sdp).toInt(),
                        0,
                        resources.getDimension(R.dimen._5sdp).toInt(),
                        0
                    )
                }
            }
        }
    }

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        applyBackground(
            newWidgetPageParams.item.widgetMeta,
            binding.root.resources,
            binding.rvProducts,
            binding.personalizedItem,
            binding.ivBackground,
            newWidgetPageParams.imageLoader
        )

        // A null title or short description is passed as "". The theme is picked by sessionManager
        // from isParentLuxe.
        bindTitleAndDescription(
            TitleAndShortDescriptionParams(
                newWidgetPageParams.uiObject,
                newWidgetPageParams.item.widgetMeta,
                binding.root.context,
                newWidgetPageParams.item.title ?: "",
                shortDescription = newWidgetPageParams.item.shortDescription ?: "",
                parentTextLayout = binding.titleContainer,
                parentViewMargin = ViewMargin(topMargin = binding.root.resources.getDimension(R.dimen._12sdp).toInt()),
                marginApplicableView = binding.rvProducts,
                themeObj = newWidgetPageParams.sessionManager.getWidgetTheme(
                    newWidgetPageParams.isParentLuxe
                )
            )
        )


        binding.rvProducts.apply {
            // A new layout manager on every bind means a reused holder does not keep the scroll
            // state of the widget it showed before.
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            adapter = TextModuleThreeChildAdapter(
                TextModuleWidgetParams(
                    items = newWidgetPageParams.item.items ?: listOf(),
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
}
