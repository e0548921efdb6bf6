/*
 * Turns a page's list of PersonalizedWidget rows into RecyclerView rows, and supplies the helpers
 * that widgets use to draw their titles, descriptions and action labels. getItemViewType maps each
 * row to its WidgetDesign ordinal, or to one of four codes just past the ordinals for daily tips
 * and orders. onCreateViewHolder maps that number back through designs and per-family factory
 * methods to a holder. onBindViewHolder then sets the row's margins and hands the row, with the
 * adapter's collaborators, to the holder, choosing the call by holder class; attach and detach
 * events are forwarded to the holders that react to being on screen. Outside the class,
 * bindTitleAndDescription clears a text layout, builds the title through createTitleView and
 * buildTitleView and the description through createShortDescriptionView, then adds what exists and
 * sets the spacing to match.
 */
package com.ixdaro.ecommerce.newwidget

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_ui.G3CommunityUI
import com.g3.community_ui.databinding.ItemArticleBinding
import com.g3.community_ui.databinding.ItemPollBinding
import com.g3.community_ui.databinding.ItemPostBinding
import com.g3.community_ui.databinding.ItemQuestionBinding
import com.ixdaro.ecommerce.databinding.LayoutInterestedTopicsBinding
import com.g3.community_ui.screen.feed.FeedInteractor
import com.g3.community_ui.screen.feed.articleviewholder.ArticleViewHolder
import com.g3.community_ui.screen.feed.pollviewholder.PollViewHolder
import com.g3.community_ui.screen.feed.postgenericholder.PostGenericViewHolder
import com.g3.community_ui.screen.feed.postviewholder.PostViewHolder
import com.g3.community_ui.util.customview.imageslider.VideoPlayerInteractor
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.GridCustomSpacingItemDecoration
import com.ixdaro.ecommerce.common.utility.GridSpacingItemDecoration
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.common.utility.ThemeSwitchUtils
import com.ixdaro.ecommerce.common.utility.getUiJsonObject
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.ItemActionCardsBinding
import com.ixdaro.ecommerce.databinding.ItemBannerProductCorouselOneBinding
import com.ixdaro.ecommerce.databinding.ItemBannerProductCorouselThreeBinding
import com.ixdaro.ecommerce.databinding.ItemBannerProductCorouselTwoBinding
import com.ixdaro.ecommerce.databinding.ItemBundleProductBinding
import com.ixdaro.ecommerce.databinding.ItemContestLeaderboardWidgetBinding
import com.ixdaro.ecommerce.databinding.ItemDailyTipsLoggedInBinding
import com.ixdaro.ecommerce.databinding.ItemDailyTipsLoggedOutBinding
import com.ixdaro.ecommerce.databinding.ItemFlashSaleHomepageWidgetBinding
import com.ixdaro.ecommerce.databinding.ItemFlashSaleStripHorizontalBinding
import com.ixdaro.ecommerce.databinding.ItemFlashSaleStripVerticalBinding
import com.ixdaro.ecommerce.databinding.ItemFrequentlyBoughtNewBinding
import com.ixdaro.ecommerce.databinding.ItemGlammclubBannerBinding
import com.ixdaro.ecommerce.databinding.ItemIndependentCouponsBinding
import com.ixdaro.ecommerce.databinding.ItemIndependentPdpLookBinding
import com.ixdaro.ecommerce.databinding.ItemIndependentRedeemedRewardsBinding
import com.ixdaro.ecommerce.databinding.ItemIndependentRewardsBinding
import com.ixdaro.ecommerce.databinding.ItemModuleHtmlContentBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleChipsBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleEightBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleElevenBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleFiveBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleFourBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleFourteenBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridFiveBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridFourBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridSixBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridTwoBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleNineBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleOneBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleSevenBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleSixBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleTenBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleThirteenBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleThreeBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleTwelveBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleTwoBinding
import com.ixdaro.ecommerce.databinding.ItemMultimediaSingleBannerBinding
import com.ixdaro.ecommerce.databinding.ItemMysteryRewardsBinding
import com.ixdaro.ecommerce.databinding.ItemOffersWidgetBinding
import com.ixdaro.ecommerce.databinding.ItemOrderConfirmedBinding
import com.ixdaro.ecommerce.databinding.ItemOrderSplitBinding
import com.ixdaro.ecommerce.databinding.ItemPdpVideoBinding
import com.ixdaro.ecommerce.databinding.ItemPhotoslurpCarouselBinding
import com.ixdaro.ecommerce.databinding.ItemPhotoslurpGridBinding
import com.ixdaro.ecommerce.databinding.ItemPhotoslurpGridTwoBinding
import com.ixdaro.ecommerce.databinding.ItemPlpProductBinding
import com.ixdaro.ecommerce.databinding.ItemProductLiveBinding
import com.ixdaro.ecommerce.databinding.ItemShowCartProductBinding
import com.ixdaro.ecommerce.databinding.ItemSuperMariaDashboardBinding
import com.ixdaro.ecommerce.databinding.ItemSuperMariaRewardsBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleEightBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleFifteenBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleFiveBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleFourBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleFourteenBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleGridFourBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleGridOneBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleGridThreeBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleGridTwoBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleNineBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleOneBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleSevenBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleSixBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleTenBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleThirteenBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleThreeBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleTwelveBinding
import com.ixdaro.ecommerce.databinding.ItemTextModuleTwoBinding
import com.ixdaro.ecommerce.databinding.ItemUserLevelBinding
import com.ixdaro.ecommerce.databinding.LayoutFrequentlyBoughtBinding
import com.ixdaro.ecommerce.databinding.LayoutGiftCardsInOrderBinding
import com.ixdaro.ecommerce.databinding.LayoutUnlockSpecialPricedUpsellBinding
import com.ixdaro.ecommerce.newwidget.photoslurpcarousel.PhotoslurpCarouselViewHolder
import com.ixdaro.ecommerce.newwidget.photoslurpgrid.PhotoslurpGridViewHolder
import com.ixdaro.ecommerce.newwidget.photoslurpgridtwo.PhotoslurpGridTwoViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.UIObject
import com.ixdaro.ecommerce.newwidget.utility.WidgetDesign
import com.ixdaro.ecommerce.newwidget.viewholder.actioncards.ActionCardsViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.bannerproductcarousel.BannerProductCarouselOneViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.bannerproductcarousel.BannerProductCarouselThreeViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.bannerproductcarousel.BannerProductCarouselTwoViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.bundleproduct.BundleProductViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.cartproduct.ShowCartProductViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.contest.ContestLeaderBoardViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.dailytip.DailyTipLoggedInViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.dailytip.DailyTipLoggedOutViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.emptyview.EmptyViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.flashSale.FlashSaleHomePageWidgetViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.flashSale.FlashSalePLPAndPDPWidgetViewBindingAdapter
import com.ixdaro.ecommerce.newwidget.viewholder.flashSale.FlashSalePLPAndPDPWidgetViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.frequentlybought.FrequentlyBoughtDSViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.frequentlybought.FrequentlyBoughtViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.giftcards.GiftCardsViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.glammClubBanner.GlammClubBannerViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.interestedtopics.InterestedTopicsViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.lookonpdp.LookOnPdpViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.modulehtmlcontent.ModuleHtmlContent
import com.ixdaro.ecommerce.newwidget.viewholder.mulitmediasinglebanner.MultimediaSingleBannerViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduleeight.MultimediaModuleEightViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduleeleven.MultimediaModuleElevenViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulefive.MultimediaModuleFiveViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulefour.MultimediaModuleFourViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulegridfive.MultimediaModuleGridFiveViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulegridfour.MultimediaModuleGridFourViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulegridsix.MultimediaModuleGridSixViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulegridtwo.MultimediaModuleGridTwoViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulenine.MultimediaModuleChipsViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulenine.MultimediaModuleNineViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduleone.MultimediaModuleOneViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduleseven.MultiMediaModuleSevenViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulesix.MultimediaModuleSixViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduleten.MultimediaModuleTenViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulethirteen.MultimediaModuleThirteenViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulethree.MultimediaModuleThreeViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduletwelve.MultimediaModuleTwelveViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduletwo.MultimediaModuleTwoViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.mysteryRewards.MysteryRewardsViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.offers.OffersWidgetViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.orderconfirmationglammclub.MultimediaModuleFourteenViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.orderconfirmationglammclub.OrderConfirmedViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.orderconfirmationglammclub.TextModuleFourteenViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.orderconfirmationglammclub.UserLevelViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.pdpvideo.PdpVideoViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.redeemedRewards.RedeemedRewardsViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textModuleFifteen.TextModuleFifteenViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textModuleTrial.TextModuleThirteenViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textModuleTwelve.GoodPointsCouponsViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textModuleTwelve.TextModuleTwelveViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textgridfour.TextModuleGridFourViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textmoduleeight.TextModuleEightViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textmodulefive.TextModuleFiveViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textmodulefour.TextModuleFourViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textmodulegridone.TextModuleGridOneViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textmodulegridthree.TextModuleGridThreeViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textmodulegridtwo.TextModuleGridTwoViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textmodulenine.TextModuleNineViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textmoduleone.TextModuleOneViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textmoduleseven.TextModuleSevenViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textmodulesix.TextModuleSixViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textmoduleten.TextModuleTenViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textmodulethirteen.GoodPointsRewardsViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textmodulethree.TextModuleThreeViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textmoduletwo.TextModuleTwoViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.unlockspecialpriceoffer.UnlockSpecialPricedUpsellWidgetViewHolder
import com.ixdaro.ecommerce.product.cart2.BucketProductsInteractor
import com.ixdaro.ecommerce.product.category.CategoryItemViewHolder
import com.ixdaro.ecommerce.product.collection.CollectionProductsAdapter
import com.ixdaro.ecommerce.product.collection.adapters.CollectionGridProductsViewHolder
import com.ixdaro.ecommerce.product.orders.OrderListSplitViewHolder
import com.ixdaro.ecommerce.product.orders.OrderListViewHolder
import com.ixdaro.ecommerce.product.orders.V2OrderAdapterInterface
import com.ixdaro.ecommerce.superMaria.OrderStreakDashboardViewHolder
import com.ixdaro.ecommerce.superMaria.OrderStreakRewardsViewHolder
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.xowall.BasePageInteractor
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.getColorFromAttr
import com.ixdaro.ecommerce.common.utility.intOrZero
import com.ixdaro.ecommerce.common.utility.isValidJson
import com.ixdaro.ecommerce.common.utility.resolveTextColor
import com.ixdaro.ecommerce.common.utility.setMargins
import com.ixdaro.ecommerce.newwidget.customview.WidgetNoDesignTitle
import com.ixdaro.ecommerce.newwidget.customview.WidgetTitle2
import com.ixdaro.ecommerce.newwidget.utility.ActionMenuParams
import com.ixdaro.ecommerce.newwidget.utility.ColorSpan
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.TitleDesign
import org.json.JSONObject

