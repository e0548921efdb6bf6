/*
 * Fills, checks and saves an address form. Arguments read in onCreate decide edit or add, guest or
 * member, first address or not, and whether a cart amount exists; initViews then fills the fields
 * from the passed address or the stored user. On save the fields are validated in order and a new
 * AddressResponse is built: a guest's goes straight to handleAddressSaved, and a member's goes
 * through SaveAddressPresenter, which calls handleAddressSaved on success. handleAddressSaved then
 * chooses among the update listener, the interactor and a back-stack pop. The presenter is
 * attached in onViewCreated and released together with the binding in onDestroyView.
 */
package com.ixdaro.ecommerce.common.address

import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.AppRepository
import com.ixdaro.ecommerce.common.response.address.CityResponse
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.Validator
import com.ixdaro.ecommerce.common.utility.getSelectedTextColor
import com.ixdaro.ecommerce.databinding.FragmentSaveAddressBinding
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import javax.inject.Inject
import org.parceler.Parcels

/**
 * The address form of Indian users (others get MiddleEastSaveAddressFragment): name, mobile, email,
 * pincode, house, area, landmark, city and the home or office type. A new address is added, one
 * with an id is updated; the saved address goes back to the host's listeners.
 */
class SaveAddressFragment : BaseFragmentCustomer(), SaveAddressContract.View {

    /** The host told that an address was saved; [updateUserProfile] when the form blanked the stored name. */
    interface AddressUpdateListener {
        /**
         * The empty default body lets a host implement the interface without acting on it.
         */
        fun onAddressUpdated(updateUserProfile: Boolean) {}
    }

    /** The checkout told about the saved address: the first one saved, or the flow ending on it. */
    interface SaveAddressInteractor {
        /**
         * Called only when the form was opened as the first address, with the address already
         * marked selected.
         */
        fun onAddressSaved(address: AddressResponse)
        /**
         * Within this form it is reached only through onAddressFlowFinished's default;
         * handleAddressSaved never calls it directly.
         */
        fun onAddressUpdated(address: AddressResponse?)
        /**
         * Forwards to onAddressUpdated unless overridden, so an implementer that handles only
         * updates still hears that the flow ended.
         */
        fun onAddressFlowFinished(address: AddressResponse?) = onAddressUpdated(address)
    }

    /** A screen whose chosen address changes to the one saved. */
    interface AddressChangeFromSaveFragmentListener {
        /**
         * Empty by default; SelectAddressBottomsheet calls it when a row is picked, so an
         * implementer there needs no override.
         */
        fun onAddressChanged(address: AddressResponse) {}
    }

    @Inject
    lateinit var appRepository: AppRepository

    /**
     * Read from onViewCreated on, after onCreate has run the component's inject call; reading it
     * earlier fails as an uninitialized lateinit.
     */
    @Inject
    lateinit var saveAddressPresenter: SaveAddressPresenter

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    /**
     * Non-null only between onCreateView and onDestroyView; every use of it is null-checked, so a
     * callback that arrives late does nothing to the view.
     */
    private var binding: FragmentSaveAddressBinding? = null
    /**
     * The address being edited, taken from the arguments; after a save it holds the saved address,
     * so callers reading it later get the result.
     */
    var address: AddressResponse? = null
        private set
    /**
     * Set through the setter, or taken from the activity in onViewCreated when the activity
     * implements the interface.
     */
    private var addressUpdateListener: AddressUpdateListener? = null
    /**
     * Same rule as the update listener: the setter wins, and the activity is only a fallback.
     */
    private var saveAddressInteractor: SaveAddressInteractor? = null
    /**
     * For guests the default box is hidden and the save skips the network.
     */
    private var isGuestCheckout = false
    /**
     * True only when an address came in the arguments; it decides which analytics event the save
     * button sends.
     */
    private var isEditMode = false
    /**
     * From the arguments: it locks the default box on and makes handleAddressSaved report to both
     * listeners without popping.
     */
    private var isFirstAddress = false
    /**
     * Set when the stored name was blanked; it mutes the saved message and is passed to
     * onAddressUpdated.
     */
    private var nameCleared = false
    /** -1.0: no cart amount given; the save ends with a pop instead of going on to the checkout. */
    private var amountPayable = -1.0
    /**
     * Either Home or Office, set only through selectAddressType; on save it is written to both the
     * nickname and the type.
     */
    private var addressType = "Home"
    /**
     * Holds only cities with a non-blank name, in the order the dropdown shows them, so a tapped
     * row's position indexes this list directly.
     */
    private var cities: List<CityResponse> = emptyList()
    /**
     * The last city picked from the dropdown; it stays null for an edit in which the user never
     * opens the list.
     */
    private var selectedCity: CityResponse? = null

