/*
 * Feeds a RecyclerView of product-page rows by mapping each PdpRow to a view holder. The holder is
 * chosen from the row's type or, for personalized widget rows, from the widget's design.
 * getItemViewType encodes that choice as an int, onCreateViewHolder decodes it back into a holder
 * built on an inflated PdpItemComposeLayoutBinding, and onBindViewHolder hands the row at a
 * position to that holder. Every holder gets the shared click callback when it is created, while
 * only the inner price layout holder gets the add-to-bag flow and the price layout flag. List
 * updates go through ListAdapter, which diffs old and new rows with the companion's callback.
 */
package com.g3.pdp_ui.composable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.core.util.widget.WidgetDesign
import com.g3.pdp_ui.composable.viewholders.EmptyBaseViewHolder
import com.g3.pdp_ui.composable.viewholders.ExpertReviewsViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpAISummaryViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpBannerLayoutViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpBaseViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpBundleProductContentViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpBundleProductHeaderViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpDynamicOfferViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpFinerDetailsViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpGpCommissionViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpInfoLayoutViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpInsightsViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpKeyBenefitsViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpPaymentOffersViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpPriceLayoutViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpProductDetailsViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpProvenResultContentViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpProvenResultHeaderViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpQuestionContentViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpQuestionFooterViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpQuestionHeaderViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpRatingViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpReviewContentViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpReviewCustomersViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpReviewFooterViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpSearchTagViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpShadeViewHolder
import com.g3.pdp_ui.composable.viewholders.PdpTestimonialsViewHolder
import com.g3.pdp_ui.composable.viewholders.WidgetFbtDsViewHolder
import com.g3.pdp_ui.composable.viewholders.WidgetHtmlContentViewHolder
import com.g3.pdp_ui.composable.viewholders.WidgetIndependentPdpStoryViewHolder
import com.g3.pdp_ui.composable.viewholders.WidgetMultimediaCarousel3ViewHolder
import com.g3.pdp_ui.composable.viewholders.WidgetMultimediaCarousel4ViewHolder
import com.g3.pdp_ui.composable.viewholders.WidgetMultimediaCarousel6ViewHolder
import com.g3.pdp_ui.composable.viewholders.WidgetMultimediaFlashSaleHorizontalViewHolder
import com.g3.pdp_ui.composable.viewholders.WidgetMultimediaFlashSaleVerticalViewHolder
import com.g3.pdp_ui.composable.viewholders.WidgetMultimediaSingleBannerViewHolder
import com.g3.pdp_ui.composable.viewholders.WidgetPdpLooksViewHolder
import com.g3.pdp_ui.composable.viewholders.WidgetPdpVideoViewHolder
import com.g3.pdp_ui.composable.viewholders.WidgetPhotoSlurpCarouselViewHolder
import com.g3.pdp_ui.composable.viewholders.WidgetTextCarousel13ViewHolder
import com.g3.pdp_ui.composable.viewholders.WidgetTextCarousel4ViewHolder
import com.g3.pdp_ui.databinding.PdpItemComposeLayoutBinding
import kotlinx.coroutines.flow.StateFlow

/**
 * addToBagFlow reaches only PdpPriceLayoutViewHolder instances, while clickCallback is attached to
 * every holder in onCreateViewHolder; rows are read back by position with getItem from the list
 * ListAdapter currently holds.
 */
