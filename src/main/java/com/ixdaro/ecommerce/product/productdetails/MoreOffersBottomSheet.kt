/*
 * Shows, in a bottom sheet, every coupon for a product except the first. newInstance puts the
 * coupon list, the product and the luxe flag into the fragment arguments. onCreate reads them
 * back, onCreateView inflates with a theme chosen by the flag, and onViewCreated builds the coupon
 * list. The dialog opens fully expanded, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package com.ixdaro.ecommerce.product.productdetails

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.databinding.FragmentMoreOffersBinding
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.product.models.Product

class MoreOffersBottomSheet : BaseBottomSheetDialogFragment() {

    /**
     * Set only when arguments exist, so the sheet must come from newInstance, or setupViews throws
     * on an uninitialized property.
     */
    private lateinit var couponList: ArrayList<Coupon>
    private var product: Product? = null
    private var binding: FragmentMoreOffersBinding? = null
    private var isParentLuxe: Boolean = false

    companion object {
        fun newInstance(
            couponList: ArrayList<Coupon>,
            product: Product,
            isParentLuxe: Boolean
        ): MoreOffersBottomSheet {
            // Inside the inner apply, this is the Bundle, while arguments resolves to the
            // fragment's property.
            return MoreOffersBottomSheet().apply {
                Bundle().apply {
                    putSerializable("coupon_list", couponList)
                    putParcelable("product", product)
                    putBoolean("isParentLuxe", isParentLuxe)
                    arguments = this
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before onCreateDialog builds the dialog, which is why it is set
        // here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        readArguments()
    }

    private fun readArguments() {
        arguments?.let {
            // Unchecked cast: the list is trusted to be what newInstance stored under
            // "coupon_list".
            couponList = it.getSerializable("coupon_list") as ArrayList<Coupon>
            product = it.getParcelable("product")
            isParentLuxe = it.getBoolean("isParentLuxe", false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog =
            super.onCreateDialog(savedInstanceState)
        // Expanding waits for the show event because the sheet's container view exists only then.
        bottomSheetDialog.setOnShowListener {
            expandBottomSheet(it)
        }
        return bottomSheetDialog
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val layout =
            (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        layout?.let {
            val behaviour = BottomSheetBehavior.from(layout)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // isParentLuxe decides which theme the layout is inflated with.
        val inflaterWithTheme = inflateWithTheme(requireContext(), inflater, isParentLuxe)
        binding = FragmentMoreOffersBinding.inflate(inflaterWithTheme, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding?.apply {
            title.text = getPrefString("moreOffers", R.string.more_offers)
            close.setOnClickListener {
                // Allows state loss, so closing after the state has been saved does not throw.
                dismissAllowingStateLoss()
            }
            couponsRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Every coupon after the first one
            couponsRecyclerView.adapter = DynamicOfferCouponsAdapter(couponList.subList(1, couponList.size), product, mPrefs, firebase)
        }
    }

    override fun onDestroyView() {
        // Drops the views, since the fragment can outlive its view hierarchy.
        binding = null
        super.onDestroyView()
    }
}
