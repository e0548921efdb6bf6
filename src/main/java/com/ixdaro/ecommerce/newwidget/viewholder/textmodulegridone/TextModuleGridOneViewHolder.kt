/*
 * Binds a grid-one text widget to its view. It sets the CTA label, lays out the title and short
 * description with margins and padding, and sets up a two-column grid with dividers. The grid gets
 * a new child adapter over at most four children, and the CTA is wired to a target read from the
 * widget meta. A recycled holder can be bound again, so the divider decoration is added only once,
 * while the layout manager, adapter and click listener are replaced on every bind. The target is
 * worked out during bind, captured by the listener and passed to handleCtaClick.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmodulegridone

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.GridDividerItemDecoration
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.isUrl
import com.ixdaro.ecommerce.common.utility.setVisibleOrGone
import com.ixdaro.ecommerce.databinding.ItemTextModuleGridOneBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.ViewMargin
import com.ixdaro.ecommerce.newwidget.utility.ViewPadding
import org.json.JSONObject

class TextModuleGridOneViewHolder(private val binding: ItemTextModuleGridOneBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {

    companion object {}

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        binding.txtViewAllProducts.text = newWidgetPageParams.item.ctaName
        // A null or blank CTA name hides the label with GONE, so it takes no space.
        binding.txtViewAllProducts.setVisibleOrGone(!newWidgetPageParams.item.ctaName.isNullOrBlank(), View.GONE)
        // The top margin from _12sdp goes on the recycler view, and the _13sdp and _20sdp values
        // become padding on the constraint layout. getDimension returns pixels as a float, which
        // toInt truncates.
        bindTitleAndDescription(
            TitleAndShortDescriptionParams(
                uiObject = newWidgetPageParams.uiObject,
                widgetMeta = newWidgetPageParams.item.widgetMeta,
                context = binding.root.context,
                title = newWidgetPageParams.item.title ?: "",
                shortDescription = newWidgetPageParams.item.shortDescription ?: "",
                parentTextLayout = binding.titleLayout,
                parentViewMargin = ViewMargin(topMargin = binding.root.resources.getDimension(R.dimen._12sdp).toInt()),
                marginApplicableView = binding.recyclerView,
                viewBelowParentPadding = ViewPadding(
                    0,
                    binding.root.context.resources.getDimension(R.dimen._13sdp).toInt(),
                    0,
                    binding.root.context.resources.getDimension(R.dimen._20sdp).toInt()
                ),
                paddingApplicableView = binding.constraintLayout,
                themeObj = newWidgetPageParams.sessionManager.getTheme(newWidgetPageParams.isParentLuxe)
            )
        )
        binding.topView.isVisible = true
        binding.bottomView.isVisible = true
        binding.recyclerView.run {
            // The column count here and the 2 passed to GridDividerItemDecoration below must stay
            // equal, or the dividers will not line up with the cells.
            layoutManager = GridLayoutManager(context, 2)
            // The !! throws if either divider drawable cannot be resolved.
            val horizontalDividerDrawable =
                ContextCompat.getDrawable(context, R.drawable.divider_horizontal_gridview_white_seven)!!
            val verticalDividerDrawable =
                ContextCompat.getDrawable(context, R.drawable.divider_vertical_gridview_white_seven)!!
            // Decorations stay on the view across binds, so this check keeps rebinding from
            // stacking duplicate dividers.
            if (itemDecorationCount == 0) this.addItemDecoration(
                GridDividerItemDecoration(
                    horizontalDividerDrawable,
                    verticalDividerDrawable,
                    2
                )
            )
        }
        // The grid shows at most four children
        val list = newWidgetPageParams.item.items?.take(4) ?: listOf()
        // A fresh adapter is built on each bind from the trimmed list, so a recycled holder never
        // shows the previous widget's children.
        binding.recyclerView.adapter = TextModuleGridOneChildAdapter(
            TextModuleWidgetParams(
                items=list,
                imageLoaderGlide = newWidgetPageParams.imageLoader,
                interactor = newWidgetPageParams.basePageInteractor,
                widgetItem = newWidgetPageParams.item,
                widgetPosition = newWidgetPageParams.widgetPosition,
                widgetsList = newWidgetPageParams.widgetList,
                mPrefs = newWidgetPageParams.sharedPreferencesManager,
                sessionManager  = newWidgetPageParams.sessionManager,
                firebaseRemoteConfig = newWidgetPageParams.firebaseRemoteConfig,
                uiObject = newWidgetPageParams.uiObject
            )
        )
        // Resolve the CTA target from the widget meta
        var ctaClick = ""
        // There are three cases. Non-blank meta that is not a URL is parsed as a JSON object, and
        // its "ctaClick" object becomes the target as a string; for example, {"ctaClick":{"a":1}}
        // yields {"a":1}. URL meta goes through toSpannable. Any other meta leaves the target
        // empty. JSONObject and getJSONObject throw if the meta or its ctaClick value is not a
        // JSON object.
        if(!newWidgetPageParams.item.widgetMeta.isNullOrBlank() && !newWidgetPageParams.item.widgetMeta.isUrl()){
            val widgetMetaObject= JSONObject(newWidgetPageParams.item.widgetMeta)
            if(widgetMetaObject.has("ctaClick")){
                ctaClick = widgetMetaObject.getJSONObject("ctaClick").toString()
            }
        }else{
            if(newWidgetPageParams.item.widgetMeta.isUrl()){
                ctaClick = IxdaRoUtility.toSpannable(newWidgetPageParams.item.widgetMeta, null)
            }
        }
        // Setting the listener again replaces the one from an earlier bind, so each click uses the
        // target resolved for the current widget.
        binding.txtViewAllProducts.setOnClickListener {
            handleCtaClick(ctaClick, newWidgetPageParams, it)
        }
    }

    private fun handleCtaClick(
        ctaClick: String,
        newWidgetPageParams: NewWidgetPageParams,
        it: View
    ) {
        // A blank target means nothing to open, so the click only hides progress and never
        // navigates.
        if (ctaClick.isBlank()) {
            newWidgetPageParams.basePageInteractor.hideProgress()
        } else {
            newWidgetPageParams.basePageInteractor.navigateMultimediaWidget(ctaClick)
        }
    }

}
