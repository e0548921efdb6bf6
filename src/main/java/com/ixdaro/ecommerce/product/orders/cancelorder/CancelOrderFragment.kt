/*
 * Shows the cancellation reasons for one order, lets the user pick one and sends the cancellation
 * through CancelOrderViewModel. newInstance packs the arguments, and onCreate reads them back into
 * fields. The lazily built adapter reports each pick to onCancelReasonSelected, which stores it
 * and, when the edit flow is allowed, may open an alert that offers an address change or a shade
 * edit instead of cancelling. The cancel button and the alert's positive action both call
 * viewModel.cancelOrder. When the view model publishes a non-null order result, the fragment sets
 * a result on its activity and finishes it.
 */
package com.ixdaro.ecommerce.product.orders.cancelorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.address.UserAddressesBottomSheet
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.GenericAlertBottomSheet
import com.ixdaro.ecommerce.common.utility.enumMatchesAny
import com.ixdaro.ecommerce.databinding.CancelOrderFragmentBinding
import com.ixdaro.ecommerce.product.shadepicker.EditShadesFragment
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderCancelRedirection
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import com.orhanobut.logger.Logger
import org.parceler.Parcels

class CancelOrderFragment : BaseFragmentViewModel(), CancelReasonAdapter.CancelOrderAction {

    /**
     * Set only between onCreateView and onDestroyView; every use goes through ?. so a click or
     * adapter callback that arrives without a view does nothing.
     */
    private var binding: CancelOrderFragmentBinding? = null
    /**
     * These lateinit fields are filled in onCreate, so cancelReasonAdapter must not be touched
     * before then, because its lazy initializer reads orderCancelReasons.
     */
    private lateinit var orderCancelReasons : List<String>
    private lateinit var orderId : String
    private var allowEditFlow : Boolean = false
    private lateinit var bagAmount : String
    private var orderNumber:String = ""
    private var address : AddressResponse? = null
    /**
     * The last choice the adapter reported; both the cancel button and the alert's positive action
     * send it together with isOtherReason.
     */
    private var selectedReason : String? = null
    private var isOtherReason = false


    companion object {
        /**
         * The keys written here must match the keys onCreate reads. A null bagAmount is stored as
         * null and comes back as "", because Bundle.getString with a default returns that default
         * for a null value.
         */
        fun newInstance(
            reasons: List<String>,
            orderId: String,
            orderNumber: String,
            address: AddressResponse?,
            bagAmount: String?,
            allowEditFlow:Boolean
        ): CancelOrderFragment {
            val bundle = Bundle()
            val cancelOrderFragment = CancelOrderFragment()
            bundle.putParcelable("cancel_reasons", Parcels.wrap(reasons))
            bundle.putString("orderId",orderId)
            bundle.putString("orderNumber",orderNumber)
            bundle.putBoolean("allowEditFlow",allowEditFlow)
            bundle.putParcelable("address", Parcels.wrap(address))
            bundle.putString("bagAmount",bagAmount)
            cancelOrderFragment.arguments = bundle
            return cancelOrderFragment
        }
    }

    /**
     * Lazy, so the view model is built on first access with this fragment as its store owner;
     * getBaseViewModel hands the same instance to the base class.
     */
    private val viewModel: CancelOrderViewModel by lazy {
        ViewModelProvider(this, getViewModelFactory())[CancelOrderViewModel::class.java]
    }

