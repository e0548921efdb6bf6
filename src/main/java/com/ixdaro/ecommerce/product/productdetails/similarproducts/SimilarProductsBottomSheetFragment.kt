/*
 * Shows a bottom-sheet dialog that hosts a widget fragment listing products related to a given
 * product. The companion show packs the product, theme flag, sheet type, analytics data, coupon
 * code and widget slug into the arguments, and sets the add-to-bag callback straight on the
 * instance. onCreate injects dependencies and reads the arguments, and onCreateView inflates the
 * layout with a themed inflater. onViewCreated then calls setupWidget, which picks the widget slug
 * by sheet type and places a NewWidgetFragment in the container.
 */
package com.ixdaro.ecommerce.product.productdetails.similarproducts

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetViewModelDialogFragment
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.utility.getColorFromAttr
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentSimilarProductsBottomSheetBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import javax.inject.Inject
import org.parceler.Parcels

class SimilarProductsBottomSheetFragment : BaseBottomSheetViewModelDialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView, so every use goes through safe calls.
     */
    private var binding: FragmentSimilarProductsBottomSheetBinding? = null
    private var product: ProductResponse? = null
    private var isParentLuxe = false
    /**
     * Stored on the instance and not in the arguments, so only the instance built by show has it;
     * it is called with true before the sheet is dismissed.
     */
    private var addToBagInteractor: ((closePdp: Boolean) -> Unit)? = null

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    private var viewSimilarBottomsheet =  Constants.ViewSimilarBottomsheet.PDP_SIMILAR
    /**
     * Read for the SURPRISE_GIFT_ON_CART type only; the other types take their slug from remote
     * config.
     */
    private var widgetSlug: String? = null

    /**
     * Runs in onCreate, before setupWidget reads these fields; keys that are absent leave the
     * defaults, or false for isParentLuxe.
     */
    private fun readArguments() {
        arguments?.let {
            isParentLuxe = it.getBoolean("isParentLuxe")
            product = Parcels.unwrap<ProductResponse>(it.getParcelable("product"))
            viewSimilarBottomsheet = it.getParcelable("viewSimilarType") ?: Constants.ViewSimilarBottomsheet.PDP_SIMILAR
            // Replaces the default analytics data only when show was given some.
            it?.getSerializable("adobeData")?.let { data -> setAdobeEventData(data as AdobeEventData) }
            widgetSlug = it.getString("widgetSlug")
        }
    }

    /**
     * Used when no analytics data arrives in the arguments; its entry is "icon", from
     * SimilarProductsEntryPoint.ICON.
     */
    private var adobeEventData = AdobeEventData("PRODUCT_DETAILS", "", "", "product description", "", "product", "", entry = SimilarProductsEntryPoint.ICON.entry)


    private fun setupWidget() {
        // The local shadows the field, hence this.widgetSlug in the last branch. The two
        // product-page types read theme-specific keys chosen by isParentLuxe, while payment upsell
        // reads one plain key.
        val widgetSlug = when(viewSimilarBottomsheet){
            Constants.ViewSimilarBottomsheet.PDP_SIMILAR -> firebaseRemoteConfig.getStringForTheme("wgtPdpSimilarProduct",isParentLuxe)
            Constants.ViewSimilarBottomsheet.FOR_OOS -> firebaseRemoteConfig.getStringForTheme("wgtPdpOOSRecommendation",isParentLuxe)
            Constants.ViewSimilarBottomsheet.PAYMENT_UPSELL -> firebaseRemoteConfig.getString("wgPaymentUpsell")
            Constants.ViewSimilarBottomsheet.SURPRISE_GIFT_ON_CART -> this.widgetSlug
        }
        // Exact match on "1" and only for PDP_SIMILAR; for example, "1" with FOR_OOS gives false.
        val shouldShowNewPdp = (firebaseRemoteConfig.getString("shouldShowNewPdp") == "1" && viewSimilarBottomsheet ==  Constants.ViewSimilarBottomsheet.PDP_SIMILAR)
        // Resolved against the theme picked by isParentLuxe; null if the binding or its context is
        // missing.
        val recyclerViewBackgroundColor = binding?.root?.context?.getColorFromAttr(
            R.attr.colorBackgroundSecondary,
            themeResId = themeHelper().getThemeResId(isParentLuxe)
        )

        val similarProductsWidgetFragment =
            NewWidgetFragment.newInstance(
                NewWidgetFragmentParams(
                    slug = widgetSlug,
                    parentProduct = product,
                    positionName = if(viewSimilarBottomsheet == Constants.ViewSimilarBottomsheet.PDP_SIMILAR) "products" else null,
                    preselectedProducts = arrayListOf(),
                    topSpacing = context?.resources?.getDimension(R.dimen._5sdp)?.toInt() ?: 0,
                    widgetBackgroundColor = recyclerViewBackgroundColor,
                    showWidgetTitle = false,
                    showViewAllButton = false,
                    adobeEventData = adobeEventData,
                    pageLocation = null,
                    shouldHideVippCoachMark = true,
                    shouldHideResolutionEndPadding = true,
                    closeModalCallback = {
                        addToBagInteractor?.invoke(true)
                        dismiss()
                    },
                    shouldReplaceNanoWithClubbedVariants = shouldShowNewPdp,
                    isParentLuxe = isParentLuxe,
                    couponCode = arguments?.getString("couponCode"),
                )

            )
        binding?.let {
            // replace rather than add, so a second call swaps the hosted fragment instead of
            // stacking another one; the container is shown only once the fragment is committed.
            it.widgetContainer?.let { layout ->
                childFragmentManager.beginTransaction().replace(
                    layout.id,
                    similarProductsWidgetFragment, ""
                ).commit()
                layout.visibility = View.VISIBLE
            }
        }
    }

    fun setAdobeEventData(eventData: AdobeEventData) {
        adobeEventData = eventData
    }

    override fun getAdobeEventData(): AdobeEventData {
        return adobeEventData
    }

    companion object {
        /** The product page's form: its product, shown as the response holding it. */
        fun show(
            fragmentManager: FragmentManager,
            product: com.ixdaro.ecommerce.v2.product.models.Product?,
            viewSimilarBottomsheet: Constants.ViewSimilarBottomsheet,
            isParentLuxe: Boolean = false,
            adobeEventData: AdobeEventData? = null
        ) = show(fragmentManager, ProductResponse(product = product), viewSimilarBottomsheet, isParentLuxe, adobeEventData)

        /**
         * Builds the arguments that readArguments later reads under the same keys; the dialog is
         * shown under this class's name as its tag.
         */
        fun show(
            fragmentManager: FragmentManager,
            product: ProductResponse?,
            viewSimilarBottomsheet: Constants.ViewSimilarBottomsheet,
            isParentLuxe:Boolean = false,
            adobeEventData: AdobeEventData? = null,
            couponCode:String? = null,
            widgetSlug:String? = null,
            addToBagInteractor: ((closePdp: Boolean) -> Unit)? = null
        ) {
            val dialogFragment = SimilarProductsBottomSheetFragment()
            val bundle = Bundle()
            bundle.putParcelable("product", Parcels.wrap(product))
            bundle.putBoolean("isParentLuxe", isParentLuxe)
            bundle.putParcelable("viewSimilarType", viewSimilarBottomsheet)
            adobeEventData?.let { bundle?.putSerializable("adobeData", it) }
            bundle.putString("couponCode", couponCode)
            bundle.putString("widgetSlug",widgetSlug)
            dialogFragment.arguments = bundle
            // Set after the arguments, directly on the new instance.
            dialogFragment.addToBagInteractor = addToBagInteractor
            dialogFragment.show(fragmentManager, SimilarProductsBottomSheetFragment::class.java.name)
        }
    }

    fun invokeInteractorAndDismiss() {
        addToBagInteractor?.invoke(true)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupWidget, since the lateinit remote config would throw if read
        // uninjected.
        App.appComponent().inject(this)
        // Must come before onCreateDialog so the dialog is built with this theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        readArguments()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Open the sheet fully expanded, skipping the collapsed state
            (this as BottomSheetDialog).setOnShowListener { _ ->
                this@SimilarProductsBottomSheetFragment.dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                    val bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheet)
                    bottomSheetBehaviour.skipCollapsed = true
                    bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The themed inflater makes the layout's attributes resolve against the theme chosen by
        // isParentLuxe.
        binding = DataBindingUtil.inflate(
            getThemedLayoutInflater(requireContext(), inflater, isParentLuxe),
            R.layout.fragment_similar_products_bottom_sheet,
            container,
            false
        )
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so it does not outlive the view; setupWidget then finds nothing to
        // fill.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here because the binding and its container exist only once the view is created.
        setupWidget()
    }
}
