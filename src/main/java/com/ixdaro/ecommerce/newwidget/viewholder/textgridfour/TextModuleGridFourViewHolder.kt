/*
 * Binds the text module grid-four widget: a title block, an optional call-to-action label and a
 * grid of child text items. bind reads "ctaClick" and "gridcount" from the widget's meta JSON. It
 * wires the label's click to onCtaClick and sets a GridLayoutManager with that many columns plus a
 * new TextModuleGridFourChildAdapter.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textgridfour

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.isValidJson
import com.ixdaro.ecommerce.common.utility.setVisible
import com.ixdaro.ecommerce.databinding.ItemTextModuleGridFourBinding
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.ViewMargin
import org.json.JSONObject

class TextModuleGridFourViewHolder(private val binding: ItemTextModuleGridFourBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    /**
     * A blank ctaClick only records a widget click and hides progress, passing an empty string and
     * -1 before the preferences manager. Any other value is handed to navigateMultimediaWidget.
     */
    private fun onCtaClick(ctaClick: String, holder: TextModuleGridFourViewHolder, newWidgetPageParams: NewWidgetPageParams, view: View) {
        if (ctaClick.isBlank()) {
            holder.trackWidgetClick(newWidgetPageParams.item.designId?.widgetName ?: "",
                    newWidgetPageParams.item.title ?: "",
                    newWidgetPageParams.widgetPosition, newWidgetPageParams.widgetList, "", -1,
                    newWidgetPageParams.sharedPreferencesManager
            )
            newWidgetPageParams.basePageInteractor.hideProgress()
        } else {
            newWidgetPageParams.basePageInteractor.navigateMultimediaWidget(ctaClick)
        }
    }

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        val uiJson = newWidgetPageParams.uiObject
        val item = newWidgetPageParams.item
        val widgetMeta = item.widgetMeta
        bindTitleAndDescription(
                TitleAndShortDescriptionParams(uiObject = uiJson,
                        widgetMeta = widgetMeta,
                        context = binding.root.context,
                        title = item.title ?: "",
                        shortDescription = item.shortDescription ?: "",
                        marginApplicableView = binding.rvModuleGridFour,
                        parentTextLayout = binding.widgetTitleAndShortDescriptionContainerTextModuleGridFour,
                        parentViewMargin = ViewMargin(topMargin = binding.root.resources.getDimension(R.dimen._20sdp).toInt()),
                        themeObj = newWidgetPageParams.sessionManager.getTheme(newWidgetPageParams.isParentLuxe)
                )
        )
        binding.tvWidgetActionTextModuleGridFour.text = item.ctaName
        // The action container is GONE when ctaName is null or blank, though the text is still
        // assigned.
        binding.widgetAction.setVisible(!item.ctaName.isNullOrBlank(), View.GONE)
        // The defaults are reset on every bind, so values from a previously bound widget never
        // carry over.
        var ctaClick = ""
        var gridCount = 3
        // JSONObject(widgetMeta) throws JSONException on text it cannot parse, so it is only
        // reached after isValidJson passes.
        if (widgetMeta != null && widgetMeta.isValidJson()) {
            val widgetMetaJson = JSONObject(widgetMeta)
            if (widgetMetaJson.has("ctaClick")) {
                ctaClick = widgetMetaJson.get("ctaClick").toString()
            }
            if (widgetMetaJson.has("gridcount")) {
                // "4" or 4 gives 4 columns. "0", "abc" and 2.5 all fall back to 3, because
                // "2.5".toIntOrNull() is null and 0 fails the takeIf.
                gridCount = widgetMetaJson.get("gridcount").toString().toIntOrNull()?.takeIf { it >= 1 } ?: 3
            }
        }
        // The listener captures the ctaClick computed in this bind and replaces any listener from
        // an earlier bind.
        binding.tvWidgetActionTextModuleGridFour.setOnClickListener { view ->
            onCtaClick(ctaClick, this, newWidgetPageParams, view)
        }
        // GridLayoutManager rejects a span count below 1, which the takeIf above rules out.
        binding.rvModuleGridFour.layoutManager = GridLayoutManager(binding.rvModuleGridFour.context, gridCount)

        binding.rvModuleGridFour.adapter = TextModuleGridFourChildAdapter(TextModuleWidgetParams(
                items = item.items ?: emptyList(),
                imageLoaderGlide = newWidgetPageParams.imageLoader,
                widgetItem = item,
                interactor = newWidgetPageParams.basePageInteractor,
                widgetPosition = newWidgetPageParams.widgetPosition,
                widgetsList = newWidgetPageParams.widgetList,
                mPrefs = newWidgetPageParams.sharedPreferencesManager,
                sessionManager = newWidgetPageParams.sessionManager,
                firebaseRemoteConfig = newWidgetPageParams.firebaseRemoteConfig,
                uiObject = newWidgetPageParams.uiObject
        ))
    }

}