    fun isEditMode(): Boolean = isEditMode

    /**
     * A listener set here takes precedence; the activity is consulted only when this is still null
     * at onViewCreated.
     */
    fun setAddressUpdateListener(listener: AddressUpdateListener) {
        addressUpdateListener = listener
    }

    fun setSaveAddressInteractor(interactor: SaveAddressInteractor) {
        saveAddressInteractor = interactor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectSaveAddressFragment(this)
        // Arguments are read before the view exists, so initViews can rely on address, the flags
        // and amountPayable.
        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSaveAddressBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An activity that implements neither interface leaves both references null, and
        // handleAddressSaved then falls back to popping.
        if (addressUpdateListener == null) (activity as? AddressUpdateListener)?.let { addressUpdateListener = it }
        if (saveAddressInteractor == null) (activity as? SaveAddressInteractor)?.let { saveAddressInteractor = it }
        // Attached before loadCities so the city result has a view to call back.
        saveAddressPresenter.attachView(this)
        initViews()
        // Preloads the list without opening it; a dropdown tap while the list is still empty asks
        // again with showOptions true.
        saveAddressPresenter.loadCities(showOptions = false)
    }

    override fun onDestroyView() {
        // Drops pending city and save requests so their callbacks don't reach a view whose binding
        // is about to go.
        saveAddressPresenter.unsubscribe()
        binding = null
        super.onDestroyView()
    }

