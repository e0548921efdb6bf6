/*
 * Shows a bottom sheet after a product is added to the bag, with the product's image, a
 * confirmation message and an embedded widget fragment chosen through remote config. newInstance
 * packs the product, its two category names, its first image URL, the widget type and the theme
 * flag into arguments. onCreate injects dependencies and reads those arguments back, also
 * rewriting the analytics page name and content group. onViewCreated then fills the views and puts
 * a NewWidgetFragment into flWidget. The dialog opens fully expanded, and its skip button
 * dismisses the sheet before asking a ProductScreenContract.View parent to open the cart.
 */
package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.BottomsheetPostAddToBagBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import com.ixdaro.ecommerce.product.productdetails.ProductScreenContract
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import org.parceler.Parcels
import javax.inject.Inject

class PostAddToBagBottomSheetFragment : BaseBottomSheetDialogFragment() {
    private var product: ProductResponse? = null

    private var binding: BottomsheetPostAddToBagBinding? = null

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    private var addedProductImage: String? = null
    /**
     * Starts as "1" but is overwritten by readArguments; a bundle without the key leaves it null,
     * which resolveWidgetType treats like any value other than "3".
     */
    private var widgetType: String? = "1"

    private var isLuxeTheme: Boolean = false

    /**
     * A single mutable instance: readArguments edits its pageName and contentGroup, and
     * loadWidgetFragment hands the same object to the widget fragment.
     */
    private var eventData = AdobeEventData(
        "PRODUCT_DETAILS",
        null,
        "product description page",
        "product",
        null,
        "product",
        null,
        "product",
        null,
        "product description"
    )

    override fun getAdobeEventData(): AdobeEventData? = eventData

    private fun setupProductImage() {
        binding?.apply {
            skipToCart.text = getPrefString("skipToCart", R.string.skip_to_cart)
            // The image and the added message are set only for a non-blank URL; otherwise the
            // layout's own content stays.
            addedProductImage.letIfNotBlank {
                imageLoaderGlide.loadImage(it, addedImage)
                addedToCartMessage.text = getPrefString("addedToCart", R.string.added_to_bag)
            }
        }
    }

    private fun loadWidgetFragment() {
        val newWidgetFragment = NewWidgetFragment.newInstance(
            newWidgetFragmentParams = NewWidgetFragmentParams(
                widgetType = resolveWidgetType(),
                product = product,
                navigationType = "products",
                adobeEventData = getAdobeEventData(),
                shouldShowNewPdp = firebaseRemoteConfig.getString("shouldShowNewPdp") == "1",
                isPdpPv = true,
                isLuxuryColor = isLuxeTheme,
                shouldShowNewPdp2 = false
            )
        )
        // replace rather than add, so flWidget holds only the newly created widget fragment, even
        // if one is already there.
        childFragmentManager.beginTransaction().replace(R.id.flWidget, newWidgetFragment).commit()
    }

    /**
     * Only "3" selects the themed upsell key; null, the default "1" or any other value falls
     * through to the post-add-to-bag type.
     */
    private fun resolveWidgetType(): String = if (widgetType == "3") {
        firebaseRemoteConfig.getStringForTheme("wgtPdpUpsell", isLuxeTheme)
    } else {
        firebaseRemoteConfig.getPostAddToBagWidgetType(isLuxeTheme)
    }

    private fun readArguments(args: Bundle?) {
        args?.let {
            addedProductImage = it.getString("addedProductImage")
            val category: String? = it.getString("product.category")
            val subCategory: String? = it.getString("product.subcategory")
            // ProductResponse travels wrapped by Parceler, so it is unwrapped here to match
            // Parcels.wrap in newInstance.
            product = Parcels.unwrap<ProductResponse>(it.getParcelable<Parcelable>("product"))
            widgetType = it.getString("widgetType")
            isLuxeTheme = it.getBoolean("isLuxeTheme")
            // getAdobeEventData returns the eventData field, so this edits it in place. For
            // category "Shoes" and subcategory "Sneakers" the content group becomes
            // "Shoes-Sneakers"; a missing category is written by the string template as "null".
            getAdobeEventData()?.apply {
                pageName =
                    "${AdobeAnalytics.pagePrefix}|$category-$subCategory|product description page"
                contentGroup = "$category-$subCategory"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only if it runs before the dialog is created, which onCreate
        // guarantees.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        App.component.also {
            it.injectPostAddToBagBottomSheetFragment(this)
        }
        // Must run before onCreateView, because isLuxeTheme picks the inflation theme and the
        // loaded values feed the views and the widget.
        readArguments(arguments)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expansion waits for the show callback, once the dialog's bottom sheet view is in place.
        dialog.setOnShowListener {
            PostAddToBagBottomSheetFragment.expandBottomSheet(it, this)
        }
        // Taps outside the sheet no longer dismiss it; the close and skip buttons call dismiss.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomsheetPostAddToBagBinding.inflate(
            inflateWithTheme(requireContext(), inflater, isLuxeTheme),
            container,
            false
        )
        return binding?.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupProductImage()
        loadWidgetFragment()
        binding?.skipToCart?.setSafeOnClickListener {
            // The sheet is dismissed first; a parent that does not implement
            // ProductScreenContract.View gets no cart call, so the tap only closes the sheet.
            dismiss()
            (parentFragment as? ProductScreenContract.View)?.openCart()
        }
        binding?.close?.setSafeOnClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * Creates a new [PostAddToBagBottomSheetFragment].
         * @param product The product that was added to the cart.
         * @param type The type of the widget to be shown.
         * @param isParentLuxe Whether the parent screen uses the luxe theme.
         * @return A new instance of [PostAddToBagBottomSheetFragment].
         */
        fun newInstance(product: ProductResponse?, type: String = "1", isParentLuxe: Boolean = false): PostAddToBagBottomSheetFragment {
            return PostAddToBagBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isLuxeTheme", isParentLuxe)
                    putString("product.category", product?.getCategoryName(CategoryType.CHILD))
                    putString("product.subcategory", product?.getCategoryName(CategoryType.SUBCHILD))
                    putString("addedProductImage", product?.product?.getFirstAssetUrlOrImageUrl())
                    // A null product is still wrapped and stored, so readArguments unwraps it back
                    // to null.
                    putParcelable("product", Parcels.wrap(product))
                    putString("widgetType", type)
                }
            }
        }

        // Opens the sheet fully expanded, skipping the collapsed state
        private fun expandBottomSheet(dialogInterface: DialogInterface, fragment: DialogFragment) {
            val dialog = fragment.dialog
            // The let block only acts when the lookup returns a FrameLayout; a missing dialog or
            // view skips the expansion.
            dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet).let {
                if (it is FrameLayout) {
                    val behavior = BottomSheetBehavior.from(it)
                    behavior.apply {
                        // With skipCollapsed set, dragging the expanded sheet down hides it rather
                        // than stopping at the peek height.
                        skipCollapsed = true
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }
    }
}
