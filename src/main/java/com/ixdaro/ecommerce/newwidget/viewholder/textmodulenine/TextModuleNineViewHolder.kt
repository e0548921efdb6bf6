/*
 * Binds a text module widget row. When the widget has at least one item, the holder sets the
 * background from the widget meta, binds the title and short description above the list, and fills
 * rvCarousel with a horizontal TextModuleNineChildAdapter built from the page params.
 * applyBackground parses the meta JSON, reads its nested "ui" object, and chooses a colour over an
 * image over neither. It also sets the list padding to match. A null or empty item list leaves
 * every view as the recycled holder last had it.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmodulenine

import android.content.res.Resources
import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.toJsonObject
import com.ixdaro.ecommerce.databinding.ItemTextModuleNineBinding
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.ViewMargin
import org.json.JSONObject

class TextModuleNineViewHolder(private val binding: ItemTextModuleNineBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {
    /**
     * Nothing is reset when the items are null or empty, so the views keep what an earlier bind
     * set on them.
     */
    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        newWidgetPageParams.item.items?.let { items ->
            if (items.isNotEmpty()) {
                with(newWidgetPageParams.item){
                    // The background and padding are applied before the title binding, which also
                    // receives rvCarousel as its margin view.
                    applyBackground(this.widgetMeta, binding.root.resources, binding.rvCarousel, binding.clCarousel, binding.ivBackground, newWidgetPageParams.imageLoader)
                }

                with(binding){
                        // Title and description are bound only when the root view has a context.
                        root.context?.let { context ->
                                bindTitleAndDescription(
                                    TitleAndShortDescriptionParams(
                                        newWidgetPageParams.uiObject,
                                        newWidgetPageParams.item.widgetMeta,
                                        context,
                                        newWidgetPageParams.item.title.orEmpty(),
                                        shortDescription = newWidgetPageParams.item.shortDescription.orEmpty(),
                                        parentTextLayout = layoutTitle,
                                        parentViewMargin = ViewMargin(topMargin = root.resources.getDimension(R.dimen._12sdp).toInt()),
                                        marginApplicableView = rvCarousel,
                                        themeObj = newWidgetPageParams.sessionManager.getTheme(newWidgetPageParams.isParentLuxe)
                                    )
                                )
                        }

                    with(binding.rvCarousel){
                        // A new layout manager and adapter are created on every bind. The adapter
                        // gets this same items list, so a widget with one item gives a full-width
                        // card.
                        layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        adapter = TextModuleNineChildAdapter(
                            TextModuleWidgetParams(
                                items,
                                newWidgetPageParams.imageLoader,
                                newWidgetPageParams.basePageInteractor,
                                newWidgetPageParams.item,
                                newWidgetPageParams.widgetPosition,
                                newWidgetPageParams.widgetList,
                                newWidgetPageParams.sharedPreferencesManager,
                                newWidgetPageParams.sessionManager,
                                newWidgetPageParams.firebaseRemoteConfig,
                                newWidgetPageParams.uiObject
                            )
                        )
                    }
                }


            }
        }
    }

    // Applies the background colour or image from the widget meta's "ui" block and pads the list to match.
    private fun applyBackground(widgetMeta: String?, resources: Resources, rvBanner : RecyclerView, carouselView: ConstraintLayout, ivBackground: AppCompatImageView, imageLoaderGlide: ImageLoaderGlide) {
        // Any earlier background is cleared first. Nothing else changes without widget meta or
        // without a "ui" key. In that case the list keeps its current padding.
        carouselView.background = null
        ivBackground.setImageDrawable(null)
        widgetMeta?.let {
            // Meta that does not parse becomes an empty JSONObject, which has no "ui" key, so only
            // the clearing above takes effect.
            val metaJsonObj = widgetMeta.toJsonObject() ?: JSONObject()
            if (metaJsonObj.has("ui")) {
                // optString returns a nested object as its JSON text, so "ui" parses here whether
                // it is stored as an object or as a string of JSON.
                val ui = metaJsonObj.optString("ui").toString().toJsonObject() ?: JSONObject()
                val backgroundImage = ui.optString("backgroundImage")
                val backgroundColorCode = ui.optString("backgroundColor")
                // The colour wins when both are set. For example, backgroundColor "#FFFFFF"
                // together with a backgroundImage url gives a white background, and the image is
                // not loaded.
                if (backgroundColorCode.isNotBlank()) {
                    // This padding is 12sdp on the left, 0 on top, 5sdp on the right and 12sdp at
                    // the bottom, using the same values as the image branch.
                    rvBanner.setPadding(resources.getDimension(R.dimen._12sdp).toInt(), 0, resources.getDimension(R.dimen._5sdp).toInt(), resources.getDimension(R.dimen._12sdp).toInt())
                    ivBackground.setImageDrawable(null)
                    // Color.parseColor throws IllegalArgumentException for strings it cannot read,
                    // such as "blue-ish". In that case the background stays cleared while the
                    // padding set above remains.
                    try {
                        carouselView.setBackgroundColor(
                            Color.parseColor(
                                backgroundColorCode
                            )
                        )
                    } catch (e: IllegalArgumentException) {
                        carouselView.background = null
                    }
                } else if (backgroundImage.isNotBlank()) {
                    rvBanner.setPadding(resources.getDimension(R.dimen._12sdp).toInt(), 0, resources.getDimension(R.dimen._5sdp).toInt(), resources.getDimension(R.dimen._12sdp).toInt())
                    // The container's background is cleared so the loaded image in ivBackground is
                    // not hidden behind a colour.
                    carouselView.background = null
                    imageLoaderGlide.loadImage(
                        backgroundImage,
                        ivBackground
                    )
                } else {
                    // When the ui block has neither key, the list keeps the side padding but gets
                    // no bottom padding.
                    rvBanner.setPadding(resources.getDimension(R.dimen._12sdp).toInt(),0,resources.getDimension(R.dimen._5sdp).toInt(),0)
                }
            }
        }
    }
}
