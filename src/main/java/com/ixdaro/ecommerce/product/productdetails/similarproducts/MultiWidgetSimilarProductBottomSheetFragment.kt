/*
 * Shows the similar-product or out-of-stock recommendations as a bottom sheet that hosts a widget
 * page. show packs the product, the luxe flag, the sheet type and the analytics data into the
 * arguments. onCreate injects the remote config and reads the analytics data. onViewCreated then
 * picks the remote-config slug by type and places a NewWidgetFragment in the sheet's container.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.ixdaro.ecommerce.product.productdetails.similarproducts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentMultiWidgetSimilarProductBottomSheetBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import javax.inject.Inject
import org.parceler.Parcels

/**
 * The view-similar sheet's multi-widget variant: the whole widget page of the sheet type (each
 * widget under its title) for the product; adding a product to the bag closes it.
 */
class MultiWidgetSimilarProductBottomSheetFragment : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    private var binding: FragmentMultiWidgetSimilarProductBottomSheetBinding? = null
    private var adobeEventData: AdobeEventData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        // Read once here with as?, so a missing or differently typed value leaves it null;
        // getAdobeEventData hands this value to the base sheet.
        adobeEventData = arguments?.getSerializable(ARG_ADOBE_DATA) as? AdobeEventData
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMultiWidgetSimilarProductBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the widget fragment on its own;
        // building it again would replace the restored page with a fresh one and reload it.
        if (savedInstanceState != null) return
        val args = requireArguments()
        // A hard cast that works because show always puts the type; a sheet made without show
        // would crash here.
        val type = args.getSerializable(ARG_TYPE) as Constants.ViewSimilarBottomsheet
        // Only FOR_OOS reads the out-of-stock recommendation key; every other type falls back to
        // the similar-product key, and the remote value read becomes the page slug.
        val slug = firebaseRemoteConfig.getString(if (type == Constants.ViewSimilarBottomsheet.FOR_OOS) "wgtPdpOOSRecommendation" else "wgtPdpSimilarProduct")
        // Adding a product to the bag from any widget closes this sheet through
        // addToBagInteractor.
        val widgets = NewWidgetFragment.newInstance(
            NewWidgetFragmentParams(
                slug = slug,
                productResponse = Parcels.unwrap<ProductResponse>(args.getParcelable(ARG_PRODUCT)),
                adobeEventData = adobeEventData,
                isParentLuxe = args.getBoolean(ARG_PARENT_LUXE),
                addToBagInteractor = { dismiss() }
            )
        )
        // binding!! holds because onViewCreated runs after onCreateView has set it; the page goes
        // into the widget container.
        childFragmentManager.beginTransaction().replace(binding!!.widgetContainer.id, widgets).commit()
    }

    override fun getAdobeEventData(): AdobeEventData? = adobeEventData

    override fun onDestroyView() {
        // Cleared before super, so the sheet keeps no views after they are destroyed, even though
        // the fragment itself may outlive them.
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PRODUCT = "product"
        private const val ARG_PARENT_LUXE = "isParentLuxe"
        private const val ARG_TYPE = "viewSimilarType"
        private const val ARG_ADOBE_DATA = "adobeData"

        /** isFirstLoad is what the callers pass the single-list sheet as its parent-is-luxe flag. */
        /** The product page's form: its product, shown as the response holding it. */
        fun show(
            fragmentManager: FragmentManager,
            product: com.ixdaro.ecommerce.v2.product.models.Product?,
            isFirstLoad: Boolean,
            fomStringFromGraph: Constants.ViewSimilarBottomsheet,
            eventData: AdobeEventData?
        ) = show(fragmentManager, ProductResponse(product = product), isFirstLoad, fomStringFromGraph, eventData)

        /**
         * The response is wrapped with Parcels because the Bundle needs a Parcelable; the class
         * name serves as the fragment tag.
         */
        fun show(
            fragmentManager: FragmentManager,
            hashMap: ProductResponse?,
            isFirstLoad: Boolean,
            fomStringFromGraph: Constants.ViewSimilarBottomsheet,
            eventData: AdobeEventData?
        ) {
            MultiWidgetSimilarProductBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PRODUCT, Parcels.wrap(hashMap))
                    putBoolean(ARG_PARENT_LUXE, isFirstLoad)
                    putSerializable(ARG_TYPE, fomStringFromGraph)
                    putSerializable(ARG_ADOBE_DATA, eventData)
                }
            }.show(fragmentManager, MultiWidgetSimilarProductBottomSheetFragment::class.java.name)
        }
    }
}
