/*
 * Renders a widget as a horizontal carousel that snaps to each text child, with an optional
 * background, title, page indicator and "view more" button. bind runs the steps in order:
 * background from widgetMeta, title and description, a new LinearLayoutManager and
 * TextModuleOneChildAdapter built from the page params, the snap helper, the indicator, then the
 * button. A button click reads the first visible position from the layout manager that bind set
 * and looks up the same index in item.items. It tracks the click and navigates only when that
 * child carries both destination and routing data.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmoduleone

import android.content.res.Resources
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.attachPagerSnapHelper
import com.ixdaro.ecommerce.common.utility.setVisibleOrGone
import com.ixdaro.ecommerce.common.utility.toJsonObject
import com.ixdaro.ecommerce.databinding.ItemTextModuleOneBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.ViewMargin
import com.ixdaro.ecommerce.newwidget.utility.ViewPadding
import com.orhanobut.logger.Logger
import org.json.JSONObject

@StabilityInferred(parameters = 0)
class TextModuleOneViewHolder(private val binding: ItemTextModuleOneBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {
    /**
     * When both are present, backgroundColor takes precedence, so backgroundImage is used only
     * when the colour is blank.
     */
    private fun applyBackground(
        widgetMeta: String?,
        resources: Resources,
        rvBanner: RecyclerView,
        carouselView: ConstraintLayout,
        ivBackground: AppCompatImageView,
        imageLoader: ImageLoaderGlide
    ) {
        // Any earlier background colour and image are cleared first. The rest happens only when
        // widgetMeta parses and has a "ui" key. That key holds a JSON string that is parsed a
        // second time. Otherwise padding is left as it was.
        carouselView.background = null
        // Holders are reused for other widgets, so without this reset an earlier widget's colour
        // or image could stay visible when the new meta has neither.
        ivBackground.setImageDrawable(null)
        widgetMeta?.toJsonObject()?.let { jsonObject ->
            if (jsonObject.has("ui")) {
                // optString returns an empty string for a missing key. If the nested string does
                // not parse, the empty object makes both values blank, and the last branch applies
                // zero bottom padding.
                val ui = jsonObject.optString("ui").toJsonObject() ?: JSONObject()
                val backGroundImageUrl =
                    ui.optString("backgroundImage")
                val backGroundColor =
                    ui.optString("backgroundColor")
                // A colour or an image both get 12sdp bottom padding, while the plain case below
                // gets none; in every branch the left and bottom values are 12sdp and the right
                // value is 5sdp.
                if (backGroundColor.isNotBlank()) {
                    rvBanner.setPadding(
                        resources.getDimension(R.dimen._12sdp).toInt(),
                        0,
                        resources.getDimension(
                            R.dimen._5sdp
                        ).toInt(),
                        resources.getDimension(R.dimen._12sdp).toInt()
                    )
                    // An unparsable colour is swallowed here. For example, "#FFAA00" sets the
                    // background, but "notacolour" keeps the padding already applied and leaves
                    // the background null.
                    runCatching { Color.parseColor(backGroundColor) }.getOrNull()?.let {
                        carouselView.setBackgroundColor(it)
                    }
                } else if (backGroundImageUrl.isNotBlank()) {
                    rvBanner.setPadding(
                        resources.getDimension(R.dimen._12sdp).toInt(),
                        0,
                        resources.getDimension(
                            R.dimen._5sdp
                        ).toInt(),
                        resources.getDimension(R.dimen._12sdp)
                            .toInt()
                    )
                    imageLoader.load(
                        backGroundImageUrl, ivBackground,
                    )
                } else {
                    rvBanner.setPadding(
                        resources.getDimension(R.dimen._12sdp).toInt(),
                        0,
                        resources.getDimension(
                            R.dimen._5sdp
                        ).toInt(),
                        0
                    )
                }
            }
        }
    }

    private fun setViewMoreClickListener(
        binding: ItemTextModuleOneBinding,
        newWidgetPageParams: NewWidgetPageParams
    ) {
        // Each bind replaces the listener, so a click always uses the params from the most recent
        // bind.
        binding.btnViewMore.setOnClickListener {
            handleFirstChildClick(binding, newWidgetPageParams, it)
        }
    }

    /**
     * Clicking acts on the first visible child rather than on a fixed item. For example, after
     * snapping to the third card, position 2 selects items[2].
     */
    private fun handleFirstChildClick(
        binding: ItemTextModuleOneBinding,
        newWidgetPageParams: NewWidgetPageParams,
        it: View
    ) {
        // If the layout manager is not a LinearLayoutManager, the safe cast gives null and the
        // click does nothing.
        val linearLayoutManager = binding.rvProducts.layoutManager as? LinearLayoutManager
        // NO_POSITION is returned when no child is laid out; getOrNull also skips an index beyond
        // the end of items.
        linearLayoutManager?.findFirstVisibleItemPosition()?.let { firstVisibleItemPosition ->
            if(firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                newWidgetPageParams.item.items?.getOrNull(firstVisibleItemPosition)?.let {
                    // An entry of any other type is ignored without logging.
                    if (it is PersonalizedWidgetChild) {
                        if (it.destinationData != null && it.routingData != null) {
                            // The click is recorded before navigation. The widget position passes
                            // through IxdaRoUtility.getWidgetPosition, while childWidgetPosition
                            // is the raw adapter index.
                            App.trackClick(
                                widgetName = newWidgetPageParams.item.designId?.widgetName.orEmpty(),
                                widgetTitle = newWidgetPageParams.item.title.orEmpty(),
                                widgetPosition = IxdaRoUtility.getWidgetPosition(
                                    newWidgetPageParams.widgetPosition,
                                    newWidgetPageParams.widgetList,
                                ),
                                childObjectId = it.name.orEmpty(),
                                childWidgetPosition = firstVisibleItemPosition,
                                vendorCode = newWidgetPageParams.sharedPreferencesManager.vendorCode
                            )
                            newWidgetPageParams.basePageInteractor.navigateUsingRouter(
                                destinationData = it.destinationData,
                                routingData = it.routingData,
                                isFromDeeplink = false
                            )
                        } else{
                            // A child that lacks either destinationData or routingData only
                            // produces this debug log; no navigation happens.
                            Logger.d("The destination data is missing")
                        }
                    }
                }
            }
        }
    }

    /**
     * Zero or one item hides and resets the indicator. With more items, type "dash" uses item
     * width -1 and mode false, and any other or missing type uses a 4sdp width, centred gravity
     * and mode true.
     */
    private fun setupIndicator(indicatorObject: JSONObject?, itemSize: Int) {
        binding.llIndicator.setVisibleOrGone(itemSize > 1)
        if (itemSize > 1) {
            if (indicatorObject?.optString("type") == "dash") {
                binding.llIndicator.setItemWidth(-1)
                binding.llIndicator.setIndicatorMode(false)
            } else {
                binding.llIndicator.setItemWidth(binding.root.context.resources.getDimension(R.dimen._4sdp).toInt())
                binding.llIndicator.setItemGravity(Gravity.CENTER_HORIZONTAL)
                binding.llIndicator.setIndicatorMode(true)
            }
            // attach runs only after width, gravity and mode are configured, so it sees the final
            // settings.
            binding.llIndicator.attach(binding.rvProducts, itemSize = itemSize)
            binding.llIndicator.visibility = View.VISIBLE
        } else {
            binding.llIndicator.reset()
        }
    }

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        applyBackground(
            newWidgetPageParams.item.widgetMeta,
            binding.root.resources,
            binding.rvProducts,
            binding.clParent,
            binding.ivBackground,
            newWidgetPageParams.imageLoader
        )
        bindTitleAndDescription(
            TitleAndShortDescriptionParams(
                uiObject = newWidgetPageParams.uiObject,
                widgetMeta = newWidgetPageParams.item.widgetMeta,
                context = binding.root.context,
                title = newWidgetPageParams.item.title.orEmpty(),
                parentTextLayout = binding.llTitle,
                marginApplicableView = binding.rvProducts,
                shortDescription = newWidgetPageParams.item.shortDescription.orEmpty(),
                viewBelowParentPadding = ViewPadding(
                    leftPadding = null,
                    topPadding = binding.root.resources.getDimension(R.dimen._12sdp).toInt(),
                    rightPadding = null,
                    bottomPadding = null
                ),
                themeObj = newWidgetPageParams.sessionManager.getTheme(newWidgetPageParams.isParentLuxe)
            )
        )
        // A new layout manager on every bind replaces any earlier scroll state;
        // handleFirstChildClick depends on this being a LinearLayoutManager.
        binding.rvProducts.layoutManager = LinearLayoutManager(
            binding.rvProducts.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // A new adapter is built for each bind, so the children always reflect this widget's items
        // without diff updates.
        binding.rvProducts.adapter = TextModuleOneChildAdapter(
            TextModuleWidgetParams(
                items = newWidgetPageParams.item.items.orEmpty(),
                imageLoaderGlide = newWidgetPageParams.imageLoader,
                interactor = newWidgetPageParams.basePageInteractor,
                uiObject = newWidgetPageParams.uiObject,
                widgetItem = newWidgetPageParams.item,
                widgetPosition = newWidgetPageParams.widgetPosition,
                widgetsList = newWidgetPageParams.widgetList,
                mPrefs = newWidgetPageParams.sharedPreferencesManager,
                sessionManager = newWidgetPageParams.sessionManager,
                firebaseRemoteConfig = newWidgetPageParams.firebaseRemoteConfig
            )
        )
        attachPagerSnapHelper(binding.rvProducts)
        // A null items list counts as 0, which matches the adapter's orEmpty list, so the
        // indicator and the adapter agree on the count.
        val itemSize = newWidgetPageParams.item.items?.size ?: 0
        setupIndicator(newWidgetPageParams.uiObject?.indicator, itemSize)
        binding.btnViewMore.text = newWidgetPageParams.item.ctaName.orEmpty()
        // The button is hidden when ctaName is null or blank, but its click listener is still set
        // below.
        binding.btnViewMore.setVisibleOrGone(newWidgetPageParams.item.ctaName.isNullOrBlank().not(), View.GONE)
        setViewMoreClickListener(binding, newWidgetPageParams)
    }
}
