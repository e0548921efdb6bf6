/*
 * Lists the member's saved addresses as radio rows. When a row other than the order's current
 * address is tapped, it asks EditShadesViewModel to update the order with that address and an
 * empty shade list. The presenter loads the list in onViewCreated, and showAddressList builds the
 * adapter. The view model's first non-null updateResult closes the sheet, and its messages show as
 * snackbars. Collection stops with the view's lifecycle, and both the message subscription and the
 * presenter's subscriptions are cleared in onDestroyView.
 */
package com.ixdaro.ecommerce.common.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.SnackId
import com.ixdaro.ecommerce.base.SnackString
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentUserAddressesBottomsheetBinding
import com.ixdaro.ecommerce.product.shadepicker.EditShadesViewModel
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The sheet an order's delivery address is changed from (order summary, order cancel): the member's saved
 * addresses, the order's own ticked; picking another sends it as the order's address (the order edit's update
 * of address and shades, no shade changed) and the sheet closes once the order has it.
 */
class UserAddressesBottomSheet : BaseBottomSheetDialogFragment(), AddressListContract.View {

    @Inject
    lateinit var addressListPresenter: AddressListPresenter

    private var binding: FragmentUserAddressesBottomsheetBinding? = null
    /**
     * Scoped to this sheet through the inherited factory and created on first access, which
     * happens in onViewCreated.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[EditShadesViewModel::class.java] }
    /**
     * Holds only the message subscription; it is cleared in onDestroyView.
     */
    private val messages = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectUserAddressesBottomSheet(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentUserAddressesBottomsheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            tvTitle.text = getPrefString("changeAddress", R.string.change_address)
            rvAddress.layoutManager = LinearLayoutManager(requireContext())
        }
        addressListPresenter.attachView(this)
        // A missing consumer id is sent as an empty string.
        addressListPresenter.loadAddresses(mPrefs.consumerId.orEmpty(), true)
        // Collected in the view's lifecycle scope, so collection stops when the view is destroyed;
        // any non-null result closes the sheet.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.updateResult.filterNotNull().collect { dismissAllowingStateLoss() }
        }
        // Messages arrive on the main thread: a text snack shows as is, an id snack is resolved
        // through getString, and any other kind is ignored.
        messages.add(viewModel.uiMessages().observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (it) {
                is SnackString -> showSnackbar(it.message)
                is SnackId -> showSnackbar(getString(it.messageId))
                else -> Unit
            }
        })
    }

    override fun onDestroyView() {
        // Cleared before the binding goes, so no message or list callback arrives afterwards.
        messages.clear()
        addressListPresenter.clearDisposables()
        binding = null
        super.onDestroyView()
    }

    override fun showAddressList(venueAddressResponses: List<AddressResponse>) {
        // The current id comes from the address argument; with none, no row is ticked and every
        // tap sends an update.
        @Suppress("DEPRECATION")
        val current = arguments?.getParcelable<AddressResponse>("address")?.id
        // A tap on any row other than the current one sends the order id (or an empty string when
        // it is absent) with the address and no shade changes.
        binding?.rvAddress?.adapter = AddressAdapter(venueAddressResponses, current) { address ->
            viewModel.updateAddressShades(arguments?.getString("orderId").orEmpty(), address, emptyList())
        }
    }

    override fun showError(error: String) = showSnackbar(error)

    override fun showLoading() = showProgressBar()

    override fun hideLoading() = hideProgressBar()

    /**
     * This sheet shows no charges and handles no deletions; this callback and the two after it do
     * nothing.
     */
    override fun showCrossBorderCharges(isCurrentDutyRaised: Boolean, deltaDutyCharge: Double) {}

    override fun showAddressWithoutCharges(addressResponse: AddressResponse?) {}

    override fun showDeleteSuccess(addressResponse: AddressResponse) {}

    /** The addresses as one-choice rows (name, then the address); [onPicked] is told of a row picked. */
    private inner class AddressAdapter(
        private val addresses: List<AddressResponse>,
        private val currentId: String?,
        private val onPicked: (AddressResponse) -> Unit
    ) : RecyclerView.Adapter<AddressAdapter.Row>() {

        /**
         * The row is the radio button itself, with no layout around it.
         */
        inner class Row(val radio: RadioButton) : RecyclerView.ViewHolder(radio)

        /**
         * Rows are built in code at full width and content height.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(RadioButton(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

        override fun getItemCount() = addresses.size

        override fun onBindViewHolder(holder: Row, position: Int) {
            val address = addresses[position]
            // Two lines: the name, blank when missing, then the address formatted with the
            // preferences.
            holder.radio.text = "${address.nameText.orEmpty()}\n${address.formatAddress(mPrefs)}"
            // A row without an id is never checked.
            holder.radio.isChecked = address.id != null && address.id == currentId
            // Tapping the current address does nothing.
            holder.radio.setOnClickListener { if (address.id != currentId) onPicked(address) }
        }
    }

    companion object {
        /**
         * showAddressList reads the address back with getParcelable to find its id; orderId goes
         * with every update the sheet sends.
         */
        fun newInstance(orderId: String, address: AddressResponse?) = UserAddressesBottomSheet().apply {
            arguments = bundleOf("orderId" to orderId, "address" to address)
        }
    }
}