    /**
     * Does nothing without a binding; it reads the values set by readArguments, so it must follow
     * onCreate.
     */
    private fun initViews() = binding?.run {
        // Required fields carry a trailing asterisk on the localized hint; email, area, landmark
        // and state do not.
        nameEditText.hint = mPrefs.getLocalizedString("name", R.string.name) + "*"
        mobileEditText.hint = mPrefs.getLocalizedString("mobile", R.string.mobile_number_text) + "*"
        emailEditText.hint = mPrefs.getLocalizedString("email", R.string.email)
        pincodeEditText.hint = mPrefs.getLocalizedString("pincode", R.string.pincode) + "*"
        flatEditText.hint = mPrefs.getLocalizedString("address", R.string.address) + "*"
        areaEditText.hint = mPrefs.getLocalizedString("area", R.string.area)
        landmarkEditText.hint = mPrefs.getLocalizedString("landmark", R.string.landmark)
        cityDropdown.hint = mPrefs.getLocalizedString("city", R.string.city) + "*"
        stateEditText.hint = mPrefs.getLocalizedString("state", R.string.state)
        homeTypeTextView.text = mPrefs.getLocalizedString("home", R.string.home)
        officeTypeTextView.text = mPrefs.getLocalizedString("office", R.string.office)
        // TYPE_NULL keeps the soft keyboard closed, so the city field works as a picker backed by
        // cities.
        cityDropdown.inputType = InputType.TYPE_NULL
        cityDropdown.setOnClickListener {
            if (cities.isEmpty()) saveAddressPresenter.loadCities(showOptions = true) else cityDropdown.showDropDown()
        }
        // An out-of-range position gives null rather than throwing, which leaves no city picked.
        cityDropdown.setOnItemClickListener { _, _, position, _ -> selectedCity = cities.getOrNull(position) }
        homeTypeTextView.setOnClickListener { selectAddressType("Home") }
        officeTypeTextView.setOnClickListener { selectAddressType("Office") }
        // A cart amount of -1.0 (none given) shows the save-and-continue label; any other amount
        // shows ship-to-this-address.
        saveButton.text = if (amountPayable == -1.0) mPrefs.getLocalizedString("saveAndContinue", R.string.save_and_continue)
        else mPrefs.getLocalizedString("shipToThisAddress", R.string.ship_to_this_address)
        defaultAddressCheckBox.text = mPrefs.getLocalizedString("setAsDefaultAddress", R.string.set_as_default_address)
        // The default or first address keeps the box on and locked; guests have no address book.
        val isDefault = address?.defaultFlagText.orEmpty().equals("true", true)
        // Example: editing an address whose defaultFlagText is TRUE leaves the box checked and
        // disabled; a non-default address that is not the first leaves it unchecked and editable.
        defaultAddressCheckBox.isChecked = isDefault || isFirstAddress
        defaultAddressCheckBox.isEnabled = !isDefault && !isFirstAddress
        // Guests lose the box entirely and it is unchecked, so the defaultFlag that is built reads
        // false.
        if (isGuestCheckout) {
            defaultAddressCheckBox.isChecked = false
            defaultAddressCheckBox.visibility = View.GONE
        }
        val user = mPrefs.getUser()
        val existing = address
        if (existing != null) {
            // Edit mode follows only from an address being passed in.
            isEditMode = true
            AdobeAnalytics.trackAddressEdit()
            // A null field on the edited address shows as empty text.
            pincodeEditText.setText(existing.zipcode.orEmpty())
            flatEditText.setText(existing.flatNumber.orEmpty())
            areaEditText.setText(existing.societyName.orEmpty())
            landmarkEditText.setText(existing.landmark.orEmpty())
            stateEditText.setText(existing.stateName.orEmpty())
            // Passing false turns off filtering, so setting the text does not pop up the
            // suggestion list.
            cityDropdown.setText(existing.cityName.orEmpty(), false)
            mobileEditText.setText(existing.phone.orEmpty())
            // Any nickname other than office, ignoring case, selects Home; a missing nickname does
            // too.
            selectAddressType(if (existing.addressNickName.equals("Office", true)) "Office" else "Home")
        } else {
            if (!isGuestCheckout) AdobeAnalytics.trackNewAddressView()
            // A new address starts with the stored user's phone, or blank when there is no user.
            mobileEditText.setText(user?.phoneNumber.orEmpty())
            selectAddressType("Home")
        }
        // A stored name or email that is a placeholder is blanked rather than shown.
        val name = existing?.name ?: user?.firstName
        // The name comes from the edited address, otherwise from the user's first name; when
        // IxdaRoUtility.isInvalidValue rejects it, the field stays blank and nameCleared is set.
        if (IxdaRoUtility.isInvalidValue(name, mPrefs)) {
            nameCleared = true
            nameEditText.setText("")
        } else nameEditText.setText(name)
        val email = existing?.email ?: user?.email
        // Email is blanked by the same test but sets no flag.
        emailEditText.setText(if (IxdaRoUtility.isInvalidValue(email, mPrefs)) "" else email)
        saveButton.setOnClickListener { saveAddress() }
    }

    /**
     * With no binding nothing changes, addressType included; it needs an attached activity for the
     * colours and drawables.
     */
    private fun selectAddressType(type: String) = binding?.run {
        val activity = requireActivity()
        // The chosen option takes the selected colour and border and the other takes the grey
        // ones, so exactly one looks chosen.
        val (selected, other) = if (type == "Office") officeTypeTextView to homeTypeTextView else homeTypeTextView to officeTypeTextView
        selected.setTextColor(activity.getSelectedTextColor())
        selected.background = ContextCompat.getDrawable(activity, R.drawable.snow_bg_light_salmon_border_3dp)
        other.setTextColor(ContextCompat.getColor(activity, R.color.brownish_grey_seven))
        other.background = ContextCompat.getDrawable(activity, R.drawable.white_bg_grey_border_3dp)
        addressType = type
    }