/**
 * Holds the collaborators the view holders need and hands them out at bind time; beyond the
 * current list, the adapter keeps no per-row state. A null collaborator switches rows off rather
 * than failing. Without basePageInteractor, rows whose holder is a
 * PersonalizedWidgetBaseViewHolder are created but never bound. Without videoPlayerInteractor or
 * feedInteractor, the social designs get an empty holder. widgetTopSpacing and widgetBottomSpacing
 * become the margins of every row except the first and empty ones. isLuxe reaches only the
 * category and collection product cards, while isParentLuxe goes into NewWidgetPageParams.
 */
open class NewWidgetPageAdapter(
    private val imageLoader: ImageLoaderGlide,
    private val mPrefs: SharedPreferencesManager,
    private val mSessionManager: SessionManager,
    private val gson: Gson,
    private val basePageInteractor: PersonalizedPageInteractor?,
    // top margin in pixels
    private val widgetTopSpacing: Int,
    private val product: Product?,
    private val slug: String? = null,
    private val firebaseRC: FirebaseRemoteConfig,
    // bottom margin in pixels
    private val widgetBottomSpacing: Int = 0,
    private val videoPlayerInteractor: VideoPlayerInteractor?,
    private val feedInteractor: FeedInteractor?,
    private val productItemClickListener: CategoryItemViewHolder.ProductListItemClickListener? = null,
    private val collectionListener: CollectionProductsAdapter.CollectionClickListener? = null,
    private val orderListener: V2OrderAdapterInterface? = null,
    private val bucketProductsInteractor: BucketProductsInteractor? = null,
    private val firebase: Firebase,
    // the host's widget-page flag (NewWidgetFragmentParams.widgetPageFlag), handed on by NewWidgetFragment
    private val widgetPageFlag: Boolean = false,
    private val isFromNewPdp: Boolean = false,
    private val orderReference: String? = null,
    private val isPendingOrder: Boolean = false,
    private val isLuxe: Boolean = false,
    private val isParentLuxe: Boolean = false,
    private val themeSwitchUtils: ThemeSwitchUtils? = null,
    private val adobeEventData: AdobeEventData? = null
) : ListAdapter<PersonalizedWidget, androidx.recyclerview.widget.RecyclerView.ViewHolder>(
    DIFF_CALLBACK
) {

    /**
     * Table that turns a view type back into a design. A view type is normally a WidgetDesign
     * ordinal, and designs.getOrNull(viewType) returns the design for it. It yields null for -1
     * and for the extra codes designs.size + 1 to + 4 that getItemViewType uses for daily tips and
     * orders. Reading values() once keeps a single array for the adapter's whole life instead of a
     * fresh copy per lookup.
     */
    private val designs: Array<WidgetDesign> = WidgetDesign.values()

    /** The page's widgets in order; a widget not loaded yet is a null row (the differ compares nulls itself). */
    @Suppress("UNCHECKED_CAST")
    @JvmName("submitWidgetList")
    fun submitList(list: List<PersonalizedWidget?>?) = submitList(list as List<PersonalizedWidget>?)

    /** Submits [list] and puts [recyclerView] back where it was scrolled, which a widget changing at the top would move. */
    @Suppress("UNCHECKED_CAST")
    fun submitListKeepingPosition(list: List<PersonalizedWidget?>, recyclerView: RecyclerView?) {
        // The layout manager's state is saved before the new list goes in, so it records where the
        // user was. If recyclerView or its layout manager is null, scrollState is null and nothing
        // is restored.
        val scrollState = recyclerView?.layoutManager?.onSaveInstanceState()
        // The cast changes only the static type, and the list still holds its null rows. Restoring
        // is done in the callback handed to submitList rather than on the next line, so the timing
        // is left to that submit.
        submitList(list as List<PersonalizedWidget>?) {
            recyclerView?.layoutManager?.onRestoreInstanceState(scrollState)
        }
    }

    /**
     * Shared statics. The diff callback and the product-card setup live here so that other lists
     * and adapters can use them without an adapter instance.
     */
    companion object {
        /**
         * Exposes the very DIFF_CALLBACK instance this adapter uses, so another list of
         * PersonalizedWidget compares rows in the same way.
         */
        fun getDiffCallback() = DIFF_CALLBACK

        /**
         * A stateless object, so a single instance can serve every adapter that uses it.
         */
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<PersonalizedWidget>() {

                // Rows count as the same item only when oldItem == newItem, which for a class
                // means its equals. For pairs accepted here, areContentsTheSame then judges the
                // contents by id alone.
                override fun areItemsTheSame(
                    oldItem: PersonalizedWidget,
                    newItem: PersonalizedWidget
                ): Boolean {
                    return oldItem == newItem
                }

                // DiffUtil calls this only for pairs that areItemsTheSame accepted. Because only
                // id is compared, two such rows with equal ids are treated as unchanged and are
                // not rebound.
                override fun areContentsTheSame(
                    oldItem: PersonalizedWidget,
                    newItem: PersonalizedWidget
                ): Boolean {
                    return oldItem.id == newItem.id
                }
            }

        /**
         * Prepares a freshly inflated product card once, when onCreateViewHolder builds the
         * holder, so the holders do not repeat this work on each bind. It sets the localized
         * labels, the offer and gift icons, and the CTA background. Because it sits in the
         * companion, it needs only the binding and the prefs.
         */
        fun bindProductItem(binding: ItemPlpProductBinding, mPrefs: SharedPreferencesManager) {
            // Each drawable is resolved against the card's own theme. The !! turns a null from
            // getDrawable into an exception, so the card fails at creation rather than being drawn
            // without its icons.
            val drawableTextView =
                ResourcesCompat.getDrawable(
                    binding.root.resources,
                    R.drawable.ic_offers_12,
                    binding.root.context.theme
                )!!
            val drawable =
                ResourcesCompat.getDrawable(
                    binding.root.resources,
                    R.drawable.ic_giftbox_12,
                    binding.root.context.theme
                )!!
            val drawableBackground =
                ResourcesCompat.getDrawable(
                    binding.root.resources,
                    R.drawable.bg_white_background_accent_stroke_rad_2dp,
                    binding.root.context.theme
                )!!

            // The _4sdp dimension, whatever the variable is called, serves as the corner size
            // here: all four corners of the product image are rounded by this many pixels, since
            // getDimension returns pixels.
            val paddingTop = binding.root.resources.getDimension(R.dimen._4sdp)
            val shapeAppearanceModel = binding.productImage.shapeAppearanceModel.toBuilder()
                .setAllCornerSizes(paddingTop)
                .build()
            binding.productImage.shapeAppearanceModel = shapeAppearanceModel

            // Each label is looked up in mPrefs by a key, with a string resource passed alongside,
            // and written straight into the card. These texts are set only here, so a holder that
            // wants other labels must overwrite them when it binds.
            val offerAvailableText = mPrefs.getLocalizedString("offerAvailable", R.string.plp_offer_available)
            val getFreeGiftText = mPrefs.getLocalizedString("getFreeGift", R.string.get_free_gift)
            val addToBagText = mPrefs.getLocalizedString("addToBag", R.string.add_to_bag)
            val selectShadesText = mPrefs.getLocalizedString("selectShade", R.string.select_shade_)
            val preOrderText = mPrefs.getLocalizedString("preOrderNow", R.string.pre_order_now)
            val notifyMeText = mPrefs.getLocalizedString("notifyMe", R.string.notify_me)
            val ctaTryThisText = mPrefs.getLocalizedString("ctaTryThis", R.string.cta_try_this)
            binding.offerLayout.offerAvailableText.text = offerAvailableText
            binding.offerLayout.freeGiftText.text = getFreeGiftText
            binding.ctaLayout.addToBagButton.text = addToBagText
            binding.ctaLayout.selectShadeButton.text = selectShadesText
            binding.ctaLayout.preOrderButton.text = preOrderText
            binding.ctaLayout.notifyMeButton.text = notifyMeText
            binding.ctaLayout.tryThisButton.text = ctaTryThisText
            binding.freeGiftLayout.freeGiftAsteriskText.text = mPrefs.getLocalizedString("getFreeGiftAsterisk", R.string.get_free_gift_asterisk)
            // Icons go in the start slot only, and the other three compound slots are cleared with
            // null. Intrinsic bounds keep each icon at its own size.
            binding.offerLayout.offerAvailableText.setCompoundDrawablesWithIntrinsicBounds(drawableTextView, null, null, null)
            binding.offerLayout.freeGiftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.ctaLayout.ctaContainer.background = drawableBackground
        }
    }

    /**
     * Builds the holder for the flash sale family. TEXT_MODULE_FLASH_SALE_1 gets the homepage
     * widget holder along with the adapter's gson. MULTIMEDIA_FLASH_SALE_1 wraps the vertical
     * strip layout. Any other type gets the horizontal strip; coming from onCreateViewHolder, that
     * means MULTIMEDIA_FLASH_SALE_2. Both strips use one holder class, which is told its design,
     * and FlashSalePLPAndPDPWidgetViewBindingAdapter carries whichever binding applies.
     */
    private fun createFlashSaleViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder {
        val type = designs.getOrNull(viewType)
        return when (type) {
            WidgetDesign.TEXT_MODULE_FLASH_SALE_1 -> {
                val binding = ItemFlashSaleHomepageWidgetBinding.inflate(
                    android.view.LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                FlashSaleHomePageWidgetViewHolder(binding).apply {
                    // The name is qualified with the adapter because, inside apply, the receiver
                    // is the holder.
                    setGson(this@NewWidgetPageAdapter.gson)
                }
            }
            WidgetDesign.MULTIMEDIA_FLASH_SALE_1 -> {
                val binding = ItemFlashSaleStripVerticalBinding.inflate(
                    android.view.LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                FlashSalePLPAndPDPWidgetViewHolder(
                    viewBindingAdapter = FlashSalePLPAndPDPWidgetViewBindingAdapter(
                        verticalStripBinding = binding
                    ),
                    widgetDesign = WidgetDesign.MULTIMEDIA_FLASH_SALE_1
                )
            }
            else -> {
                val binding = ItemFlashSaleStripHorizontalBinding.inflate(
                    android.view.LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // This branch is labelled MULTIMEDIA_FLASH_SALE_2 whatever type came in. A new
                // flash design routed here without a branch of its own would therefore render as a
                // horizontal strip.
                FlashSalePLPAndPDPWidgetViewHolder(
                    viewBindingAdapter = FlashSalePLPAndPDPWidgetViewBindingAdapter(
                        horizontalStripBinding = binding
                    ),
                    widgetDesign = WidgetDesign.MULTIMEDIA_FLASH_SALE_2
                )
            }
        }
    }

    /**
     * Text grid family. GRID_1 to GRID_3 have their own holders, and the else branch serves
     * GRID_4, the only other design that onCreateViewHolder sends here.
     */
    private fun createTextGridViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder {
        return when (designs.getOrNull(viewType)) {
            WidgetDesign.TEXT_MODULE_GRID_1 -> {
                val binding = ItemTextModuleGridOneBinding.inflate(
                    android.view.LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TextModuleGridOneViewHolder(
                    binding
                )
            }
            WidgetDesign.TEXT_MODULE_GRID_2 -> {
                TextModuleGridTwoViewHolder(
                    ItemTextModuleGridTwoBinding.inflate(
                        android.view.LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.TEXT_MODULE_GRID_3 -> {
                TextModuleGridThreeViewHolder(
                    ItemTextModuleGridThreeBinding.inflate(
                        android.view.LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                TextModuleGridFourViewHolder(
                    ItemTextModuleGridFourBinding.inflate(
                        android.view.LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Text carousel family, with one layout and holder per design; only carousel 4 needs extra
     * wiring. The else branch falls back to the carousel 13 holder. It is not reached from
     * onCreateViewHolder, because every design routed here has its own branch.
     */
    private fun createTextModuleViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder {
        return when (designs.getOrNull(viewType)) {
            WidgetDesign.TEXT_MODULE_CAROUSEL_1 -> {
                TextModuleOneViewHolder(
                    ItemTextModuleOneBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.TEXT_MODULE_CAROUSEL_2 -> {
                TextModuleTwoViewHolder(
                    ItemTextModuleTwoBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.TEXT_MODULE_CAROUSEL_3 -> {
                TextModuleThreeViewHolder(
                    ItemTextModuleThreeBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.TEXT_MODULE_CAROUSEL_4 -> {
                val binding = ItemTextModuleFourBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TextModuleFourViewHolder(
                    binding
                ).apply {
                    // The carousel 4 holder is given its inner list, rvPeopleAlsoBought, straight
                    // after construction and before any bind.
                    setRecyclerView(binding.rvPeopleAlsoBought)
                }
            }
            WidgetDesign.TEXT_MODULE_CAROUSEL_5 -> {
                TextModuleFiveViewHolder(
                    ItemTextModuleFiveBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.TEXT_MODULE_CAROUSEL_6 -> {
                TextModuleSixViewHolder(
                    ItemTextModuleSixBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.TEXT_MODULE_CAROUSEL_7 -> {
                TextModuleSevenViewHolder(
                    ItemTextModuleSevenBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.TEXT_MODULE_CAROUSEL_8 -> {
                TextModuleEightViewHolder(
                    ItemTextModuleEightBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.TEXT_MODULE_CAROUSEL_9 -> {
                TextModuleNineViewHolder(
                    ItemTextModuleNineBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.TEXT_MODULE_CAROUSEL_10 -> {
                TextModuleTenViewHolder(
                    ItemTextModuleTenBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            WidgetDesign.TEXT_MODULE_CAROUSEL_12 -> {
                TextModuleTwelveViewHolder(
                    ItemTextModuleTwelveBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.TEXT_MODULE_CAROUSEL_13 -> {
                TextModuleThirteenViewHolder(
                    ItemTextModuleThirteenBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.TEXT_MODULE_CAROUSEL_14 -> {
                TextModuleFourteenViewHolder(
                    ItemTextModuleFourteenBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.TEXT_MODULE_CAROUSEL_15 -> {
                TextModuleFifteenViewHolder(
                    ItemTextModuleFifteenBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                TextModuleThirteenViewHolder(
                    ItemTextModuleThirteenBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Multimedia grid family. GRID_4 and GRID_6 set up their inner RecyclerView's grid here, once
     * per holder, so each item decoration is added a single time; addItemDecoration called on
     * every bind would add one more decoration each time. GRID_2 has its own branch, and GRID_5
     * falls to else.
     */
    private fun createMultimediaGridViewHolder(
        viewType: Int,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        val type = designs.getOrNull(viewType)
        return when (type) {
            WidgetDesign.MULTIMEDIA_MODULE_GRID_2 -> {
                MultimediaModuleGridTwoViewHolder(
                    ItemMultimediaModuleGridTwoBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            WidgetDesign.MULTIMEDIA_MODULE_GRID_4 -> {
                val binding = ItemMultimediaModuleGridFourBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                binding.recyclerView.apply {
                    // The layout manager's span count and the decoration's column count both read
                    // columns, so the two stay equal. A spacing of 30 and includeEdge false are
                    // passed through to GridSpacingItemDecoration.
                    val columns = 2
                    layoutManager = androidx.recyclerview.widget.GridLayoutManager(context, columns)
                    val spacing = 30
                    val includeEdge = false
                    addItemDecoration(
                        GridSpacingItemDecoration(
                            columns,
                            spacing,
                            includeEdge
                        )
                    )
                }
                MultimediaModuleGridFourViewHolder(binding)
            }

            WidgetDesign.MULTIMEDIA_MODULE_GRID_6 -> {
                val binding = ItemMultimediaModuleGridSixBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                binding.recyclerView.apply {
                    // Five columns and a space of 40, together with the _16sdp pixel size, go to
                    // GridCustomSpacingItemDecoration. noOfColumn feeds both the span count and
                    // the decoration, so the two agree.
                    val noOfColumn = 5
                    val space = 40
                    val isEdgeInclude = false
                    layoutManager = androidx.recyclerview.widget.GridLayoutManager(context, noOfColumn)
                    addItemDecoration(
                        GridCustomSpacingItemDecoration(
                            noOfColumn,
                            space,
                            context.resources.getDimensionPixelSize(R.dimen._16sdp),
                            isEdgeInclude
                        )
                    )
                }
                MultimediaModuleGridSixViewHolder(binding)
            }

            else -> {
                MultimediaModuleGridFiveViewHolder(
                    ItemMultimediaModuleGridFiveBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Multimedia carousel family, with one layout and holder for each of designs 1 to 14. A type
     * with no branch here gets an EmptyViewHolder.
     */
    private fun createMultimediaModuleViewHolder(
        viewType: Int,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return when (designs.getOrNull(viewType)) {
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_1 -> {
                MultimediaModuleOneViewHolder(
                    ItemMultimediaModuleOneBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_2 -> {
                MultimediaModuleTwoViewHolder(
                    ItemMultimediaModuleTwoBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_3 -> {
                MultimediaModuleThreeViewHolder(
                    ItemMultimediaModuleThreeBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_4 -> {
                MultimediaModuleFourViewHolder(
                    ItemMultimediaModuleFourBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_5 -> {
                MultimediaModuleFiveViewHolder(
                    ItemMultimediaModuleFiveBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_6 -> {
                MultimediaModuleSixViewHolder(
                    ItemMultimediaModuleSixBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_7 -> {
                MultiMediaModuleSevenViewHolder(
                    ItemMultimediaModuleSevenBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_8 -> {
                MultimediaModuleEightViewHolder(
                    ItemMultimediaModuleEightBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_9 -> {
                MultimediaModuleNineViewHolder(
                    ItemMultimediaModuleNineBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_10 -> {
                MultimediaModuleTenViewHolder(
                    ItemMultimediaModuleTenBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_11 -> {
                MultimediaModuleElevenViewHolder(
                    ItemMultimediaModuleElevenBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_12 -> {
                MultimediaModuleTwelveViewHolder(
                    ItemMultimediaModuleTwelveBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_13 -> {
                MultimediaModuleThirteenViewHolder(
                    ItemMultimediaModuleThirteenBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_14 -> {
                MultimediaModuleFourteenViewHolder(
                    ItemMultimediaModuleFourteenBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                // A bare View has no content, and onBindViewHolder gives EmptyViewHolder zero
                // margins, so the row takes no visible space.
                EmptyViewHolder(View(parent.context))
            }
        }
    }

    /**
     * GRID and CAROUSEL have branches of their own; the else branch serves PHOTOSLURP_GRID_2.
     */
    private fun createPhotoslurpViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder {
        return when (designs.getOrNull(viewType)) {
            WidgetDesign.PHOTOSLURP_GRID -> {
                PhotoslurpGridViewHolder(
                    ItemPhotoslurpGridBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.PHOTOSLURP_CAROUSEL -> {
                PhotoslurpCarouselViewHolder(
                    ItemPhotoslurpCarouselBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                PhotoslurpGridTwoViewHolder(
                    ItemPhotoslurpGridTwoBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * Carousels 3 and 4 share one holder, which also gets gson and bucketProductsInteractor; the
     * interactor may be null. Carousel 1 has its own holder. The else branch covers carousel 2,
     * which gets gson but no cart interactor.
     */
    private fun createProductCarouselViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder {
        return when (designs.getOrNull(viewType)) {
            WidgetDesign.PRODUCT_CAROUSEL_1 -> {
                BannerProductCarouselOneViewHolder(
                    ItemBannerProductCorouselOneBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.PRODUCT_CAROUSEL_3, WidgetDesign.PRODUCT_CAROUSEL_4 -> {
                BannerProductCarouselThreeViewHolder(
                    itemBinding = ItemBannerProductCorouselThreeBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    gson = gson,
                    productCartInteractor = bucketProductsInteractor
                )
            }
            else -> {
                BannerProductCarouselTwoViewHolder(
                    itemBinding = ItemBannerProductCorouselTwoBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    gson = gson
                )
            }
        }
    }

    /**
     * MYSTERY_REWARDS, GOOD_POINTS_REWARDS and GOOD_POINTS_COUPONS have their own branches; the
     * else branch covers REDEEMED_REWARDS.
     */
    private fun createRewardsViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder {
        return when (designs.getOrNull(viewType)) {
            WidgetDesign.MYSTERY_REWARDS -> {
                MysteryRewardsViewHolder(
                    ItemMysteryRewardsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.GOOD_POINTS_REWARDS -> {
                GoodPointsRewardsViewHolder(
                    ItemIndependentRewardsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.GOOD_POINTS_COUPONS -> {
                GoodPointsCouponsViewHolder(
                    ItemIndependentCouponsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                RedeemedRewardsViewHolder(
                    ItemIndependentRedeemedRewardsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    private fun createPostViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder {
        // Community feed rows. A holder is built only when videoPlayerInteractor is set and
        // feedInteractor is set as well, for every design. Otherwise the outer or inner let yields
        // null and the method ends with an EmptyViewHolder. Articles do not take the video
        // interactor, yet they still need it to be non-null to get this far.
        videoPlayerInteractor?.let { videoPlayerInteractor ->

            val theme = if (G3CommunityUI.instance().usingNewDesign) {
                R.style.Theme_G3CommunityUI_NewTheme
            } else {
                R.style.Theme_G3CommunityUI
            }

            // cloneInContext with a ContextThemeWrapper makes the community layouts resolve their
            // theme attributes from the chosen style instead of the host's theme.
            val layoutInflater =
                android.view.LayoutInflater.from(parent.context)
                    .cloneInContext(ContextThemeWrapper(parent.context, theme))

            val holder = when (designs.getOrNull(viewType)) {
                WidgetDesign.SOCIAL_POST -> {
                    feedInteractor?.let { feedInteractor ->
                        PostViewHolder(
                            ItemPostBinding.inflate(layoutInflater, parent, false).root,
                            videoPlayerInteractor,
                            feedInteractor
                        )
                    }
                }
                // Questions reuse PostViewHolder, with the question layout.
                WidgetDesign.SOCIAL_QUESTION -> {
                    feedInteractor?.let { feedInteractor ->
                        PostViewHolder(
                            ItemQuestionBinding.inflate(layoutInflater, parent, false).root,
                            videoPlayerInteractor,
                            feedInteractor
                        )
                    }
                }
                WidgetDesign.SOCIAL_POLL_TEXT -> {
                    feedInteractor?.let { feedInteractor ->
                        PollViewHolder(
                            ItemPollBinding.inflate(layoutInflater, parent, false).root,
                            videoPlayerInteractor,
                            feedInteractor
                        )
                    }
                }
                else -> {
                    // Everything else routed here, which from onCreateViewHolder means
                    // SOCIAL_ARTICLE, gets ArticleViewHolder. That holder takes the binding itself
                    // rather than its root view.
                    feedInteractor?.let { feedInteractor ->
                        ArticleViewHolder(ItemArticleBinding.inflate(layoutInflater, parent, false), feedInteractor)
                    }
                }
            }
            // holder is null only when feedInteractor is missing; control then falls through to
            // the empty holder below.
            if (holder != null) {
                return holder
            }
        }

        return EmptyViewHolder(View(parent.context))
    }

    private fun createOrderStreakViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder {
        // ORDER_STREAK_REWARDS gets the rewards layout. Any other type gets the dashboard; from
        // onCreateViewHolder that means ORDER_STREAK_DASHBOARD.
        return if (designs.getOrNull(viewType) == WidgetDesign.ORDER_STREAK_REWARDS) {
            val binding = ItemSuperMariaRewardsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            OrderStreakRewardsViewHolder(binding)
        } else {
            val binding = ItemSuperMariaDashboardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            OrderStreakDashboardViewHolder(binding)
        }
    }


    /**
     * Maps a row to a view type. Most rows use their design's ordinal, while daily tips and orders
     * get codes just past the ordinals so that one design can choose between layouts at runtime.
     * With N designs: a logged-in user with baby details gives N + 1; a logged-in user without
     * them, or a logged-out user, gives N + 2. An order whose actualItem is an
     * OrderListingDataResponse with orderType 1 gives N + 4, and any other order gives N + 3. A
     * null row or a missing designId gives -1.
     */
    override fun getItemViewType(position: Int): Int {
        val designId = getItem(position)?.designId
        if (designId == WidgetDesign.DAILY_TIPS) {
            // Login state and user details are read afresh each time RecyclerView asks for this
            // row's type. A change in them therefore takes effect only when the row's type is
            // asked for again.
            if (mPrefs.isUserLoggedIn) {
                if (mPrefs.getUser()?.meta?.babyDetails != null) {
                    return designs.size + 1
                }
            }
        }

        // Together with the block above, this covers all three login states, so a DAILY_TIPS row
        // never returns its own ordinal.
        if (designId == WidgetDesign.DAILY_TIPS) {
            if (mPrefs.isUserLoggedIn) {
                if (mPrefs.getUser()?.meta?.babyDetails == null) {
                    return designs.size + 2
                }
            } else {
                return designs.size + 2
            }
        }

        if (designId == WidgetDesign.ORDER) {

            val it = getItem(position)
            // Safe cast: an ORDER row that carries anything else, or nothing, falls back to N + 3.
            val data = it?.actualItem as? OrderListingDataResponse
            return data?.let { data ->
                if (data.orderType == 1) {
                    designs.size + 4
                } else {
                    designs.size + 3
                }
            } ?: designs.size + 3
        }
            // Ordinals run from 0 to N − 1, so they never collide with the codes N + 1 to N + 4. N
            // itself is never returned.
            return if (designId != null)
                designId.ordinal
            else
                -1



    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Runs on every bind: it first sets the row's margins, then hands the data to the holder.
        // The dispatch goes by holder class, not by design, and the first matching branch wins. A
        // null row, or a holder of a class not listed below, gets its margins but no data.
        holder.itemView.let { view ->
            // Product and order items keep their own layout params
            if (holder is CategoryItemViewHolder || holder is CollectionGridProductsViewHolder || holder is OrderListViewHolder || holder is OrderListSplitViewHolder) {
                // Product, collection and order cards skip the margin step and keep the params
                // they were inflated with.
                return@let
            }
            // For the first widget add no spacing, the widget top spacing to other widgets also remove spacing for empty widget holder
            if (position == 0 || holder is EmptyViewHolder) {
                // New LinearLayout.LayoutParams are created on each bind rather than editing the
                // old ones, so margins from an earlier position never stay on a recycled view.
                // Example: with widgetTopSpacing 24 and widgetBottomSpacing 0, row 0 gets 0 above
                // and 0 below, and row 3 gets 24 above and 0 below.
                view.layoutParams = LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    this.setMargins(0, 0, 0, 0)
                }
            } else {
                view.layoutParams = LinearLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    this.setMargins(0, widgetTopSpacing, 0, widgetBottomSpacing)
                }
            }
        }

        val widget = getItem(position)
        // data is the row's actualItem, the payload that the non-widget holders below cast to
        // their own types.
        val data = getItem(position)?.actualItem
        widget?.let {
            when (holder) {
                is PersonalizedWidgetBaseViewHolder -> {
                    // The widget holder is bound only when basePageInteractor is non-null;
                    // otherwise it is left unbound. parseUiObject runs on each bind, so the
                    // widget's meta JSON is parsed again every time. currentList gives the holder
                    // the whole page list, not just its own row.
                    getItem(position)?.let {
                        basePageInteractor?.let { basePageInteractor ->
                            holder.bind(
                                NewWidgetPageParams(
                                    item = it,
                                    basePageInteractor = basePageInteractor,
                                    imageLoader = imageLoader,
                                    sharedPreferencesManager = mPrefs,
                                    sessionManager = mSessionManager,
                                    widgetPosition = position,
                                    product = product,
                                    slug = slug,
                                    firebaseRemoteConfig = firebaseRC,
                                    widgetList = currentList,
                                    uiObject = parseUiObject(it),
                                    firebase = firebase,
                                    isFromNewPdp = isFromNewPdp,
                                    isParentLuxe = isParentLuxe,
                                    adobeEventData
                                )
                            )
                        }
                    }
                }
                is PostGenericViewHolder -> {
                    // A PostGenericViewHolder whose row does not carry a PostResponse is left
                    // unbound.
                    if (data is PostResponse) {
                        holder.bind(data, position)
                    }
                }
                is CategoryItemViewHolder -> {
                    // Hard cast: a PRODUCT row must carry a Product in actualItem, or the bind
                    // throws a ClassCastException. The user's affinity for the current vendor code
                    // is looked up on each bind and may be null.
                    val product = data as Product
                    holder.bind(
                        imageLoader = imageLoader,
                        product = product,
                        isLuxeTheme = isLuxe,
                        sharedPreferences = mPrefs,
                        sessionManager = mSessionManager,
                        remoteConfig = firebaseRC,
                        userAffinityResponse = mPrefs.getUser()?.getAffinityForVendor(mPrefs.vendorCode)
                    )
                }
                is CollectionGridProductsViewHolder -> {
                    // Collection rows use the same hard cast. This holder receives isLuxe when it
                    // is created, not when it is bound.
                    val product = data as Product
                    holder.bind(
                        imageLoader = imageLoader,
                        product = product,
                        sharedPreferences = mPrefs,
                        sessionManager = mSessionManager,
                        remoteConfig = firebaseRC
                    )
                }
                is OrderListViewHolder -> {
                    // Both order holders require an OrderListingDataResponse. getItemViewType has
                    // already chosen the split layout for orderType 1.
                    val product = data as OrderListingDataResponse
                    holder.bind(
                        position,
                        product,
                        imageLoader,
                        mPrefs,
                        orderListener
                    )
                }
                is OrderListSplitViewHolder -> {
                    val product = data as OrderListingDataResponse
                    holder.bind(
                        product = product,
                        imageLoader = imageLoader
                    )
                }
                is OrderConfirmedViewHolder -> {
                    // Order confirmation needs the orderReference and isPendingOrder given to the
                    // adapter, not anything from the widget data.
                    holder.bind(
                        widget,
                        mPrefs,
                        imageLoader,
                        orderReference,
                        isPendingOrder
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Turns a view type back into a holder. Ordinal types go through designs.getOrNull to
        // their design and then to a family factory or a direct inflate. The null branch handles
        // -1 and the extra codes from getItemViewType. Because this when is the return value and
        // its subject is a nullable enum, it must cover null and every WidgetDesign value. A new
        // design therefore will not compile until it has a branch here.
        return when (designs.getOrNull(viewType)) {
            null -> {
                when (viewType) {
                    // Codes from getItemViewType: N + 1 and N + 2 are the two daily tip layouts, N
                    // + 3 is the plain order card and N + 4 the split order card. Anything else,
                    // including -1, becomes an empty row.
                    designs.size + 1 -> {
                        DailyTipLoggedInViewHolder(
                            ItemDailyTipsLoggedInBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false
                            )
                        )
                    }
                    designs.size + 2 -> {
                        DailyTipLoggedOutViewHolder(
                            ItemDailyTipsLoggedOutBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false
                            )
                        )
                    }
                    designs.size + 3 -> {
                        OrderListViewHolder(
                            ItemProductLiveBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false
                            )
                        )
                    }
                    designs.size + 4 -> {
                        OrderListSplitViewHolder(
                            ItemOrderSplitBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false
                            ), mPrefs, orderListener
                        )
                    }
                    else -> {
                        EmptyViewHolder(View(parent.context))
                    }
                }
            }
            // Each family factory receives the raw viewType and reads the design from it again.
            // The lists here and the branches in each factory must therefore agree: a design
            // listed here but missing there gets that factory's else holder.
            WidgetDesign.TEXT_MODULE_CAROUSEL_1,
            WidgetDesign.TEXT_MODULE_CAROUSEL_2,
            WidgetDesign.TEXT_MODULE_CAROUSEL_3,
            WidgetDesign.TEXT_MODULE_CAROUSEL_4,
            WidgetDesign.TEXT_MODULE_CAROUSEL_5,
            WidgetDesign.TEXT_MODULE_CAROUSEL_6,
            WidgetDesign.TEXT_MODULE_CAROUSEL_7,
            WidgetDesign.TEXT_MODULE_CAROUSEL_8,
            WidgetDesign.TEXT_MODULE_CAROUSEL_9,
            WidgetDesign.TEXT_MODULE_CAROUSEL_10,
            WidgetDesign.TEXT_MODULE_CAROUSEL_12,
            WidgetDesign.TEXT_MODULE_CAROUSEL_13,
            WidgetDesign.TEXT_MODULE_CAROUSEL_14,
            WidgetDesign.TEXT_MODULE_CAROUSEL_15 -> {
                createTextModuleViewHolder(viewType, parent)
            }
            WidgetDesign.TEXT_MODULE_GRID_1,
            WidgetDesign.TEXT_MODULE_GRID_2,
            WidgetDesign.TEXT_MODULE_GRID_3,
            WidgetDesign.TEXT_MODULE_GRID_4 -> {
                createTextGridViewHolder(viewType, parent)
            }
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_1,
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_2,
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_3,
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_4,
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_5,
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_6,
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_7,
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_8,
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_9,
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_10,
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_11,
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_12,
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_13,
            WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_14 -> {
                createMultimediaModuleViewHolder(viewType, parent)
            }
            WidgetDesign.MULTIMEDIA_MODULE_GRID_2,
            WidgetDesign.MULTIMEDIA_MODULE_GRID_4,
            WidgetDesign.MULTIMEDIA_MODULE_GRID_5,
            WidgetDesign.MULTIMEDIA_MODULE_GRID_6 -> {
                createMultimediaGridViewHolder(viewType, parent)
            }
            WidgetDesign.MULTIMEDIA_SINGLE_BANNER -> {
                MultimediaSingleBannerViewHolder(
                    ItemMultimediaSingleBannerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.PHOTOSLURP_GRID,
            WidgetDesign.PHOTOSLURP_CAROUSEL,
            WidgetDesign.PHOTOSLURP_GRID_2 -> {
                createPhotoslurpViewHolder(viewType, parent)
            }
            WidgetDesign.MYSTERY_REWARDS,
            WidgetDesign.REDEEMED_REWARDS,
            WidgetDesign.GOOD_POINTS_REWARDS,
            WidgetDesign.GOOD_POINTS_COUPONS -> {
                createRewardsViewHolder(viewType, parent)
            }
            WidgetDesign.MODULE_CHIPS -> {
                MultimediaModuleChipsViewHolder(
                    ItemMultimediaModuleChipsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.MODULE_ORDER_CONFIRMED -> {
                OrderConfirmedViewHolder(
                    ItemOrderConfirmedBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            WidgetDesign.MODULE_USER_LEVEL -> {
                UserLevelViewHolder(
                    ItemUserLevelBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.MODULE_HTML_CONTENT -> {
                ModuleHtmlContent(
                    ItemModuleHtmlContentBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.SOCIAL_POST,
            WidgetDesign.SOCIAL_POLL_TEXT,
            WidgetDesign.SOCIAL_QUESTION,
            WidgetDesign.SOCIAL_ARTICLE -> {
                createPostViewHolder(viewType, parent)
            }
            WidgetDesign.PRODUCT_CAROUSEL_1,
            WidgetDesign.PRODUCT_CAROUSEL_2,
            WidgetDesign.PRODUCT_CAROUSEL_3,
            WidgetDesign.PRODUCT_CAROUSEL_4 -> {
                createProductCarouselViewHolder(viewType, parent)
            }
            WidgetDesign.OFFERS_WIDGET -> {
                OffersWidgetViewHolder(
                    ItemOffersWidgetBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.SHOW_CART_PRODUCT -> {
                ShowCartProductViewHolder(
                    ItemShowCartProductBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.BUNDLED_PRODUCT -> {
                BundleProductViewHolder(
                    ItemBundleProductBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.TEXT_MODULE_FLASH_SALE_1,
            WidgetDesign.MULTIMEDIA_FLASH_SALE_1,
            WidgetDesign.MULTIMEDIA_FLASH_SALE_2 -> {
                createFlashSaleViewHolder(viewType, parent)
            }
            WidgetDesign.FREQUENTLY_BOUGHT -> {
                FrequentlyBoughtViewHolder(
                    ItemFrequentlyBoughtNewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.PRODUCT -> {
                // PRODUCT and COLLECTIONS inflate the same card layout and run bindProductItem on
                // it before building their holders. These holders keep their inflated layout
                // params, because onBindViewHolder skips them when setting margins.
                val binding = ItemPlpProductBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                bindProductItem(binding, mPrefs)
                CategoryItemViewHolder(binding, themeSwitchUtils, productItemClickListener)
            }
            WidgetDesign.COLLECTIONS -> {
                val binding = ItemPlpProductBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                bindProductItem(binding, mPrefs)
                CollectionGridProductsViewHolder(binding, isLuxe, themeSwitchUtils, collectionListener)
            }
            WidgetDesign.ORDER -> {
                // getItemViewType maps every ORDER row to N + 3 or N + 4, so this ordinal never
                // arrives as a type. The empty holder is here only to keep the when exhaustive.
                EmptyViewHolder(View(parent.context))
            }
            WidgetDesign.ORDER_STREAK_REWARDS,
            WidgetDesign.ORDER_STREAK_DASHBOARD -> {
                createOrderStreakViewHolder(viewType, parent)
            }
            WidgetDesign.FREQUENTLY_BOUGHT_DS -> {
                FrequentlyBoughtDSViewHolder(
                    LayoutFrequentlyBoughtBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.PDP_VIDEO -> {
                PdpVideoViewHolder(
                    ItemPdpVideoBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.LOOKS_ON_PDP -> {
                LookOnPdpViewHolder(
                    ItemIndependentPdpLookBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.CONTEST_LEADERBOARD -> {
                ContestLeaderBoardViewHolder(
                    ItemContestLeaderboardWidgetBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.INTERESTED_TOPICS -> {
                // Interested topics uses the same community theme choice as createPostViewHolder,
                // so its layout resolves the community styles.
                val theme = if (G3CommunityUI.instance().usingNewDesign) {
                    R.style.Theme_G3CommunityUI_NewTheme
                } else {
                    R.style.Theme_G3CommunityUI
                }
                val layoutInflater =
                    android.view.LayoutInflater.from(parent.context)
                        .cloneInContext(ContextThemeWrapper(parent.context, theme))
                InterestedTopicsViewHolder(LayoutInterestedTopicsBinding.inflate(layoutInflater, parent, false))
            }
            WidgetDesign.ACTION_CARDS -> {
                ActionCardsViewHolder(
                    ItemActionCardsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.GLAMMCLUB_BANNER -> {
                GlammClubBannerViewHolder(
                    ItemGlammclubBannerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            WidgetDesign.DAILY_TIPS -> {
                // DAILY_TIPS rows always get N + 1 or N + 2 from getItemViewType, so this ordinal
                // never arrives as a type either.
                EmptyViewHolder(View(parent.context))
            }
            WidgetDesign.GIFT_CARDS_IN_ORDER -> {
                // Gift cards and the upsell widget get their collaborators through the constructor
                // rather than at bind.
                GiftCardsViewHolder(
                    binding = LayoutGiftCardsInOrderBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false),
                    imageLoaderGlide = imageLoader,
                    sharedPreferencesManager = mPrefs,
                    remoteConfig = firebaseRC,
                )
            }
            WidgetDesign.UNLOCK_SPECIAL_PRICED_UPSELL_WIDGET -> {
                UnlockSpecialPricedUpsellWidgetViewHolder(
                    binding = LayoutUnlockSpecialPricedUpsellBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false),
                    gson = gson
                )
            }
        }
    }

    /**
     * Forwards lifecycle events to holders whose work depends on being visible. The flash sale
     * holders and the single banner get onAttachedToWindow here and the matching
     * onDetachedFromWindow below, so whatever they start on attach can be stopped on detach. The
     * other three holders read prefs and images again each time they come on screen, and have no
     * detach step.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is FlashSaleHomePageWidgetViewHolder,
            is FlashSalePLPAndPDPWidgetViewHolder,
            is MultimediaSingleBannerViewHolder -> {
                (holder as PersonalizedWidgetBaseViewHolder).onAttachedToWindow()
            }
            is TextModuleFifteenViewHolder -> {
                holder.bindOnAttach(mPrefs, imageLoader)
            }
            is UserLevelViewHolder -> {
                holder.bindOnAttach(mPrefs, imageLoader)
            }
            is GlammClubBannerViewHolder -> {
                holder.bindOnAttach(mPrefs, imageLoader)
            }
        }
    }

    /**
     * Only the three holders that receive onAttachedToWindow are told about detach. When a holder
     * is added to one of these lists, it needs adding to the other as well.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is FlashSaleHomePageWidgetViewHolder,
            is FlashSalePLPAndPDPWidgetViewHolder,
            is MultimediaSingleBannerViewHolder -> {
                (holder as PersonalizedWidgetBaseViewHolder).onDetachedFromWindow()
            }
        }
    }

    /**
     * Returns null in three cases: widgetMeta is null, getUiJsonObject yields null, or parsing
     * throws. A failure is logged and never propagates, so a bad uiObject only drops styling for
     * that widget.
     */
    private fun parseUiObject(it: PersonalizedWidget): UIObject? {
        // Missing boolean flags default to true
        return it.widgetMeta?.let { jsonString ->
            try {
                // getUiJsonObject may return null, which passes through as a null result. The two
                // flags are written back into the JSON before Gson runs, because Gson leaves a
                // field absent from the JSON at its default. After this step, a missing showTitle
                // reads as true, while an explicit false stays false.
                jsonString.getUiJsonObject()?.let {
                    it.put("showTitle", it.optBoolean("showTitle", true))
                    it.put("showMiniPDP", it.optBoolean("showMiniPDP", true))
                    Gson().fromJson(it.toString(), UIObject::class.java)
                }
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
                null
            }
        }
    }
}

/**
 * Picks and fills the title view for a widget from the titleDesignType in widgetMeta. For most
 * designs it returns parentTitleView, the styled TextView from createTitleView. TITLE_DESIGN_NONE
 * returns a WidgetNoDesignTitle and TITLE_DESIGN_2 returns a WidgetTitle2 in its place, and
 * neither replacement gets parentTitleView's font, size, colour or layout params. Missing or
 * invalid meta, a missing key or an unknown value all fall back to parentTitleView with the plain
 * title.
 */
fun buildTitleView(
        widgetMeta: String?,
        context: Context,
        title: String?,
        parentTitleView: TextView,
        uiObject: UIObject?,
        imageLoader: ImageLoaderGlide?,
        themeObj: Int?
): View {
    if (widgetMeta == null || !widgetMeta.isValidJson())
        return parentTitleView.apply {
            text = title
        }
    var finalView: View = parentTitleView
    // JSONObject is parsed only after isValidJson has accepted the meta.
    val titleDesignJsonObj = JSONObject(widgetMeta)
    val titleDesignView = WidgetTitle2(context)
    if (titleDesignJsonObj.has("titleDesignType")) {
        // The key's value is turned into a string, whatever JSON type it holds, and compared with
        // each TitleDesign's value. No match gives null, which the last branch handles as plain
        // text.
        when (TitleDesign.values().find { it.value == titleDesignJsonObj.get("titleDesignType").toString() }) {
            TitleDesign.TITLE_DESIGN_NONE -> {
                // The no-design title shows an icon from titleCustomization.iconUrl, with
                // imageLoader handed to the view alongside it. Its text is coloured span by span
                // by buildColoredTitle.
                finalView = WidgetNoDesignTitle(context).apply {
                    this.imageLoader = imageLoader
                    ivTitle = uiObject?.titleCustomization?.iconUrl
                    tvSpannableTitle = buildColoredTitle(title, uiObject?.titleCustomization?.colors)
                }
            }
            TitleDesign.TITLE_DESIGN_1 -> {
                parentTitleView.apply {
                    // The accent colour is resolved from the platform's colorAccent attribute
                    // against themeObj, through App.context. If App.context is null, titleColor is
                    // null and getDesignedTitle receives null as textColor.
                    val titleColor = App.context?.getColorFromAttr(android.R.attr.colorAccent, themeResId = themeObj)
                    text = IxdaRoUtility.getDesignedTitle(title, textColor = titleColor)
                }
            }
            TitleDesign.TITLE_DESIGN_2 -> {
                titleDesignView.apply {
                    text = title
                }
                finalView = titleDesignView
            }
            TitleDesign.TITLE_DESIGN_3 -> {

                parentTitleView.apply {
                    // The regex "." matches each character except line breaks, and "$0 " writes it
                    // back followed by a space. "Sale" thus becomes "S a l e ", with a trailing
                    // space.
                    text = title?.replace(".".toRegex(), "$0 ")
                }

            }
            TitleDesign.TITLE_DESIGN_4 -> {
                parentTitleView.apply {
                    // The size is set in pixels from the dimension, replacing the size
                    // createTitleView gave parentTitleView.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen._13_g3_ssp))
                    text = title
                }

            }
            TitleDesign.TITLE_DESIGN_6 -> {
                parentTitleView.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen._15_g3_ssp))
                    text = title
                }

            }
            null -> {
                parentTitleView.apply {
                    text = title
                }
            }
        }
    } else {
        finalView = parentTitleView.apply {
            text = title
        }
    }

    return finalView
}

/**
 * Builds the description TextView shown under a title, or returns null when there is no text so
 * that callers can skip adding it. Its margins, in pixels, are 13sdp left and right, the top from
 * shortDescriptionTopMargin or else 6sdp, and the bottom from shortDescriptionBottomMargin or else
 * 0. Lines beyond shortDescriptionMaxLines are cut, with an ellipsis at the end.
 */
fun createShortDescriptionView(titleAndShortDescriptionParams: TitleAndShortDescriptionParams): TextView? {
    if (titleAndShortDescriptionParams.shortDescription.isNullOrBlank()) {
        return null
    }
    val shortDescriptionTypeFace = ResourcesCompat.getFont(
            titleAndShortDescriptionParams.context,
            titleAndShortDescriptionParams.shortDescriptionFont
    )
    val shortDescriptionLayoutParams: ViewGroup.MarginLayoutParams =
            LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
    // getDimension returns pixels as a float, and toInt truncates it; 13.7 px, for instance,
    // becomes 13.
    val edgeMargin = titleAndShortDescriptionParams.context.resources.getDimension(R.dimen._13sdp).toInt()
    val topMargin = titleAndShortDescriptionParams.shortDescriptionTopMargin
            ?: titleAndShortDescriptionParams.context.resources.getDimension(R.dimen._6sdp).toInt()
    val endMargin = titleAndShortDescriptionParams.context.resources.getDimension(R.dimen._13sdp).toInt()

    shortDescriptionLayoutParams.setMargins(
            edgeMargin,
            topMargin,
            endMargin,
            titleAndShortDescriptionParams.shortDescriptionBottomMargin ?: 0
    )

    val shortDescriptionView = TextView(titleAndShortDescriptionParams.context).apply {
        maxLines = titleAndShortDescriptionParams.shortDescriptionMaxLines
        ellipsize = TextUtils.TruncateAt.END
        // Without an explicit colour, the text colour comes from resolveTextColor for the theme
        // that App reports as selected. When there is no app instance, null is passed instead.
        setTextColor(
                titleAndShortDescriptionParams.shortDescriptionTextColor
                        ?: this.context.resolveTextColor(App.getAppInstance()?.getSelectedTheme())
        )
        typeface = shortDescriptionTypeFace
        setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                titleAndShortDescriptionParams.shortDescriptionTextSize
                        ?: this.context.resources.getDimension(R.dimen._12_g3_ssp)
        )
        layoutParams = shortDescriptionLayoutParams
    }

    shortDescriptionView.apply {
        // A non-blank spannable takes precedence over the plain shortDescription. The plain text
        // is used only when the spannable is null or blank.
        if (titleAndShortDescriptionParams.shortDescriptionSpannable.isNullOrBlank()) {
            if (titleAndShortDescriptionParams.shortDescription.isNullOrBlank())
                return null
            text = titleAndShortDescriptionParams.shortDescription
        } else {
            text = titleAndShortDescriptionParams.shortDescriptionSpannable
        }
    }
    return shortDescriptionView
}

/**
 * Creates the styled title TextView and passes it through buildTitleView, which may fill it or
 * return a different view. A null or blank title gives null. Margins are 13sdp left and right and
 * 0 below. The top margin is 14sdp when showBorder is set and 6sdp otherwise.
 */
fun createTitleView(titleAndShortDescriptionParams: TitleAndShortDescriptionParams): View? {
    if (titleAndShortDescriptionParams.title.isNullOrBlank()) {
        return null
    }
    val titleTypeFace = ResourcesCompat.getFont(
            titleAndShortDescriptionParams.context,
            titleAndShortDescriptionParams.titleFont
    )
    val titleLayoutParams =
            LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                        titleAndShortDescriptionParams.context.resources.getDimension(R.dimen._13sdp)
                                .toInt(),
                        if (titleAndShortDescriptionParams.showBorder)
                            titleAndShortDescriptionParams.context.resources.getDimension(R.dimen._14sdp)
                                    .toInt()
                        else
                            titleAndShortDescriptionParams.context.resources.getDimension(R.dimen._6sdp)
                                    .toInt(),
                        titleAndShortDescriptionParams.context.resources.getDimension(R.dimen._13sdp)
                                .toInt(),
                        0
                )
            }

    val titleViewCreated = TextView(titleAndShortDescriptionParams.context).apply {
        // A generated id lets other views refer to the title by id, for example as a constraint
        // anchor. Each call gets a new id.
        id = View.generateViewId()
        compoundDrawablePadding = this.context.resources.getDimension(R.dimen._10sdp).toInt()
        // Without titleTextColor, the TextView keeps its default colour.
        titleAndShortDescriptionParams.titleTextColor?.let {
            setTextColor(it.toInt())
        }
        typeface = titleTypeFace
        // The default size is _19_g3_ssp in pixels; TITLE_DESIGN_4 and TITLE_DESIGN_6 later
        // replace it.
        setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                titleAndShortDescriptionParams.titleTextSize
                        ?: this.context.resources.getDimension(R.dimen._19_g3_ssp)
        )
        layoutParams = titleLayoutParams
    }

    return if (titleAndShortDescriptionParams.title.isNullOrBlank())
        null
    else
        buildTitleView(titleAndShortDescriptionParams.widgetMeta,
                titleAndShortDescriptionParams.context,
                titleAndShortDescriptionParams.title,
                titleViewCreated,
                titleAndShortDescriptionParams.uiObject,
                titleAndShortDescriptionParams.imageLoader,
                titleAndShortDescriptionParams.themeObj)
}

/**
 * Variant of the title logic that always returns a TextView and applies titleDesignType itself
 * instead of calling buildTitleView. NONE keeps the plain styled TextView, and TITLE_DESIGN_1
 * calls getDesignedTitle without a colour. With no textColor given, the colour comes from
 * colorOnBackground in the session's theme. Since finalTitleView is a TextView variable, the
 * WidgetTitle2 returned for TITLE_DESIGN_2 must itself be a TextView.
 */
fun createStyledTextView(
        widgetMeta: String?,
        context: Context,
        title: String,
        textColor: Int? = null,
        showBorder: Boolean = false,
        font: Int = R.font.g3_semibold,
        textSize: Float? = null,
        mSessionManager: SessionManager
): TextView {
    val titleTypeFace = ResourcesCompat.getFont(
            context,
            font
    )
    val titleLayoutParams =
            LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                        context.resources.getDimension(R.dimen._13sdp)
                                .toInt(),
                        if (showBorder)
                            context.resources.getDimension(R.dimen._14sdp)
                                    .toInt()
                        else
                            context.resources.getDimension(R.dimen._6sdp)
                                    .toInt(),
                        context.resources.getDimension(R.dimen._13sdp)
                                .toInt(),
                        0
                )
            }

    var finalTitleView = TextView(context).apply {
        compoundDrawablePadding = context.resources.getDimension(R.dimen._10sdp).toInt()
        // A given textColor is used as is; otherwise the next block picks the theme colour.
        // Exactly one setTextColor call runs.
        textColor?.let {
            setTextColor(textColor)
        }
        if (textColor == null) {
            setTextColor(context.getColorFromAttr(R.attr.colorOnBackground, themeResId = mSessionManager.getThemeResId()))
        }
        typeface = titleTypeFace
        setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSize
                        ?: context.resources.getDimension(R.dimen._19_g3_ssp)
        )
        layoutParams = titleLayoutParams
    }

    // The meta check comes after the view is fully styled, so even the fallback keeps its font,
    // size and margins.
    if (widgetMeta == null || !widgetMeta.isValidJson())
        return finalTitleView.apply {
            text = title
        }
    val titleDesignJsonObj = JSONObject(widgetMeta)
    val titleDesignView = WidgetTitle2(context)
    if (titleDesignJsonObj.has("titleDesignType")) {
        when (TitleDesign.values().find { it.value == titleDesignJsonObj.get("titleDesignType").toString() }) {
            TitleDesign.TITLE_DESIGN_NONE -> {
                finalTitleView = finalTitleView.apply {
                    text = title
                }
            }
            TitleDesign.TITLE_DESIGN_1 -> {
                finalTitleView = finalTitleView.apply {
                    text = IxdaRoUtility.getDesignedTitle(title)
                }
            }
            TitleDesign.TITLE_DESIGN_2 -> {
                // WidgetTitle2 replaces the styled view, and the font, size and margins set above
                // do not carry over to it.
                finalTitleView = titleDesignView.apply {
                    text = title
                }
            }
            TitleDesign.TITLE_DESIGN_3 -> {
                finalTitleView = finalTitleView.apply {
                    // Same spacing as in buildTitleView: "Sale" becomes "S a l e ".
                    text = title.replace(".".toRegex(), "$0 ")
                }

            }
            TitleDesign.TITLE_DESIGN_4 -> {
                finalTitleView = finalTitleView.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen._13_g3_ssp))
                    text = title
                }

            }
            TitleDesign.TITLE_DESIGN_6 -> {
                finalTitleView = finalTitleView.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen._15_g3_ssp))
                    text = title
                }

            }
            null -> {
                finalTitleView = finalTitleView.apply {
                    text = title
                }
            }
        }
    } else {
        finalTitleView = finalTitleView.apply {
            text = title
        }
    }

    return finalTitleView
}

/**
 * Adds a tappable all-caps label at the end of parentLayout, centred vertically on anchorView, and
 * wires its click to actionMenuParams.onClick. Since it runs again on each rebind, it first drops
 * a label left by an earlier call.
 */
fun addActionMenuView(actionMenuParams: ActionMenuParams) {
    //for removing the custom view added on a previous bind
    if (actionMenuParams.parentLayout.childCount == 3)
        // Rests on parentLayout having exactly two children of its own, so that a label from an
        // earlier call is the third child, at index 2. A layout with a different number of
        // children does not fit this check.
        actionMenuParams.parentLayout.removeViewAt(2)

    val customView = TextView(actionMenuParams.context).apply {
        isAllCaps = true
        id = View.generateViewId()
        text = actionMenuParams.actionText
        setTextColor(actionMenuParams.textColor)
        setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this.context.resources.getDimension(R.dimen._12_g3_ssp)
        )
        typeface = ResourcesCompat.getFont(this.context, R.font.g3_semibold)
        // ConstraintLayout params are needed, since the ConstraintSet below places the label, not
        // these params.
        layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        setOnClickListener {
            onActionMenuClicked(actionMenuParams, it)
        }
    }
    actionMenuParams.parentLayout.addView(customView)

    // The set is cloned after addView, so it already includes the new label; applyTo then writes
    // the new connections back while keeping those of the other children. connect works by view
    // id, which is why both the label and anchorView need an id.
    val constraintSet = ConstraintSet()

    with(constraintSet) {
        clone(actionMenuParams.parentLayout)
        // The label's end goes to the parent's end with a 13sdp margin. Its top and bottom go to
        // the anchor's top and bottom, which centres it on the anchor's height.
        connect(
                customView.id,
                ConstraintSet.END,
                actionMenuParams.parentLayout.id,
                ConstraintSet.END,
                actionMenuParams.context.resources.getDimension(R.dimen._13sdp).toInt()
        )
        connect(
                customView.id,
                ConstraintSet.TOP,
                actionMenuParams.anchorView.id,
                ConstraintSet.TOP
        )
        connect(
                customView.id,
                ConstraintSet.BOTTOM,
                actionMenuParams.anchorView.id,
                ConstraintSet.BOTTOM
        )
        applyTo(actionMenuParams.parentLayout)
    }

}

private fun onActionMenuClicked(actionMenuParams: ActionMenuParams, view: View) {
    actionMenuParams.onClick.invoke()
}

/**
 * Applies colour spans from a title customization to a title. Each ColorSpan's endIndex is
 * inclusive, so the span is set up to endIndex + 1. Spans with a blank colour or an index of -1
 * are skipped. Any exception, such as an unparseable colour or an index past the end of the title,
 * is logged, and the title comes back with no colour at all.
 */
fun buildColoredTitle(title: String?, colors: List<ColorSpan>?): SpannableString {
    if (title == null)
        return SpannableString("")
    // With no spans given, one span covers the whole title in #000000. For "New In", of length 6,
    // that is 0 to 5, set as 0 to 6. For an empty title the end is -1, so the span is skipped and
    // the empty text comes back unstyled.
    val validColorSpans = if (colors == null || colors.isEmpty()) {
        listOf(ColorSpan(0, title.length - 1, "#000000"))
    } else {
        colors
    }
    return try {
        val sb = SpannableString(title)
        for (t in validColorSpans) {
            // Make sure you use the correct syntax for the colors
            val validColor = t.color
            if (!validColor.isNullOrBlank() && t.startIndex != -1 && t.endIndex != -1) {
                // SPAN_INCLUSIVE_EXCLUSIVE extends the colour to text inserted at the span's start
                // but not to text inserted at its end.
                sb.setSpan(ForegroundColorSpan(Color.parseColor(validColor)), t.startIndex, t.endIndex + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        sb
    } catch (e: Exception) {
        ExceptionLogger.logException(e)
        SpannableString(title)
    }
}


/** Binds these params' title and short description, as [bindTitleAndDescription] does. */
operator fun TitleAndShortDescriptionParams.invoke() = bindTitleAndDescription(this)

/**
 * Adds the title and short description views to the parent layout and applies or resets
 * the configured margins and padding.
 * */
fun bindTitleAndDescription(
        titleAndShortDescriptionParams: TitleAndShortDescriptionParams,
        onTitleVisible: ((titleView: View) -> Unit)? = null,
        onTitleGone: (() -> Unit)? = null,
        onShortDescriptionVisible: ((shortDescriptionView: View) -> Unit)? = null,
        onShortDescriptionGone: ((isTitleVisible: Boolean) -> Unit)? = null
) {
    //for removing previously added title or short description views
    titleAndShortDescriptionParams.parentTextLayout?.removeAllViews()

    // Title visibility starts from uiObject.showTitle, which counts as true when uiObject is null.
    // A blank title forces it to false, since createTitleView returns null for it anyway.
    val customDesign = titleAndShortDescriptionParams.uiObject
    var isTitleVisible = customDesign?.showTitle ?: true
    if (isTitleVisible && titleAndShortDescriptionParams.title.isNullOrBlank()) {
        isTitleVisible = false
    }

    // Both views are built before anything is decided, so createTitleView runs even when showTitle
    // is false; its result is then not added.
    val titleView = createTitleView(titleAndShortDescriptionParams)

    val shortDescriptionConfig = createShortDescriptionView(titleAndShortDescriptionParams)
    // When the title shows, the layout is made visible and the configured margins and padding are
    // applied to the view below and to the text layout. The same values are applied again if a
    // description follows, so the end state is the same either way.
    if (isTitleVisible && titleView != null) {
        titleAndShortDescriptionParams.parentTextLayout?.visibility = View.VISIBLE
        titleAndShortDescriptionParams.parentTextLayout?.addView(titleView)
        titleAndShortDescriptionParams.viewBelowParentMargin?.let {
            titleAndShortDescriptionParams.marginApplicableView?.setMargins(
                    it.topMargin, it.bottomMargin, it.leftMargin, it.rightMargin
            )
        }
        titleAndShortDescriptionParams.viewBelowParentPadding?.let {
            titleAndShortDescriptionParams.paddingApplicableView?.setPadding(
                    it.leftPadding.intOrZero(), it.topPadding.intOrZero(), it.rightPadding.intOrZero(), it.bottomPadding.intOrZero()
            )
        }
        titleAndShortDescriptionParams.parentViewMargin?.let {
            titleAndShortDescriptionParams.parentTextLayout?.setMargins(
                    it.topMargin, it.bottomMargin, it.leftMargin, it.rightMargin
            )
        }
        onTitleVisible?.invoke(titleView)
    } else {
        //Reset view by resetting settings margins
        titleAndShortDescriptionParams.viewBelowParentMargin?.let {
            // With no title, margins and padding are reset to zero only where a configuration for
            // them exists; views with nothing configured are left as they are.
            titleAndShortDescriptionParams.marginApplicableView?.setMargins(
                    0, 0
            )
        }
        titleAndShortDescriptionParams.viewBelowParentPadding?.let {
            titleAndShortDescriptionParams.paddingApplicableView?.setPadding(
                    0, 0, 0, 0
            )
        }
        titleAndShortDescriptionParams.parentViewMargin?.let {
            titleAndShortDescriptionParams.parentTextLayout?.setMargins(
                    0, 0, 0, 0
            )
        }
        // isTitleVisible ends false in every case that skipped the title, and that value is what
        // onShortDescriptionGone receives.
        isTitleVisible = false
        onTitleGone?.invoke()
    }

    // The description is added after the title, so it comes second in the layout's child order.
    if (shortDescriptionConfig != null) {
        titleAndShortDescriptionParams.parentTextLayout?.visibility = View.VISIBLE
        titleAndShortDescriptionParams.parentTextLayout?.addView(shortDescriptionConfig)
        titleAndShortDescriptionParams.viewBelowParentMargin?.let {
            titleAndShortDescriptionParams.marginApplicableView?.setMargins(
                    it.topMargin, it.bottomMargin, it.leftMargin, it.rightMargin
            )
        }
        titleAndShortDescriptionParams.viewBelowParentPadding?.let {
            titleAndShortDescriptionParams.paddingApplicableView?.setPadding(
                    it.leftPadding.intOrZero(), it.topPadding.intOrZero(), it.rightPadding.intOrZero(), it.bottomPadding.intOrZero()
            )
        }
        titleAndShortDescriptionParams.parentViewMargin?.let {
            titleAndShortDescriptionParams.parentTextLayout?.setMargins(
                    it.topMargin, it.bottomMargin, it.leftMargin, it.rightMargin
            )
        }
        onShortDescriptionVisible?.invoke(shortDescriptionConfig)
    } else {
        // With no description, the spacing depends on the title alone: a shown title keeps the
        // configured spacing, and with nothing shown it is reset to zero. This function only ever
        // sets the layout to VISIBLE, so hiding it is left to the callbacks.
        if (isTitleVisible) {
            titleAndShortDescriptionParams.viewBelowParentMargin?.let {
                titleAndShortDescriptionParams.marginApplicableView?.setMargins(
                        it.topMargin, it.bottomMargin, it.leftMargin, it.rightMargin
                )
            }
            titleAndShortDescriptionParams.viewBelowParentPadding?.let {
                titleAndShortDescriptionParams.paddingApplicableView?.setPadding(
                        it.leftPadding.intOrZero(), it.topPadding.intOrZero(), it.rightPadding.intOrZero(), it.bottomPadding.intOrZero()
                )
            }
            titleAndShortDescriptionParams.parentViewMargin?.let {
                titleAndShortDescriptionParams.parentTextLayout?.setMargins(
                        it.topMargin, it.bottomMargin, it.leftMargin, it.rightMargin
                )
            }
        } else {
            //Reset view by resetting settings margins
            titleAndShortDescriptionParams.viewBelowParentMargin?.let {
                titleAndShortDescriptionParams.marginApplicableView?.setMargins(
                        0, 0
                )
            }
            titleAndShortDescriptionParams.viewBelowParentPadding?.let {
                titleAndShortDescriptionParams.paddingApplicableView?.setPadding(
                        0, 0, 0, 0
                )
            }
            titleAndShortDescriptionParams.parentViewMargin?.let {
                titleAndShortDescriptionParams.parentTextLayout?.setMargins(
                        0, 0, 0, 0
                )
            }
        }
        // onShortDescriptionGone is called whether or not the title shows, and its argument tells
        // the two cases apart.
        onShortDescriptionGone?.invoke(isTitleVisible)
    }
}