class PdpRecyclerAdapter(
    private val addToBagFlow: StateFlow<Any?>,
    private val clickCallback: (view: View, pdpRow: PdpRow<out Any>) -> Unit
) : ListAdapter<PdpRow<out Any>, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Pushed into a price layout holder on every bind, before its row is bound, so each rebind
     * sees the value held at that moment.
     */
    private var isPriceLayoutEnabled = false

    /**
     * Returns the row's data as a PersonalizedWidget only for the five widget row types, and null
     * for any other row or when a widget row's data has another type. The position must lie inside
     * the current list, since getItem is called without a range check.
     */
    fun getWidgetAt(position: Int): PersonalizedWidget? {
        return if (isWidgetRow(position)) {
            getItem(position).data as? PersonalizedWidget
        } else null
    }

    /**
     * True for exactly five row types; any other type, including one the ordinal lookup cannot
     * find, gives false.
     */
    fun isWidgetRow(position: Int): Boolean {
        // Looking the ordinal up in values() returns the same constant as type itself, so the
        // answer depends only on the row type.
        return when (PdpRowItemType.values().getOrNull(getItem(position).type.ordinal)) {
            PdpRowItemType.PDP_FLASH_SALE_WIDGET -> true
            PdpRowItemType.PDP_BANNER_PERSONALIZATION_WIDGET -> true
            PdpRowItemType.PDP_EXCLUSIVE_OFFER_WIDGET -> true
            PdpRowItemType.PDP_SOCIAL_PROOFING_WIDGET -> true
            PdpRowItemType.PDP_BOTTOM_SECTION_WIDGET -> true
            else -> false
        }
    }

    /**
     * Example: a widget row whose design has ordinal 3 gets view type 103, while a widget row with
     * non-widget data or a null designId gets -1, which onCreateViewHolder turns into an empty
     * holder. Other rows use their type ordinal, which stays apart from widget types only while
     * PdpRowItemType has fewer than 100 constants.
     */
    override fun getItemViewType(position: Int): Int {
        // pdp widget rows are given an offset to not collide with the indices of the other pdp rows
        return if (isWidgetRow(position)) {
            (getItem(position).data as? PersonalizedWidget)?.designId?.ordinal?.plus(100) ?: -1
        } else {
            getItem(position).type.ordinal
        }
    }

    /**
     * Binding goes by holder class, not view type. The price layout branch comes first, so it wins
     * even if that holder also matches PdpBaseViewHolder, and the flag is set before bind draws
     * the row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder matching neither branch is left unbound.
        when(holder) {
            is PdpPriceLayoutViewHolder -> {
                holder.setPriceLayoutEnabled(isPriceLayoutEnabled)
                holder.bind(getItem(position), position)
            }
            is PdpBaseViewHolder -> holder.bind(getItem(position), position)
        }
    }

    /**
     * Receives view types produced by getItemViewType. The binding is inflated up front for every
     * type, but the fallback holders are built on a bare View and leave it unused.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PdpItemComposeLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // This test must match the offset added in getItemViewType. Anything below 100,
        // including -1, is looked up as a PdpRowItemType ordinal.
        val viewHolder = if (viewType >= 100) {
            createWidgetViewHolder(parent, viewType, binding)
        } else {
            // getOrNull turns -1, or any ordinal without a constant, into null, which drops to the
            // else branch and its EmptyBaseViewHolder.
            when(PdpRowItemType.values().getOrNull(viewType)) {
                PdpRowItemType.PDP_COMMISSION -> PdpGpCommissionViewHolder(binding)
                PdpRowItemType.PDP_BANNER -> PdpBannerLayoutViewHolder(binding)
                PdpRowItemType.PDP_INSIGHTS -> PdpInsightsViewHolder(binding)
                PdpRowItemType.PDP_INFO -> PdpInfoLayoutViewHolder(binding)
                PdpRowItemType.PDP_SEARCH_TAG -> PdpSearchTagViewHolder(binding)
                PdpRowItemType.PDP_SHADES -> PdpShadeViewHolder(binding)
                PdpRowItemType.PDP_DYNAMIC_OFFER_COUPON -> PdpDynamicOfferViewHolder(binding)
                PdpRowItemType.PDP_PAYMENT_OFFER -> PdpPaymentOffersViewHolder(binding)
                PdpRowItemType.PDP_PRODUCT_DETAILS -> PdpProductDetailsViewHolder(binding)
                PdpRowItemType.PDP_PROVEN_RESULTS_TITLE -> PdpProvenResultHeaderViewHolder(binding)
                PdpRowItemType.PDP_PROVEN_RESULTS_ITEMS -> PdpProvenResultContentViewHolder(binding)
                PdpRowItemType.PDP_FINER_DETAILS -> PdpFinerDetailsViewHolder(binding)
                PdpRowItemType.PDP_KEY_BENEFITS -> PdpKeyBenefitsViewHolder(binding)
                PdpRowItemType.PDP_BUNDLE_PRODUCT_HEADER -> PdpBundleProductHeaderViewHolder(binding)
                PdpRowItemType.PDP_BUNDLE_PRODUCT_CONTENT -> PdpBundleProductContentViewHolder(binding)
                PdpRowItemType.PDP_REVIEW_HEADER -> PdpRatingViewHolder(binding)
                PdpRowItemType.PDP_REVIEW_SUMMARY -> PdpAISummaryViewHolder(binding)
                PdpRowItemType.PDP_REVIEW_CUSTOMERS-> PdpReviewCustomersViewHolder(binding)
                PdpRowItemType.PDP_REVIEW_CONTENT -> PdpReviewContentViewHolder(binding)
                PdpRowItemType.PDP_REVIEW_FOOTER -> PdpReviewFooterViewHolder(binding)
                PdpRowItemType.PDP_QUESTION_HEADER -> PdpQuestionHeaderViewHolder(binding)
                PdpRowItemType.PDP_QUESTION_CONTENT -> PdpQuestionContentViewHolder(binding)
                PdpRowItemType.PDP_QUESTION_FOOTER -> PdpQuestionFooterViewHolder(binding)
                // The only holder given the add-to-bag flow; onBindViewHolder also feeds it the
                // price layout flag.
                PdpRowItemType.PDP_INNER_PRICE_LAYOUT -> PdpPriceLayoutViewHolder(binding, addToBagFlow)
                else -> EmptyBaseViewHolder(View(parent.context))
            }
        }
        // Set once per created holder, so a recycled holder keeps the same callback across every
        // later bind.
        viewHolder.setClickCallback(clickCallback)
        return viewHolder
    }

    /**
     * Maps a widget view type to its holder. Every result is a PdpBaseViewHolder, and designs
     * outside the listed set fall back to an EmptyBaseViewHolder on a bare View.
     */
    private fun createWidgetViewHolder(
        parent: ViewGroup,
        viewType: Int,
        pdpComposeLayout: PdpItemComposeLayoutBinding
    ): PdpBaseViewHolder {
        // View types from 100 up carry a widget design ordinal plus 100, so subtracting 100 recovers
        // it. For example, view type 107 maps back to WidgetDesign ordinal 7.
        val widgetDesignId = WidgetDesign.values().getOrNull(viewType - 100).toString()
        // The design is read with a plain array index, so viewType must be 100 plus a valid
        // WidgetDesign ordinal, which holds for types from getItemViewType; any other value throws
        // here.
        return when (WidgetDesign.values()[viewType - 100]) {
            WidgetDesign.TEXT_MODULE_CAROUSEL_4 -> WidgetTextCarousel4ViewHolder(pdpComposeLayout)
            WidgetDesign.TEXT_MODULE_CAROUSEL_13 -> WidgetTextCarousel13ViewHolder(pdpComposeLayout)
            WidgetDesign.MULTIMEDIA_SINGLE_BANNER -> WidgetMultimediaSingleBannerViewHolder(pdpComposeLayout)
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_3 -> WidgetMultimediaCarousel3ViewHolder(pdpComposeLayout)
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_4 -> WidgetMultimediaCarousel4ViewHolder(pdpComposeLayout)
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_6 -> WidgetMultimediaCarousel6ViewHolder(pdpComposeLayout)
            WidgetDesign.MULTIMEDIA_FLASH_SALE_1 -> WidgetMultimediaFlashSaleVerticalViewHolder(pdpComposeLayout)
            WidgetDesign.MULTIMEDIA_FLASH_SALE_2 -> WidgetMultimediaFlashSaleHorizontalViewHolder(pdpComposeLayout)
            WidgetDesign.MODULE_HTML_CONTENT -> WidgetHtmlContentViewHolder(pdpComposeLayout)
            WidgetDesign.PHOTOSLURP_CAROUSEL -> WidgetPhotoSlurpCarouselViewHolder(pdpComposeLayout)
            WidgetDesign.FREQUENTLY_BOUGHT_DS -> WidgetFbtDsViewHolder(pdpComposeLayout)
            WidgetDesign.PDP_VIDEO -> WidgetPdpVideoViewHolder(pdpComposeLayout)
            WidgetDesign.LOOKS_ON_PDP -> WidgetPdpLooksViewHolder(pdpComposeLayout)
            WidgetDesign.INDEPENDENT_PDP_STORY -> WidgetIndependentPdpStoryViewHolder(pdpComposeLayout)
            WidgetDesign.PDP_TESTIMONIALS -> PdpTestimonialsViewHolder(pdpComposeLayout)
            WidgetDesign.INDEPENDENT_PDP_EXPERT_REVIEWS -> ExpertReviewsViewHolder(pdpComposeLayout)
            else -> {
                // unsupported widget designs get a plain view with an empty view holder
                EmptyBaseViewHolder(View(parent.context))
            }
        }
    }

    companion object {

        /**
         * Created once in the companion and shared by every adapter instance; it keeps no state
         * between calls.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<PdpRow<out Any>>() {
            // Identity is whole-row equality, so a row whose equals differs from the old one is
            // treated as removed and inserted rather than updated in place.
            override fun areItemsTheSame(
                oldItem: PdpRow<out Any>,
                newItem: PdpRow<out Any>
            ): Boolean = oldItem == newItem

            // Asked only for pairs already judged the same item; it compares just the data
            // payload, and a false result makes ListAdapter rebind the holder at that position.
            override fun areContentsTheSame(
                oldItem: PdpRow<out Any>,
                newItem: PdpRow<out Any>
            ): Boolean = oldItem.data == newItem.data
        }
    }
}
