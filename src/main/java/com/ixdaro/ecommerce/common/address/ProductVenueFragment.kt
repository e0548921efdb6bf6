/*
 * Shows the user's saved addresses, lets them pick one and hand it to the host, and opens the add
 * and edit forms. onAttach injects the presenter and repository, and onCreateView attaches the
 * presenter and reads the container name. onViewCreated asks the presenter for addresses, and the
 * presenter answers through showAddressList, which restores or picks a selection and builds the
 * adapter. The adapter reports taps through onAddressSelected and editAddress. The fields
 * `addresses` and `selectedAddress`, together with each item's `selected` flag, are the shared
 * state that these callbacks and showDeleteSuccess keep consistent.
 */
package com.ixdaro.ecommerce.common.address

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.AppRepository
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.isIndia
import com.ixdaro.ecommerce.databinding.FragmentVenueProductBinding
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.checkout.CheckoutActivity
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutFragment
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import javax.inject.Inject

/**
 * Acts as the presenter's view and as both adapter listeners, so the adapter built in
 * showAddressList calls straight back into this fragment.
 */
class ProductVenueFragment: BaseFragmentCustomer(), AddressListContract.View,
    ProductVenueAddressAdapter.SelectedAddressChangeListener,
    ProductVenueAddressAdapter.AddressEditClickListener {

    companion object {
        /**
         * Stores the container name under "CONTAINER", which onCreateView reads once.
         */
        fun newInstance(containerName: String?): ProductVenueFragment {
             val productVenueFragment = ProductVenueFragment()
             val b = Bundle()
             b.putString("CONTAINER", containerName)
             productVenueFragment.arguments = b
             return productVenueFragment
        }

        /** The address list opened (or reopened after an address was saved) from [containerName]. */
        fun refreshAddressesIntent(containerName: String?): ProductVenueFragment = newInstance(containerName)
    }

    private var addressAdapter: ProductVenueAddressAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Set only when the hosting context implements the interface; otherwise it stays null and
     * continueWithSelectedAddress does nothing.
     */
    private var continueListener: AddressSelectedContinueListener? = null
    /**
     * Null until the first load; afterwards it holds the presenter's latest list, narrowed by
     * deletions.
     */
    private var addresses: List<AddressResponse>? = null
    @Inject
    lateinit var appRepository: AppRepository
    @Inject
    lateinit var mPresenter: AddressListPresenter
    private var containerName: String? = null
    /**
     * Kept across reloads so that showAddressList can match it by id against a fresh list.
     */
    private var selectedAddress: AddressResponse? = null
    private var binding: FragmentVenueProductBinding? = null

    interface AddressSelectedContinueListener {
        fun onContinue(addressResponse: AddressResponse)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here because onCreateView already uses mPresenter.
        App.appComponent().inject(this)
        if (context is AddressSelectedContinueListener){
            continueListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentVenueProductBinding.inflate(inflater, container, false)
        // The view is attached before onViewCreated calls loadAddresses, so the result has a view
        // to reach.
        mPresenter.attachView(this)
        arguments?.let { b ->
            containerName = b.getString("CONTAINER")
            // The bundle is emptied after reading, so a later onCreateView on the same instance
            // reads null into containerName.
            b.clear()
        }
        return binding?.root
    }

    override fun onDestroyView() {

        // Clearing the presenter's disposables here is meant to stop pending results from reaching
        // a view whose binding is about to be nulled.
        mPresenter.clearDisposables()
        addressAdapter?.let {
            binding?.rvAddress?.let { rv ->
                rv.adapter = null
            }

        }
        // After this, every binding?. access is a no-op, so late callbacks touch no views.
        binding = null
        super.onDestroyView()
    }

    override fun setPresenter(mPresenter: AddressListContract.Presenter) {

    }

    override fun showMessage3(message: String) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.tvAddNewAddress?.text = getStringPref("addNew", R.string.add_new_address)
        binding?.tvSaveAddress?.text = getStringPref("savedAddresses", R.string.saved_addresses)
        // This sets the starting header state: the new-address button is shown and Proceed is
        // hidden.
        showSavedAddressesHeader()
        layoutManager = LinearLayoutManager(requireContext())
        binding?.rvAddress?.let { rv ->
            rv.layoutManager = layoutManager
            rv.itemAnimator = DefaultItemAnimator()
        }

        // An empty string stands in for the user id when none is stored.
        mPresenter.loadAddresses(mPrefs.userId ?: "", true)

        AdobeAnalytics.trackPageView()
        binding?.let { b ->
            b.tvNewAddress.text = mPrefs.getLocalizedString("addNew" , getString(R.string.add_new))
            b.tvNewAddress.setOnClickListener { openNewAddressScreen() }
            b.ivBack.setOnClickListener { callOnBackPressed() }
            b.tvProceed.setOnClickListener { continueWithSelectedAddress() }
        }


    }

    private fun showSavedAddressesHeader() {
        binding?.let { b ->
            b.tvNewAddress.visibility = View.VISIBLE
            b.tvProceed.visibility = View.GONE
            b.tvTitle.text = getStringPref("savedAddresses", R.string.saved_addresses)
        }
    }

    override fun showAddressWithoutCharges(selectedAddress: AddressResponse?) {

    }


    override fun showCrossBorderCharges(isCurrentDutyRaised: Boolean, deltaDutyCharge: Double) {

    }

    override fun showAddressList(venueAddressResponses: List<AddressResponse>) {
        // An empty list from the drawer or the container host goes straight to the save form. Only
        // the ContainerActivity name is compared ignoring case.
        if (venueAddressResponses.isEmpty() && (containerName == DrawerActivity::class.java.name || containerName.equals(
                ContainerActivity::class.java.name,
                true
            ))) {
            openSaveAddress(null)
        } else {
            binding?.cvContinue?.visibility = View.VISIBLE
            addresses = venueAddressResponses
            // A previous selection is matched by non-null id. For example, if id 7 was selected
            // and the new list has id 7 at index 2, that new instance becomes selectedAddress and
            // is flagged. If nothing matches, the old object stays selected.
            selectedAddress?.let { selectedAddress ->
                venueAddressResponses.forEach { addressResponse ->
                    if (addressResponse.id != null) {
                        if (addressResponse.id == selectedAddress.id) {
                            this.selectedAddress = addressResponse
                            addressResponse.selected = true
                            binding?.llAddNewAddress?.visibility = View.GONE
                        }
                    }
                }
            } ?: kotlin.run {
                // With no prior selection, the first address is selected by default.
                if (venueAddressResponses.isNotEmpty()) {
                    this.selectedAddress = addresses?.first()
                    addresses?.first()?.selected = true
                    binding?.llAddNewAddress?.visibility = View.GONE
                }
            }
            addressAdapter = ProductVenueAddressAdapter(
                mPrefs, addresses,
                this,
                this,
                containerName?.contains(VerticalCheckoutFragment::class.java.name) == true ||
                        containerName?.contains(CartFragment::class.java.name) == true ||
                        containerName?.contains(CheckoutActivity::class.java.name) == true
            )
            addressAdapter?.let { adapter ->
                binding?.rvAddress?.let { rv ->
                    rv.adapter = adapter
                    rv.isNestedScrollingEnabled = false
                    rv.itemAnimator = DefaultItemAnimator()
                    rv.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
                }

            }
        }
    }

    private fun openNewAddressScreen() {
        openSaveAddress(null)
    }

    override fun showDeleteSuccess(addressResponse: AddressResponse) {
        // Removal compares idValue. If the deleted address was selected, the selection moves to
        // the first remaining address, or becomes null when none remain.
        addresses = addresses?.filter { it.idValue != addressResponse.idValue }
        if (selectedAddress?.idValue == addressResponse.idValue) selectedAddress = addresses?.firstOrNull()?.also { it.selected = true }
        refreshAdapter()
    }

    fun refreshAddresses() {
        mPresenter.loadAddresses(mPrefs.userId ?: "", true)
    }

    private fun openSaveAddress(addressResponse: AddressResponse?) {
        if (isIndia(mPrefs)) {
            // Indian users get SaveAddressFragment and all others get
            // MiddleEastSaveAddressFragment. The second argument is true when no addresses are
            // loaded.
            addFragment(SaveAddressFragment.newInstance(addressResponse, addresses.isNullOrEmpty()))
        } else {
            addFragment(MiddleEastSaveAddressFragment.newInstance(addressResponse, addresses.isNullOrEmpty()))
        }
    }

    private fun selectAddressAt(selectedPosition: Int) {
        // Selection is single: every flag is cleared before the chosen position is set, using the
        // adapter's index.
        addresses?.indices?.forEach {
            addresses?.get(it)?.selected = false
        }
        selectedAddress = addresses?.get(selectedPosition)
        addresses?.get(selectedPosition)?.selected = true
    }

    override fun editAddress(selectedPosition: Int) {
        openSaveAddress(addresses?.get(selectedPosition))
    }

    /**
     * With no listener, nothing happens. With a listener but no selection, a localized snackbar is
     * shown instead.
     */
    fun continueWithSelectedAddress() {
        continueListener?.let {
            if (selectedAddress != null) {
                it.onContinue(selectedAddress!!)
            } else {
                showErrorMessage(
                    mPrefs.getLocalizedString(
                        "pleaseSelectAddress",
                        getString(R.string.please_select_an_address)
                    )
                )
            }
        }
    }



    private fun refreshAdapter() {
        // A null list reaches the adapter as an empty one.
        addressAdapter?.setAddresses(addresses ?: emptyList())
        addressAdapter?.notifyDataSetChanged()
    }

    override fun showErrorMessage(message: String) {
        showSnackbar(message)
    }
    override fun showErrorSnackbar(error: String) {
        showErrorMessage(error)
    }

    override fun onAddressSelected(selectPosition: Int) {
        selectAddressAt(selectPosition)
        // The whole list is redrawn because both the old and the new row changed their flag.
        addressAdapter?.notifyDataSetChanged()
    }

    override fun makeDefaultAddress(selectedPosition: Int) {
        addresses?.getOrNull(selectedPosition)?.let { addressResponse ->
            mPresenter.deleteAddress(addressResponse)
        }
    }

    override fun onScreenRefresh() {
        refreshContent()
    }

    override fun onScreenReset() {
        resetContent()
    }
}