    /**
     * Returns silently without a binding; otherwise it reports the tap to analytics before
     * validating, so failed attempts are tracked too.
     */
    private fun saveAddress() {
        val form = binding ?: return
        if (isEditMode) AdobeAnalytics.trackEditAddressClick("Address Screen", "save")
        else AdobeAnalytics.trackNewAddressClick("Address Screen", "save")
        // Inputs are trimmed before they are validated and saved.
        val name = form.nameEditText.text.toString().trim()
        val mobile = form.mobileEditText.text.toString().trim()
        val email = form.emailEditText.text.toString().trim()
        val pincode = form.pincodeEditText.text.toString().trim()
        val cityName = form.cityDropdown.text.toString().trim()
        // The first failing field is the one reported, in the form's order.
        val error = when {
            // Example: a valid name with mobile 12 reports the mobile error and leaves email and
            // pincode unchecked.
            !Validator.isValidName(name) -> mPrefs.getLocalizedString("validationValidName", R.string.please_enter_valid_name)
            !Validator.isValidMobileNumber(mobile) ->
                mPrefs.getLocalizedString("validationValidMobNo", R.string.please_enter_valid_mobile_number)
            // Email is optional: an empty one passes, and a non-empty one must be valid.
            email.isNotEmpty() && !Validator.isValidEmail(email) ->
                mPrefs.getLocalizedString("validationValidEmailId", R.string.please_enter_valid_email_id)
            !Validator.isValidPincode(pincode) -> mPrefs.getLocalizedString("validationValidPincode", R.string.please_enter_valid_input)
            // The address line and the city share the generic message; area, landmark and state
            // are not checked.
            form.flatEditText.text.isNullOrBlank() || cityName.isEmpty() ->
                mPrefs.getLocalizedString("validationValidInput", R.string.please_enter_valid_input)
            else -> null
        }
        // Only the first error is shown, and nothing is built or sent.
        if (error != null) {
            showError(error)
            return
        }
        // A fresh object is built on each save instead of changing address, so a failed save
        // leaves the edited address as it was.
        val addressResponse = AddressResponse().apply {
            // Only an edit carries an id over; a new address leaves it unset.
            address?.id?.let { id = it }
            this.name = name
            phoneNumber = mobile
            this.email = email
            zipcode = pincode
            flatNumber = form.flatEditText.text.toString().trim()
            societyName = form.areaEditText.text.toString().trim()
            landmark = form.landmarkEditText.text.toString().trim()
            stateName = form.stateEditText.text.toString().trim()
            // The city id comes from the picked city, otherwise from the edited address only while
            // the dropdown still shows its cityName. Example: editing an address in Pune with
            // cityIdInt 12 and no new pick sends cityId 12; different text with no pick sends
            // none.
            this.cityName = cityName
            (selectedCity?.id ?: address?.cityIdInt?.takeIf { address?.cityName == cityName })?.let { cityId = it.toString() }
            // The country always comes from preferences, not from the edited address.
            countryId = mPrefs.countryId.toString()
            addressNickName = this@SaveAddressFragment.addressType
            addressType = this@SaveAddressFragment.addressType
            // The box state goes out as the string true or false.
            defaultFlag = form.defaultAddressCheckBox.isChecked.toString()
        }
        // Guests keep the address on the device; nothing is sent.
        if (isGuestCheckout) handleAddressSaved(addressResponse) else saveAddressPresenter.saveAddress(addressResponse)
    }

    /**
     * The result is stored first so that readers of address see it during the callbacks below.
     */
    override fun handleAddressSaved(addressResponse: AddressResponse) {
        address = addressResponse
        // The confirmation is skipped when the name was blanked.
        if (!nameCleared) showMessage(mPrefs.getLocalizedString("addressSaved", R.string.address_saved_message))
        // With no cart amount and no interactor this is a plain address-book save, and the result
        // becomes the app's selected address.
        if (amountPayable == -1.0 && saveAddressInteractor == null) {
            App.setSelectedAddress(addressResponse)
            // onAddressUpdated returns Unit, never null, so the pop runs only when no update
            // listener is set.
            addressUpdateListener?.onAddressUpdated(nameCleared) ?: requireActivity().supportFragmentManager.popBackStack()
            return
        }
        // From here the address goes back to a checkout flow, marked selected.
        addressResponse.selected = true
        // The first address reports back without popping; any other pops this form first.
        if (isFirstAddress) {
            addressUpdateListener?.onAddressUpdated(nameCleared)
            saveAddressInteractor?.onAddressSaved(addressResponse)
        } else {
            // The pop is requested before the interactor hears of the result.
            requireActivity().supportFragmentManager.popBackStack()
            saveAddressInteractor?.onAddressFlowFinished(addressResponse)
        }
    }

