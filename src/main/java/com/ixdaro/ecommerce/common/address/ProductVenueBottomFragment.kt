/*
 * Lists the member's addresses through AddressListPresenter and lets the member pick one for the
 * purchase. onCreate injects the presenter, onViewCreated attaches this view and asks for the
 * addresses, and the presenter answers through View callbacks such as showAddressList and
 * showDeleteSuccess. The fragment keeps the list and the chosen address itself. It marks the
 * choice on each AddressResponse's selected field, which the adapter draws. Adding or editing
 * opens one of two save forms, chosen by isIndia on the preferences.
 */
package com.ixdaro.ecommerce.common.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.isIndia
import com.ixdaro.ecommerce.databinding.FragmentVenueProductBinding
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import javax.inject.Inject

/**
 * The delivery address chosen on the way to payment (from the bag or the checkout, [ARG_CONTAINER]): the
 * member's saved addresses with the current one ([ARG_SELECTED_ID]) ticked; proceeding hands the chosen
 * address to the change listener and to a host that continues with it, and goes back.
 */
class ProductVenueBottomFragment : BaseFragmentCustomer(), AddressListContract.View,
    ProductVenueAddressAdapter.SelectedAddressChangeListener,
    ProductVenueAddressAdapter.AddressEditClickListener {

    /** A host that goes on (to payment) with the address chosen here. */
    interface AddressSelectedContinueListener {
        fun onAddressSelectedContinue(addressResponse: AddressResponse)
    }

    @Inject
    lateinit var addressListPresenter: AddressListPresenter

    private var binding: FragmentVenueProductBinding? = null
    private var addresses: List<AddressResponse> = emptyList()
    private var selectedAddress: AddressResponse? = null
    private var adapter: ProductVenueAddressAdapter? = null
    private var addressChangeListener: SaveAddressFragment.AddressChangeFromSaveFragmentListener? = null

    fun setAddressChangeListener(listener: SaveAddressFragment.AddressChangeFromSaveFragmentListener) {
        addressChangeListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which uses the lateinit presenter.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentVenueProductBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            tvTitle.text = getStringPref("savedAddresses", R.string.saved_addresses)
            tvNewAddress.text = getStringPref("addNew", R.string.add_new_address)
            tvNewAddress.setOnClickListener { openSaveAddress(null) }
            ivBack.setOnClickListener { callOnBackPressed() }
            tvProceed.text = getStringPref("proceed", R.string.proceed)
            tvProceed.setOnClickListener { continueWithSelectedAddress() }
            rvAddress.layoutManager = LinearLayoutManager(requireContext())
        }
        addressListPresenter.attachView(this)
        addressListPresenter.loadAddresses(mPrefs.consumerId.orEmpty(), true)
    }

    override fun onDestroyView() {
        // The callbacks reach views only through binding?., so an answer that arrives after this
        // point finds null and changes no view.
        addressListPresenter.clearDisposables()
        binding = null
        super.onDestroyView()
    }

    override fun showAddressList(venueAddressResponses: List<AddressResponse>) {
        val selectedId = arguments?.getString(ARG_SELECTED_ID)
        addresses = venueAddressResponses
        // Picks the address whose id equals the one passed in, otherwise the first. For example,
        // with ids "a" and "b", passing "b" picks the second; passing "z" or no id picks the
        // first; an empty list leaves null. A null id never matches.
        selectedAddress = addresses.firstOrNull { it.id != null && it.id == selectedId } ?: addresses.firstOrNull()
        // Compares by identity, so at most one address is marked even if two hold equal fields.
        addresses.forEach { it.selected = it === selectedAddress }
        // A new adapter is made on each load, always with selection turned on.
        adapter = ProductVenueAddressAdapter(mPrefs, addresses, this, this, true)
        binding?.rvAddress?.adapter = adapter
        binding?.cvContinue?.visibility = if (addresses.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onAddressSelected(selectPosition: Int) {
        // getOrNull ignores -1 (a row being removed) and stale positions, and the previous choice
        // stays.
        selectedAddress = addresses.getOrNull(selectPosition) ?: return
        addresses.forEach { it.selected = it === selectedAddress }
        adapter?.notifyDataSetChanged()
    }

    override fun editAddress(selectedPosition: Int) {
        openSaveAddress(addresses.getOrNull(selectedPosition))
    }

    override fun makeDefaultAddress(selectedPosition: Int) {
        // The adapter's remove action arrives here and deletes the address through the presenter.
        addresses.getOrNull(selectedPosition)?.let { addressListPresenter.deleteAddress(it) }
    }

    override fun showDeleteSuccess(addressResponse: AddressResponse) {
        addresses = addresses.filter { it.idValue != addressResponse.idValue }
        // If the deleted address was the chosen one, the first remaining address is chosen and
        // marked. When none remain, selectedAddress becomes null, and proceeding shows the
        // please-select error.
        if (selectedAddress?.idValue == addressResponse.idValue) selectedAddress = addresses.firstOrNull()?.also { it.selected = true }
        adapter?.setAddresses(addresses)
        adapter?.notifyDataSetChanged()
    }

    private fun continueWithSelectedAddress() {
        val address = selectedAddress
        if (address == null) {
            showErrorMessage(getStringPref("pleaseSelectAddress", R.string.please_select_an_address))
            return
        }
        addressChangeListener?.onAddressChanged(address)
        (parentFragment as? AddressSelectedContinueListener ?: activity as? AddressSelectedContinueListener)
            ?.onAddressSelectedContinue(address)
        // Navigates back only after both have been told.
        callOnBackPressed()
    }

    private fun openSaveAddress(address: AddressResponse?) {
        // -1.0 when the caller gave no amount, the same default newInstance uses.
        val amountPayable = arguments?.getDouble(ARG_AMOUNT_PAYABLE, -1.0) ?: -1.0
        // Either form receives the address (null for a new one), whether the list is empty, and
        // the amount.
        if (isIndia(mPrefs)) {
            addFragment(SaveAddressFragment.newInstance(address, addresses.isEmpty(), amountPayable))
        } else {
            addFragment(MiddleEastSaveAddressFragment.newInstance(address, addresses.isEmpty(), amountPayable))
        }
    }

    override fun showCrossBorderCharges(isCurrentDutyRaised: Boolean, deltaDutyCharge: Double) {}

    override fun showAddressWithoutCharges(addressResponse: AddressResponse?) {}

    override fun showError(error: String) = showErrorMessage(error)

    override fun showLoading() = showProgressDialog()

    override fun hideLoading() = hideProgressDialog()

    companion object {
        private const val ARG_CONTAINER = "CONTAINER"
        private const val ARG_SELECTED_ID = "selected_address_id"
        private const val ARG_AMOUNT_PAYABLE = "SHOPPING_BAG_VALUE"

        fun newInstance(containerName: String?, selectedAddressId: String?, amountPayable: Double = -1.0) =
            ProductVenueBottomFragment().apply {
                arguments = bundleOf(
                    ARG_CONTAINER to containerName,
                    ARG_SELECTED_ID to selectedAddressId,
                    ARG_AMOUNT_PAYABLE to amountPayable
                )
            }
    }
}