    /**
     * Passes this fragment as the CancelOrderAction listener, so row selections reach
     * onCancelReasonSelected.
     */
    private val cancelReasonAdapter: CancelReasonAdapter by lazy {
        CancelReasonAdapter(orderCancelReasons, this, mPrefs)
    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderCancelReasons = Parcels.unwrap(arguments?.getParcelable("cancel_reasons"))
        orderId = arguments?.getString("orderId","") ?: ""
        bagAmount = arguments?.getString("bagAmount","") ?: ""
        orderNumber = arguments?.getString("orderNumber","")?:""
        // Unwrapped as Any and then safely cast, so a missing or differently typed value leaves
        // address null.
        address = Parcels.unwrap<Any>(arguments?.getParcelable("address")) as? AddressResponse
        allowEditFlow = arguments?.getBoolean("allowEditFlow",false)?:false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val cancelOrderFragmentBinding = CancelOrderFragmentBinding.inflate(inflater, container, false)
        binding = cancelOrderFragmentBinding
        return cancelOrderFragmentBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Runs on every start of the fragment, not just the first. Inside a ContainerActivity the
     * toolbar title is reported, or "" when it is null; any other host reports a fixed label.
     */
    override fun onStart() {
        super.onStart()
        if (requireActivity() is ContainerActivity) {
            val containerActivity = (requireActivity() as ContainerActivity)
            AdobeAnalytics.trackOrderCancellationReasonsLoad(
                containerActivity.getToolbarTitle() ?: ""
            )
        } else {
            AdobeAnalytics.trackOrderCancellationReasonsLoad("My Orders")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside apply, btnCancel and rvCancelReasons are views of the current binding; nothing
        // happens if the binding is null.
        binding?.apply {
            btnCancel.text  = getStringPref("cancelOrder", R.string.cancel_order)
            btnCancel.setSafeOnClickListener {
                // With no reason chosen, an empty string is sent, since selectedReason stays null.
                viewModel.cancelOrder(orderId, selectedReason ?: "", isOtherReason)
            }
            // The observer is tied to viewLifecycleOwner, so it is removed when the view is
            // destroyed and does not call finish on a detached view.
            setupVMObservers()
            rvCancelReasons.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = cancelReasonAdapter
            }
        }
    }

    private fun setupVMObservers() {
        viewModel.getOrderData().observe(viewLifecycleOwner) {
            // The view model only sets non-null data, so this check just guards the LiveData's
            // nullable type.
            if (it != null) {
                // Result code telling the caller that the order was cancelled
                activity?.setResult(94)
                activity?.finish()
            }
        }
    }

    override fun onCancelReasonSelected(
        reason: String?,
        redirection: OrderCancelRedirection,
        isOtherReason: Boolean
    ) {
        // Without the edit flow, the selection is stored and only the button visibility changes;
        // no alert is offered.
        if (!allowEditFlow) {
            binding?.btnCancel?.isVisible = reason != null
            selectedReason = reason
            this.isOtherReason = isOtherReason
            return
        }
        // With the edit flow on, the button shows only for a non-null reason whose redirection is
        // neither CHANGE_ADDRESS nor UPDATE_ORDER. For example, picking a reason mapped to
        // CHANGE_ADDRESS hides it so the alert is the only way forward, a plain reason shows it,
        // and a null reason hides it.
        binding?.btnCancel?.isVisible = reason != null && !redirection.enumMatchesAny(OrderCancelRedirection.CHANGE_ADDRESS, OrderCancelRedirection.UPDATE_ORDER)
        selectedReason = reason
        this.isOtherReason = isOtherReason
        Logger.d("Cancel Reason Selected with $orderId - $reason")

        // Other redirections only update the stored choice and the button. For the two alert
        // cases, the positive button cancels with the stored reason anyway, the negative button
        // offers the edit instead, and dismissing the alert sets the adapter's selected position
        // to -1.
        when(redirection){
            OrderCancelRedirection.CHANGE_ADDRESS -> {
                // The negative action opens the address sheet for this order, preloaded with the
                // address passed in newInstance, which may be null.
                GenericAlertBottomSheet.newInstance(
                    GenericAlertBottomSheet.GenericAlertParams(
                        title = getStringPref(
                            "cancelOrderTitle",
                            R.string.alert_title
                        ),
                        subtitle = getStringPref(
                            "changeAddressSubtitle",
                            R.string.alert_change_address_subtitle
                        ),
                        positiveBtnText = getStringPref("cancel", R.string.cancel),
                        negativeBtnText = getStringPref(
                            "changeAddress",
                            R.string.change_address
                        ),
                        positiveAction = {
                            AdobeAnalytics.trackAddressEditCancel()
                            viewModel.cancelOrder(orderId, selectedReason ?: "", this@CancelOrderFragment.isOtherReason)
                        },
                        negativeAction = {
                            AdobeAnalytics.trackChangeAddressPopup()
                            UserAddressesBottomSheet.newInstance(
                                orderId,
                                address
                            ).show(
                                childFragmentManager,
                                UserAddressesBottomSheet::class.java.simpleName
                            )
                        },
                        cancelAction = { cancelReasonAdapter.setSelectedPosition(-1) }
                    )
                ).show(childFragmentManager, GenericAlertBottomSheet::class.java.simpleName)
                // Tracked right after show() is requested, not when the user acts on the alert.
                AdobeAnalytics.trackAddressEditPopup()
            }
            OrderCancelRedirection.UPDATE_ORDER -> {
                // Same layout as the address alert, but the negative action pushes
                // EditShadesFragment with orderId, bagAmount (possibly "") and the
                // CANCEL_ORDER_REASONS caller tag.
                GenericAlertBottomSheet.newInstance(
                    GenericAlertBottomSheet.GenericAlertParams(
                        title = getStringPref(
                            "cancelOrderTitle",
                            R.string.alert_title
                        ),
                        subtitle = getStringPref(
                            "changeShadeSubtitle",
                            R.string.alert_change_shade_subtitle
                        ),
                        positiveBtnText = getStringPref("cancel", R.string.cancel),
                        negativeBtnText = getStringPref(
                            "changeShade",
                            R.string.change_shade
                        ),
                        positiveAction = {
                            AdobeAnalytics.trackShadeEditCancel()
                            viewModel.cancelOrder(orderId, selectedReason ?: "", this@CancelOrderFragment.isOtherReason)
                        },
                        negativeAction = {
                            AdobeAnalytics.trackShadeEditPopupChangeShade()
                            addFragment(
                                EditShadesFragment.newInstance(
                                    orderId,
                                    bagAmount,
                                    EditShadesFragment.EditShadeCalledFrom.CANCEL_ORDER_REASONS
                                )
                            )
                        },
                        cancelAction = { cancelReasonAdapter.setSelectedPosition(-1) }
                    )
                ).show(childFragmentManager, GenericAlertBottomSheet::class.java.simpleName)
                AdobeAnalytics.trackShadeEditCancellation()
            }
            else -> {}
        }
    }
}
