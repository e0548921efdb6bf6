/*
 * Lists the member's saved addresses with the current one ticked and routes a choice back to
 * whoever opened the sheet. On view creation the presenter loads the addresses, and
 * showAddressList ticks the row whose id matches the argument. A tap marks that row, runs the
 * callback from newInstance, tells the change listener and closes the sheet. Editing and adding
 * both put SaveAddressFragment on the activity's back stack and close the sheet. The presenter's
 * subscriptions and the binding are released in onDestroyView.
 */
package com.ixdaro.ecommerce.common.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentSelectAddressBottomsheetBinding
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import javax.inject.Inject

/**
 * The sheet the bag's delivery address is changed from: the member's saved addresses, the current one
 * ([ARG_SELECTED_ID]) ticked. Choosing one hands it to [onAddressSelected] and to the change listener and
 * closes the sheet; an address can also be edited or removed, or a new one added.
 */
class SelectAddressBottomsheet : BaseBottomSheetDialogFragment(), AddressListContract.View,
    ProductVenueAddressAdapter.SelectedAddressChangeListener,
    ProductVenueAddressAdapter.AddressEditClickListener {

    @Inject
    lateinit var addressListPresenter: AddressListPresenter

    private var binding: FragmentSelectAddressBottomsheetBinding? = null
    /**
     * The rows as last loaded or as trimmed by a delete; positions reported by the adapter index
     * this list.
     */
    private var addresses: List<AddressResponse> = emptyList()
    private var adapter: ProductVenueAddressAdapter? = null
    /**
     * Set only by newInstance and not kept in the arguments.
     */
    private var onAddressSelected: ((AddressResponse) -> Unit)? = null
    /**
     * Optional; it is told of a picked address alongside onAddressSelected.
     */
    private var addressChangeListener: SaveAddressFragment.AddressChangeFromSaveFragmentListener? = null

    fun setAddressChangeListener(listener: SaveAddressFragment.AddressChangeFromSaveFragmentListener) {
        addressChangeListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectSelectAddressBottomsheet(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSelectAddressBottomsheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            tvTitle.text = getPrefString("savedAddresses", R.string.saved_addresses)
            tvAddNewAddress.text = getPrefString("addNew", R.string.add_new_address)
            tvAddNewAddress.setOnClickListener { openSaveAddress(null) }
            rvAddress.layoutManager = LinearLayoutManager(requireContext())
        }
        // Attached before loading so the result reaches showAddressList; a missing consumer id is
        // sent as an empty string.
        addressListPresenter.attachView(this)
        addressListPresenter.loadAddresses(mPrefs.consumerId.orEmpty(), true)
    }

    override fun onDestroyView() {
        // Stops pending list requests so they cannot reach this sheet after its view is gone.
        addressListPresenter.clearDisposables()
        binding = null
        super.onDestroyView()
    }

    override fun showAddressList(venueAddressResponses: List<AddressResponse>) {
        val selectedId = arguments?.getString(ARG_SELECTED_ID)
        addresses = venueAddressResponses
        // Example: with selected id 7, only the row with id 7 is ticked; a row with a null id is
        // never ticked, even when no id was passed.
        addresses.forEach { it.selected = it.id != null && it.id == selectedId }
        adapter = ProductVenueAddressAdapter(mPrefs, addresses, this, this, true)
        binding?.rvAddress?.adapter = adapter
    }

    override fun onAddressSelected(selectPosition: Int) {
        // A position outside the list is ignored.
        val address = addresses.getOrNull(selectPosition) ?: return
        // Comparing by identity ticks only this object, even if another row shares its id.
        addresses.forEach { it.selected = it === address }
        adapter?.notifyDataSetChanged()
        // The opener's callback runs before the listener, and then the sheet closes without
        // waiting for state to be saved.
        onAddressSelected?.invoke(address)
        addressChangeListener?.onAddressChanged(address)
        dismissAllowingStateLoss()
    }

    override fun editAddress(selectedPosition: Int) {
        // An out-of-range position opens the form empty, as for a new address.
        openSaveAddress(addresses.getOrNull(selectedPosition))
    }

    override fun makeDefaultAddress(selectedPosition: Int) {
        addresses.getOrNull(selectedPosition)?.let { addressListPresenter.deleteAddress(it) }
    }

    /**
     * Every row whose idValue equals the deleted address's is dropped, and the adapter gets the
     * new list before it redraws.
     */
    override fun showDeleteSuccess(addressResponse: AddressResponse) {
        addresses = addresses.filter { it.idValue != addressResponse.idValue }
        adapter?.setAddresses(addresses)
        adapter?.notifyDataSetChanged()
    }

    override fun showError(error: String) = showSnackbar(error)

    override fun showLoading() = showProgressBar()

    override fun hideLoading() = hideProgressBar()

    /**
     * This sheet shows no duty charges; this callback and the next do nothing.
     */
    override fun showCrossBorderCharges(isCurrentDutyRaised: Boolean, deltaDutyCharge: Double) {}

    override fun showAddressWithoutCharges(addressResponse: AddressResponse?) {}

    /** The address form over the bag; the sheet closes, the bag reloads its address when the form saves. */
    private fun openSaveAddress(address: AddressResponse?) {
        (activity as? BaseActivityCustomer)?.addFragmentToBackStack(
            SaveAddressFragment.newInstance(address, addresses.isEmpty())
        )
        // The form is told it is the first address when the list is empty, which locks its default
        // box on. If the activity is not a BaseActivityCustomer, nothing opens but the sheet still
        // closes.
        dismissAllowingStateLoss()
    }

    companion object {
        /**
         * The key under which the current address id travels; showAddressList reads it back.
         */
        private const val ARG_SELECTED_ID = "selected_address_id"

        /**
         * A null id leaves every row unticked.
         */
        fun newInstance(selectedAddressId: String?, onAddressSelected: (AddressResponse) -> Unit) =
            SelectAddressBottomsheet().apply {
                arguments = bundleOf(ARG_SELECTED_ID to selectedAddressId)
                this.onAddressSelected = onAddressSelected
            }
    }
}