    override fun showCities(cities: List<CityResponse>) {
        // Blank-named cities are dropped so the adapter's rows and cities keep the same length and
        // order.
        this.cities = cities.filter { !it.name.isNullOrBlank() }
        binding?.cityDropdown?.setAdapter(
            ArrayAdapter(requireActivity(), android.R.layout.simple_list_item_1, this.cities.map { it.name.orEmpty() })
        )
    }

    /**
     * Used when a tap found the list empty: it refills the list and opens it at once.
     */
    override fun showCityOptions(cities: List<CityResponse>) {
        showCities(cities)
        binding?.cityDropdown?.showDropDown()
    }

    override fun showError(error: String) = showErrorMessage(error)

    override fun showLoading() = showProgressDialog()

    override fun hideLoading() = hideProgressDialog()

    /**
     * Without arguments every field keeps its default: add mode, member, no cart amount, not the
     * first address.
     */
    private fun readArguments() {
        val args = arguments ?: return
        address = Parcels.unwrap(args.getParcelable<Parcelable>("address"))
        isGuestCheckout = args.getBoolean("IS_GUEST_CHECKOUT", false)
        // The -1.0 default matches amountPayable's own default and marks that no cart amount was
        // given.
        amountPayable = args.getDouble("SHOPPING_BAG_VALUE", -1.0)
        isFirstAddress = args.getBoolean("IS_FIRST_ADDRESS", false)
    }

    companion object {

        /** Edit [address] (or add one when null); [isFirstAddress] for the member's first. */
        fun newInstance(address: AddressResponse?, isFirstAddress: Boolean, amountPayable: Double = -1.0): SaveAddressFragment =
            create(address, false, amountPayable, isFirstAddress)

        /** The checkout's form: [isGuestCheckout] keeps the address on the device, [amountPayable] the cart total. */
        fun newInstance(
            address: AddressResponse?,
            isGuestCheckout: Boolean,
            amountPayable: Double,
            isFirstAddress: Boolean
        ): SaveAddressFragment = create(address, isGuestCheckout, amountPayable, isFirstAddress)

        /**
         * The legacy checkout's guest form (CheckoutFragment): the address it holds is read back from [address]; [addressInteractor]
         * is its host (a marker interface: nothing is called on it); [isFromCheckout] reports back as for a first address.
         */
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(
            address: AddressResponse?,
            isGuestCheckout: Boolean,
            addressInteractor: com.ixdaro.ecommerce.product.checkout.AddressInteractor?,
            isFromCheckout: Boolean
        ): SaveAddressFragment = create(address, isGuestCheckout, -1.0, isFromCheckout)

        /** The form with no cart amount (CheckoutFragment): the address is kept locally and the screen pops. */
        fun newInstanceDefault(address: AddressResponse?, isFirstAddress: Boolean): SaveAddressFragment =
            newInstance(address, isFirstAddress)

        /**
         * Every factory ends here. The bundle keys must match those in readArguments, and the
         * address travels wrapped by Parceler.
         */
        private fun create(address: AddressResponse?, isGuestCheckout: Boolean, amountPayable: Double, isFirstAddress: Boolean) =
            SaveAddressFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("address", Parcels.wrap(address))
                    putBoolean("IS_GUEST_CHECKOUT", isGuestCheckout)
                    putDouble("SHOPPING_BAG_VALUE", amountPayable)
                    putBoolean("IS_FIRST_ADDRESS", isFirstAddress)
                }
            }
    }
}
