/*
 * Lays out a text carousel widget from NewWidgetPageParams. bind resets and then applies the
 * background from the widget meta, binds the title and description with a top margin on the list,
 * and installs a fresh horizontal child adapter. It finishes with the page indicator. The
 * indicator comes last because it attaches to rvDynamicItems and takes its count from the same
 * items list that the adapter shows.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmoduleeight

import android.content.res.Resources
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.attachPagerSnapHelper
import com.ixdaro.ecommerce.common.utility.setViewVisibility
import com.ixdaro.ecommerce.common.utility.toJsonObject
import com.ixdaro.ecommerce.databinding.ItemTextModuleEightBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.ViewMargin
import org.json.JSONObject

@StabilityInferred(parameters = 0)
class TextModuleEightViewHolder(private val binding: ItemTextModuleEightBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {

    /**
     * A background colour wins over a background image: when both are set, only the colour is
     * applied. Either one gives padding of 12sdp left, 5sdp right and 12sdp bottom. When neither
     * is set the bottom padding is 0, and the top padding is 0 in every case.
     */
    private fun applyBackground(
        widgetMeta: String?,
        resources: Resources,
        rvBanner: RecyclerView,
        carouselView: ConstraintLayout,
        ivBackground: AppCompatImageView,
        imageLoader: ImageLoaderGlide
    ) {
        // Meta that is null, not valid JSON or has no "ui" object leaves padding untouched from
        // any earlier bind; any earlier background colour and image are cleared.
        carouselView.background = null
        ivBackground.setImageDrawable(null)
        widgetMeta?.toJsonObject()?.run {
           if (has("ui")) {
                // optString returns the "ui" value as text even when it is a JSON object, so it is
                // parsed again here to read its fields.
                optString("ui")?.toJsonObject()?.run {
                    val backgroundImage = optString("backgroundImage")
                    val backgroundColor = optString("backgroundColor")
                    // A colour made only of whitespace counts as blank, so the image branch is
                    // tried next.
                    if(backgroundColor.isNotBlank()) {
                        rvBanner.setPadding(resources.getDimension(R.dimen._12sdp).toInt(), 0, resources.getDimension(R.dimen._5sdp).toInt(), resources.getDimension(R.dimen._12sdp).toInt())
                        try {
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot read, such as "#12". The catch leaves the container with no
                            // background instead of failing the bind.
                            carouselView.setBackgroundColor(Color.parseColor(backgroundColor))
                        } catch (e: IllegalArgumentException) {
                            carouselView.background = null
                        }
                    } else if (backgroundImage.isNotBlank()) {
                        rvBanner.setPadding(resources.getDimension(R.dimen._12sdp).toInt(), 0, resources.getDimension(R.dimen._5sdp).toInt(), resources.getDimension(R.dimen._12sdp).toInt())
                        // The image goes into ivBackground, not onto the container, so it can
                        // coexist with the cleared container background.
                        imageLoader.loadImage(
                            backgroundImage,
                            ivBackground
                        )
                    } else {
                        // Without a colour or an image the list gets no bottom padding, so the
                        // undecorated widget sits flush below.
                        rvBanner.setPadding(resources.getDimension(R.dimen._12sdp).toInt(), 0, resources.getDimension(R.dimen._5sdp).toInt(), 0)
                    }
                }
            }
        }
    }

    /**
     * The indicator is shown only for more than one item. The "dash" type gets 30sdp items with
     * indicator mode false. Any other type, including a null indicator object, gets 4sdp items,
     * gravity 1 and mode true.
     */
    private fun setupIndicator(indicatorObject: JSONObject?, itemSize: Int) {
        binding.llIndicator.setViewVisibility(itemSize > 1)
        if (itemSize > 1) {
            if (indicatorObject?.optString("type") == "dash") {
                binding.llIndicator.itemWidth =
                    binding.root.context.resources.getDimension(R.dimen._30sdp).toInt()
                binding.llIndicator.setIndicatorMode(false)
            } else {
                binding.llIndicator.itemWidth =
                    binding.root.context.resources.getDimension(R.dimen._4sdp).toInt()
                binding.llIndicator.setItemGravity(1)
                binding.llIndicator.setIndicatorMode(true)
            }
            // This attaches to the list after bind has set its adapter, passing the same count the
            // adapter reports.
            binding.llIndicator.attachTo(
                binding.rvDynamicItems,
                totalItems = itemSize
            )
            binding.llIndicator.visibility = View.VISIBLE
        } else {
            // With zero or one item the indicator is hidden and cleared, so a recycled holder
            // drops indicators from a longer earlier list.
            binding.llIndicator.clear()
        }
    }

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        with(binding) {
            applyBackground(
                newWidgetPageParams.item.widgetMeta, root.resources, rvDynamicItems, clParent,
                ivBackground, newWidgetPageParams.imageLoader
            )
            bindTitleAndDescription(
                TitleAndShortDescriptionParams(
                    uiObject = newWidgetPageParams.uiObject,
                    widgetMeta = newWidgetPageParams.item.widgetMeta,
                    context = root.context,
                    title = newWidgetPageParams.item.title ?: "",
                    shortDescription = newWidgetPageParams.item.shortDescription ?: "",
                    parentTextLayout = titleLayout,
                    viewBelowParentMargin = ViewMargin(topMargin = root.resources.getDimension(R.dimen._12sdp).toInt()),
                    marginApplicableView = rvDynamicItems,
                    themeObj = newWidgetPageParams.sessionManager.getTheme(newWidgetPageParams.isParentLuxe)
                )
            )

            // A new layout manager and adapter are set on every bind, so a recycled holder never
            // keeps the previous widget's children.
            rvDynamicItems.layoutManager =
                LinearLayoutManager(rvDynamicItems.context, LinearLayoutManager.HORIZONTAL, false)
            rvDynamicItems.adapter = TextModuleEightChildAdapter(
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
            rvDynamicItems.attachPagerSnapHelper()
            // This is computed from the same list passed to the adapter, and a null list counts as
            // 0, which matches the adapter's emptyList.
            val itemSize = newWidgetPageParams.item.items?.size ?: 0
            setupIndicator(newWidgetPageParams.uiObject?.indicator, itemSize)

        }
    }
}
