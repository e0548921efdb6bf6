/*
 * Binds a personalised widget made of a title block above a horizontal carousel of child items.
 * bind passes the widget's meta text to applyBackgroundAndPadding, which styles the carousel from
 * a nested "ui" object. It then hands the meta to bindTitleAndDescription and finally installs a
 * new horizontal LinearLayoutManager and a TextModuleTwelveChildAdapter built from the same page
 * parameters.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textModuleTwelve

import android.content.res.Resources
import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.toJsonObject
import com.ixdaro.ecommerce.databinding.ItemTextModuleTwelveBinding
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.ViewMargin
import org.json.JSONObject

class TextModuleTwelveViewHolder(private val binding: ItemTextModuleTwelveBinding) :
        PersonalizedWidgetBaseViewHolder(binding.root) {

    /**
     * Reads the "ui" entry and picks one of three cases. Each case sets rvBanner's padding to
     * _12sdp on the left, _5sdp on the right and zero on top. The bottom padding is _12sdp when a
     * colour or image is given and zero otherwise.
     */
    private fun applyBackgroundAndPadding(
            widgetMeta: String?,
            resources: Resources,
            rvBanner: RecyclerView,
            carouselView: ConstraintLayout,
            ivBackground: AppCompatImageView,
            imageLoaderGlide: ImageLoaderGlide
    ) {
        // When widgetMeta is null or has no "ui" key, the padding is left exactly as it was
        // before this call, and any previous colour and image are cleared.
        carouselView.background = null
        // RecyclerView reuses holders, so without this reset a widget with no colour could show
        // the colour or image of the widget bound before it.
        ivBackground.setImageDrawable(null)
        if (widgetMeta != null) {
            // A null result from toJsonObject falls back to an empty object, which has no "ui"
            // key, so meta it cannot parse changes nothing further.
            val widgetMetaJson = widgetMeta.toJsonObject() ?: JSONObject()
            if (widgetMetaJson.has("ui")) {
                // The "ui" value is read as text and parsed again; org.json's optString returns a
                // nested object's JSON text, so a nested object and a JSON string both reach this
                // parse.
                val uiJson = widgetMetaJson.optString("ui").toJsonObject() ?: JSONObject()
                // optString returns an empty string for a missing key, which the isNotBlank checks
                // below treat as not set.
                val backgroundImage = uiJson.optString("backgroundImage")
                val backgroundColor = uiJson.optString("backgroundColor")

                // A background colour takes precedence over a background image
                when {
                    backgroundColor.isNotBlank() -> {
                        rvBanner.setPadding(resources.getDimension(R.dimen._12sdp).toInt(), 0, resources.getDimension(R.dimen._5sdp).toInt(), resources.getDimension(R.dimen._12sdp).toInt())
                        try {
                            // Color.parseColor accepts text such as "#FFEEDD". Text it cannot
                            // parse throws IllegalArgumentException, which leaves no background
                            // but keeps the padding already set.
                            carouselView.setBackgroundColor(Color.parseColor(backgroundColor))
                        } catch (e: IllegalArgumentException) {
                            carouselView.background = null
                        }
                    }
                    backgroundImage.isNotBlank() -> {
                        rvBanner.setPadding(resources.getDimension(R.dimen._12sdp).toInt(), 0, resources.getDimension(R.dimen._5sdp).toInt(), resources.getDimension(R.dimen._12sdp).toInt())
                        // The image goes into the separate ivBackground view, not onto
                        // carouselView.
                        imageLoaderGlide.loadImage(backgroundImage, ivBackground)
                    }
                    else -> {
                        rvBanner.setPadding(resources.getDimension(R.dimen._12sdp).toInt(), 0, resources.getDimension(R.dimen._5sdp).toInt(), 0)
                    }
                }
            }
        }
    }

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        with(newWidgetPageParams) {
            val widgetMeta = item.widgetMeta
            with(binding) {

                val resources = root.resources
                val rvBanner = rvSkinAnalyser
                val carouselView = clModuleCarouselTwelve
                val ivBackground = binding.ivBackground

                applyBackgroundAndPadding(widgetMeta, resources, rvBanner, carouselView, ivBackground, imageLoader)

                bindTitleAndDescription(
                        TitleAndShortDescriptionParams(
                                uiObject = uiObject,
                                widgetMeta = widgetMeta,
                                context = root.context,
                                title = item.title ?: "",
                                titleFont = R.font.montserrat_regular,
                                titleTextSize = root.context.resources.getDimension(R.dimen._14_g3_ssp),
                                shortDescription = item.shortDescription ?: "",
                                parentTextLayout = widgetTitleAndShortDescriptionContainer,
                                marginApplicableView = rvSkinAnalyser,
                                parentViewMargin = ViewMargin(topMargin = resources.getDimension(R.dimen._12sdp).toInt()),
                                themeObj = sessionManager.getTheme(isParentLuxe)
                        )
                )


                val recyclerViewManager = LinearLayoutManager(rvSkinAnalyser.context, LinearLayoutManager.HORIZONTAL, false)
                rvSkinAnalyser.layoutManager = recyclerViewManager

                // A null items list becomes an empty list, so the carousel is empty rather than
                // failing.
                rvSkinAnalyser.adapter = TextModuleTwelveChildAdapter(TextModuleWidgetParams(
                        items = item.items ?: emptyList(),
                        imageLoaderGlide = imageLoader,
                        widgetItem = item,
                        interactor = basePageInteractor,
                        widgetPosition = widgetPosition,
                        widgetsList = widgetList,
                        mPrefs = sharedPreferencesManager,
                        sessionManager = sessionManager,
                        firebaseRemoteConfig = firebaseRemoteConfig,
                        uiObject = uiObject
                ))
            }
        }
    }
}
