/*
 * Runs a form for adding or editing a delivery address: contact name, phone with a dialing-code
 * country, email, country, city, location, area, apartment, a Home/Office type and a default flag.
 * onCreate reads the arguments or saved state, onViewCreated fills the views, subscribes to
 * AddressViewModel's live data and only then asks for the country list. The arriving country list
 * builds the dialing-code spinner and the country dropdown and makes the first selections, which
 * load cities and rebuild the city dropdown. A save is validated by the view model and then either
 * sent to the server or, for guest checkout, handled at once. When amountPayable is -1.0 a saved
 * address is stored locally and the screen pops; otherwise it is marked selected, may go through a
 * cross-border charge check and sheet, and is reported to the listener and interactor.
 */
package com.ixdaro.ecommerce.common.address

import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.social.adapters.CountryMobileCodeAdapter
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.getSelectedTextColor
import com.ixdaro.ecommerce.common.utility.isCrossBorderCountry
import com.ixdaro.ecommerce.common.utility.isIndia
import com.ixdaro.ecommerce.common.utility.isMiddleEastUser
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.databinding.FragmentMiddleEastSaveAddressBinding
import com.ixdaro.ecommerce.product.cart2.calculatePayableAmount
import com.ixdaro.ecommerce.v2.cart.models.getCartItemCount
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import com.orhanobut.logger.Logger
import javax.inject.Inject
import org.parceler.Parcels

class MiddleEastSaveAddressFragment : BaseFragmentViewModel(), CrossBorderChargesBottomSheetInteractor {

    /**
     * Created on first access with the factory from the base class, and handed to the base class
     * through getBaseViewModel.
     */
    private val addressViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[AddressViewModel::class.java]
    }

    /**
     * Assigned in onCreateView; any view access before that throws because the property is still
     * uninitialized.
     */
    lateinit var binding: FragmentMiddleEastSaveAddressBinding
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide
    /**
     * Non-null means the form edits this address: initViews sets edit mode from it and most fields
     * are prefilled from it. After a save it holds the saved address.
     */
    var address: AddressResponse? = null
    private var saveAddressInteractor: SaveAddressFragment.SaveAddressInteractor? = null
    private var addressUpdateListener: SaveAddressFragment.AddressUpdateListener? = null
    private var isGuestCheckout: Boolean = false
    private var isEditMode: Boolean = false
    private var isFirstAddress: Boolean = false
    /**
     * Set to true when a prefilled name is rejected by isInvalidValue and the name field is
     * blanked. While true, handleAddressSaved shows no saved message, and the value is passed to
     * onAddressUpdated.
     */
    private var mobileCleared: Boolean = false
    /**
     * -1.0 is the sentinel for "no cart amount" and is compared with ==. It picks the button label
     * and the branch in handleAddressSaved, and it is kept across rebuilds in the saved state.
     */
    private var amountPayable: Double = -1.0
    /**
     * Holds "Home" or "Office" as set by selectHomeType and selectOfficeType, and is sent with the
     * address on save.
     */
    private var addressType = ""
    private var addressTypes: List<String> = emptyList()
    /**
     * Runs after observeViewModel, so the country list produced here reaches the observers. The
     * stored cart is handed over first, which lets the later cross-border sheet compare the stored
     * cart with the view model's cart.
     */
    private fun loadInitialData() {
        addressViewModel.setCartMasterResponse(mPrefs.shoppingCartMaster)
        addressViewModel.loadCountryList()

    }

    /**
     * Forms a chain of events: the country list makes the first country selection, which calls
     * loadCityList. Each city list that arrives then rebuilds and reselects the city dropdown.
     * Errors go to a snackbar, and both save results lead to handleAddressSaved.
     */
    private fun observeViewModel() = addressViewModel.run {
        getCountryList().observe(viewLifecycleOwner) {
            Logger.d("countryList::data:$it")
            setupCountryCodeAdapter(it)
            setupCountryDropdown()
            // Runs after both adapters exist, because selecting the initial country sets the
            // spinner and dropdown positions and starts the city load. populateAddressFields runs
            // last, so an edited address's nickname can override the Home default set in
            // initViews.
            selectInitialCountry()
            populateAddressFields()
        }
        getStateList().observe(viewLifecycleOwner) {
            Logger.d("stateList::data:$it")
            // Only the first state is used to load cities, and an empty state list loads nothing.
            it.firstOrNull()?.also { stateResponse ->
                addressViewModel.loadCityList(
                    stateResponse.countryId,
                    stateResponse.id
                )
            }
        }
        getCityList().observe(viewLifecycleOwner) {
            Logger.d("cityList::data:$it")
            setupCityDropdown()
        }

        getError().observe(viewLifecycleOwner) {
            showErrorSnackbar(it)
        }

        // New and updated addresses both end in handleAddressSaved, so creating and editing share
        // the same post-save path.
        getNewAddress().observe(viewLifecycleOwner) {
            handleAddressSaved(it)
        }

        getUpdatedAddress().observe(viewLifecycleOwner) {
            handleAddressSaved(it)
        }
        // Only a true value opens the charge sheet; false does nothing here.
        getCrossBorder().observe(viewLifecycleOwner) {
            if (it) {
                showCrossBorderChargesSheet()
            }
        }

        // A true value ends the flow, the same way the cross-border sheet does through
        // finishAddressFlow.
        getDelivery().observe(viewLifecycleOwner) {
            if (it) {
                finishAddressFlow()
            }
        }
    }


    /**
     * Saves the address or edits the existing address
     */
    private fun saveAddress() {
        if (this.isEditMode) {
            AdobeAnalytics.trackEditAddressClick("Address Screen","save")
           } else {
            AdobeAnalytics.trackNewAddressClick("Address Screen","save")
        }
        val name = binding.nameEditText.text.toString()
        val mobile = binding.mobileEditText.text.toString()
        val email = binding.emailEditText.text.toString()
        val locationText = binding.locationEditText.text.toString()
        val area = binding.areaEditText.text.toString()
        val apartment = binding.apartmentEditText.text.toString()
        val addressType = addressType
        val isDefault = binding.defaultAddressCheckBox.isChecked
        // The id is null for a new address. Missing country, city or dialing-code values are sent
        // as 0 or an empty string. The phone is checked against the regex of the dialing-code
        // country, which can differ from the delivery country. A null result means validation did
        // not pass, and nothing further happens.
        val addressResponse = addressViewModel.validateAndBuildAddress(
            address?.id,
            name,
            addressViewModel.selectedISDCodeCountryData.countryCode.orEmpty(),
            mobile,
            addressViewModel.selectedISDCodeCountryData.phoneNumberValidationRegex.orEmpty(),
            email,
            addressViewModel.selectedCountry.id ?: 0,
            addressViewModel.selectedCountry.countryLabel.orEmpty(),
            addressViewModel.selectedCity.id ?: 0,
            addressViewModel.selectedCity.name.orEmpty(),
            locationText,
            area,
            apartment,
            addressType,
            isDefault
        )
        addressResponse?.apply {
            // The UI template is copied from the delivery country after the address is built, so
            // validateAndBuildAddress does not need it.
            uiTemplate = addressViewModel.selectedCountry.uiTemplate
        }
        addressResponse?.let {
            // Guest checkout skips the server call and goes straight to handleAddressSaved.
            // Signed-in users get the result back through getNewAddress or getUpdatedAddress.
            if (!isGuestCheckout)
                addressViewModel.saveOrUpdateAddress(it)
            else
                handleAddressSaved(it)
        }
    }

    /**
     * A listener set here before onActivityCreated is replaced there by the host activity in
     * attachAddressUpdateListener.
     */
    fun setAddressUpdateListener(listener: SaveAddressFragment.AddressUpdateListener) {
        addressUpdateListener = listener
    }

    private fun attachAddressUpdateListener(activity: FragmentActivity?) {
        // The host activity must implement the listener, or onActivityCreated throws and the
        // fragment cannot run.
        if (activity !is SaveAddressFragment.AddressUpdateListener)
            throw UnsupportedOperationException("Must implement address change listener ")
        addressUpdateListener = activity
    }

    /**
     * Does nothing for a new address. For an edited one, the default box is checked only when the
     * flag text reads "true" in any case; null gives false.
     */
    private fun populateAddressFields() {
        address?.let {
            binding.locationEditText.setText(it.locationText.toString())
            binding.areaEditText.setText(it.area.toString())
            binding.apartmentEditText.setText(it.apartment.toString())
            selectAddressType(it)
            binding.defaultAddressCheckBox.isChecked = it.defaultFlagText.toBoolean()
        }
    }

    /**
     * Selects the home or office address type from the address nickname
     *
     * @param addressResponse: AddressResponse
     */
    private fun selectAddressType(addressResponse: AddressResponse){
        // A null nickname leaves the current type unchanged. "office" in any case selects Office,
        // and any other value, for example "Work", selects Home.
        addressResponse.addressNickName?.also { addressType ->
            if (addressType.equals("Office",ignoreCase = true))
                selectOfficeType()
            else
                selectHomeType()
        }
    }

    private fun setupTypeClickListeners() {
        binding.homeTypeTextView.setOnClickListener { selectHomeType() }
        binding.officeTypeTextView.setOnClickListener { selectOfficeType() }
    }

    /**
     * In edit mode the dialing code is matched on the address's trimmed country code, and the
     * delivery country on its numeric countryId. No match gives -1, which the select methods
     * ignore. For a new address, the dialing code comes from the user's location country when it
     * can be found; otherwise entry 0 is chosen with isInit false, which clears the mobile field.
     * The delivery country is always entry 0.
     */
    private fun selectInitialCountry() {
        val existingAddress = address
        val countries = addressViewModel.getCountryList().value
        if (existingAddress != null && countries != null) {

            val countryIdx = countries.indexOfFirst { it.countryCode != null && it.countryCode == existingAddress.trimmedCountryCode }
            addressViewModel.setSelectedStateId(countryIdx)
            selectCountryCode(addressViewModel.getSelectedStateId(),isInit = true)
            binding.emailEditText.setText(existingAddress.email.orEmpty())
            val cityIdx = countries.indexOfFirst { it.id != null && it.id == existingAddress.countryId?.toInt() }
            selectCountry(cityIdx,isInit = true)
        } else {
            val cMasterRes = addressViewModel.getCountryList().value
            if (cMasterRes == null) {
                selectCountryCode(0,isInit = true)
                } else {
                val user = mPrefs.getUser()
                val countryIdx = cMasterRes.indexOfFirst { it.countryCode != null && it.countryCode == user?.locationResponse?.countryCode  }
                if (countryIdx == -1)
                    selectCountryCode(0,isInit = false)
                else
                    selectCountryCode(countryIdx,isInit = true)
            }
            selectCountry(0, isInit = true)
        }
    }

    /**
     * Highlights Home and greys Office. It needs an attached activity, because requireActivity
     * throws otherwise.
     */
    private fun selectHomeType() {
        val activity = requireActivity()
        binding.homeTypeTextView.setTextColor(activity.getSelectedTextColor())
        binding.homeTypeTextView.setBackground(ContextCompat.getDrawable(activity, R.drawable.snow_bg_light_salmon_border_3dp))
        binding.officeTypeTextView.setTextColor(ContextCompat.getColor(activity, R.color.brownish_grey_seven))
        binding.officeTypeTextView.setBackground(ContextCompat.getDrawable(activity, R.drawable.white_bg_grey_border_3dp))
        addressType = "Home"
    }

    /**
     * Mirror of selectHomeType with the two styles swapped.
     */
    private fun selectOfficeType() {
        val activity = requireActivity()
        binding.homeTypeTextView.setTextColor(ContextCompat.getColor(activity, R.color.brownish_grey_seven))
        binding.homeTypeTextView.setBackground(ContextCompat.getDrawable(activity, R.drawable.white_bg_grey_border_3dp))
        binding.officeTypeTextView.setTextColor(activity.getSelectedTextColor())
        binding.officeTypeTextView.setBackground(ContextCompat.getDrawable(activity, R.drawable.snow_bg_light_salmon_border_3dp))
        addressType = "Office"
    }

    /**
     * isInit only changes what the dropdown displays, because a user tap has already put the text
     * there. Both paths store the city in the view model.
     */
    private fun selectCity(position: Int, isInit: Boolean) {
        if (position >= 0) {
            // This uses the full city list, so the position indexes that list. A position past the
            // end of the list selects nothing.
            addressViewModel.getCityList().value?.getOrNull(position)?.also {
                if (isInit) {
                    binding.cityDropdown.listSelection = position
                    binding.cityDropdown.setText(it.name,false)

                }
                addressViewModel.selectedCity = it
                addressViewModel.setSelectedCountryId(position)
                Logger.d("setSelectedCity::$it") }
        }
    }

    /**
     * Picking a country sets the city hint, the phone length and the stored country, then reloads
     * cities. When those cities arrive, setupCityDropdown selects a city again. The ISO3 code
     * "ARE", in any case, gets the emirates hint instead of the city hint.
     */
    private fun selectCountry(position: Int, isInit: Boolean) {
        if (position >= 0) {
            // As in selectCity, the position indexes the full country list.
            addressViewModel.getCountryList().value?.get(position)?.also { country ->
                if (isInit) {
                    binding.countryDropdown.listSelection = position
                    binding.countryDropdown.setText(country.countryLabel, false)
                }
                addressViewModel.selectedCountry = country
                addressViewModel.setSelectedCityId(position)
                if (addressViewModel.selectedCountry.isoCode3.equals("ARE", true))
                    binding.cityInputLayout.hint = mPrefs.getLocalizedString("emirates", R.string.emirates) + "*"
                else
                    binding.cityInputLayout.hint = mPrefs.getLocalizedString("city", R.string.city) + "*"

                // Replaces any earlier filters on the mobile field. For example, a phoneNoLength
                // of 9 limits input to 9 characters, and null allows 10. selectCountryCode sets
                // the same filter, so whichever of the two runs last decides the limit.
                binding.mobileEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(country.phoneNoLength ?: 10))
                Logger.d("setSelectedCountry::id:${country.id}, name:${country.countryLabel}")
                addressViewModel.loadCityList(countryId = country.id)
            }
        }
    }

    /**
     * Negative positions are ignored. A user change of dialing code clears the mobile number. An
     * initial selection prefills it from the address, then from the user's profile, and otherwise
     * leaves it empty.
     */
    private fun selectCountryCode(position: Int, isInit: Boolean) {
        if (position >= 0) {
            binding.countryCodeLayout.countryCodeSpinner.setSelection(position)
            addressViewModel.getCountryList().value?.get(position)?.also { country ->
                addressViewModel.selectedISDCodeCountryData = country
                if(!isInit)
                    binding.mobileEditText.setText("")
                else
                    binding.mobileEditText.setText(address?.phone ?: mPrefs.getUser()?.phone.orEmpty())

                binding.mobileEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(country.phoneNoLength ?: 10))
            }
        }
    }

    /**
     * Each text comes from the localized preferences, with the string resource as fallback; a
     * trailing "*" marks a required field.
     */
    private fun applyLocalizedLabels() {
        binding.contactTitleTextView.text = mPrefs.getLocalizedString("contact", R.string.contact)
        binding.nameInputLayout.hint = mPrefs.getLocalizedString("name",R.string.name) + "*"
        binding.mobileInputLayout.hint = mPrefs.getLocalizedString("mobile",R.string.mobile_number_text) + "*"
        binding.emailInputLayout.hint = mPrefs.getLocalizedString("email",R.string.email) + "*"
        binding.cityInputLayout.hint = mPrefs.getLocalizedString("city",R.string.city) + "*"
        binding.countryInputLayout.hint = getStringPref("country",R.string.country) + "*"
        binding.addressTitleTextView.text = mPrefs.getLocalizedString("address",R.string.address)
        binding.addressInputLayout.hint = mPrefs.getLocalizedString("address",R.string.address) + "*"
        binding.apartmentInputLayout.hint = mPrefs.getLocalizedString("apartment",R.string.apartment) + "*"
        binding.areaInputLayout.hint = mPrefs.getLocalizedString("area",R.string.area) + "*"
        binding.addressTypeTitleTextView.text = mPrefs.getLocalizedString("typeOfAddress",R.string.type_of_address)
        binding.homeTypeTextView.text = mPrefs.getLocalizedString("home",R.string.home)
        binding.officeTypeTextView.text = mPrefs.getLocalizedString("office",R.string.office)
        binding.defaultAddressCheckBox.text = mPrefs.getLocalizedString("setAsDefaultAddress",R.string.set_as_default_address)
    }

    /**
     * Builds two lists in step: the names to show, and each shown row's index in the full city
     * list. For example, cities [A, "", C] give names [A, C] and indices [0, 2], so tapping row 1
     * selects city index 2.
     */
    private fun setupCityDropdown() {
        val cityNames = ArrayList<String>()
        val cityIndices = ArrayList<Int>()
        addressViewModel.getCityList().value?.forEachIndexed { index, city ->
            // Skip cities without a name
            city.name?.takeIf { it.isNotBlank() }?.let { cityNames.add(it); cityIndices.add(index) }
        }
        val stateAdapter = ArrayAdapter<String>(
            requireActivity(),
            android.R.layout.simple_list_item_1,
            cityNames
        )
        binding.cityDropdown.setAdapter(stateAdapter)
        binding.cityDropdown.setOnItemClickListener { _, _, position, _ ->
            val index = cityIndices.getOrNull(position) ?: return@setOnItemClickListener
            // The tapped row is first mapped back to its full-list index, so blank-named cities
            // never shift the selection.
            val city = addressViewModel.getCityList().value?.get(index)
            if (city != null) {
                selectCity(index, isInit = false)
            }
        }
        // Retain previously selected city if editing an existing address
        val currentAddress = address
        val cities = addressViewModel.getCityList().value
        // Runs on every city list that arrives, so a user's country change resets the city to the
        // edited address's city if the new list has it, and otherwise to the first city.
        if (currentAddress != null && cities != null) {
            val idx = cities.indexOfFirst { it.id != null && it.id == currentAddress.cityId?.toInt() }
            // Fall back to the first city when nothing matches
            if (idx == -1) selectCity(0, isInit = true) else selectCity(idx, isInit = true)
        } else {
            selectCity(0, isInit = true)
        }
    }

    /**
     * Form a list of Country and corresponding country code
     *
     * @param listCountryData: List<CountryAndLanguageResponseItem>
     */
    private fun setupCountryCodeAdapter(listCountryData: List<CountryAndLanguageResponseItem>) {
        // Tapping a dialing code selects it with isInit false, which clears the mobile number.
        val countryCodeAdapter =  CountryMobileCodeAdapter(
            requireActivity(),
                 imageLoaderGlide,
                 listCountryData
            ) { _, pos -> selectCountryCode(pos,isInit = false) }
        binding.countryCodeLayout.countryCodeSpinner.adapter = countryCodeAdapter
        // A single dialing code cannot be changed, so the spinner is disabled and its background
        // removed.
        if(listCountryData.size == 1){
            binding.countryCodeLayout.countryCodeSpinner.isEnabled = false
            binding.countryCodeLayout.countryCodeSpinner.background = null
        }
    }

    /**
     * Initialize the Country dropdown for a layout
     *
     */
    private fun setupCountryDropdown() {
        // Same label and index mapping as setupCityDropdown, so blank-labelled countries are
        // hidden but row taps still reach the right full-list index.
        val countryLabels = ArrayList<String>()
        val countryIndices = ArrayList<Int>()
        addressViewModel.getCountryList().value?.forEachIndexed { index, country ->
            country.countryLabel?.takeIf { it.isNotBlank() }?.let { countryLabels.add(it); countryIndices.add(index) }
        }

        val countryAdapter = ArrayAdapter<String>(
            requireActivity(),
            android.R.layout.simple_list_item_1,
            countryLabels
        )
        binding.countryDropdown.setAdapter(countryAdapter)
        binding.countryDropdown.setOnItemClickListener { _, _, position, _ ->
            countryIndices.getOrNull(position)?.let { selectCountry(it, isInit = false) }
        }

    }

    /**
     * Initialize the views with relevant data
     */
    private fun initViews() {
        // India users see only the city field, and Middle East users see both country and city.
        // For any other user the layout's own visibility stays. TYPE_NULL on both dropdowns means
        // they can only be picked from, not typed in.
        applyLocalizedLabels()
        if(isIndia(mPrefs)) showCityOnlyField() else if (isMiddleEastUser(mPrefs)) showCountryAndCityFields()
        binding.cityDropdown.inputType = InputType.TYPE_NULL
        binding.countryDropdown.inputType = InputType.TYPE_NULL
        // The email field is shown only when the stored email is empty or rejected by
        // isInvalidValue.
        if(mPrefs.getUser()?.email.isNullOrEmpty() || IxdaRoUtility.isInvalidValue(mPrefs.getUser()?.email, mPrefs)) {
            binding.emailInputLayout.visibility = View.VISIBLE

        } else {
            binding.emailInputLayout.visibility = View.GONE
        }

        if(amountPayable == -1.0){
            binding.saveButton.text = mPrefs.getLocalizedString("saveAndContinue", R.string.save_and_continue)
        } else{
            binding.saveButton.text = mPrefs.getLocalizedString("shipToThisAddress", R.string.ship_to_this_address)
        }
        binding.defaultAddressCheckBox.text = mPrefs.getLocalizedString("setAsDefaultAddress", R.string.set_as_default_address)
       // A default address or a first address starts checked and locked, so it cannot be
       // unchecked. For example, a first address shows a checked, disabled box. Guest checkout
       // then overrides both: the box is unchecked and hidden.
       val isDefault = address?.defaultFlagText.orEmpty().equals("true", true)
        binding.defaultAddressCheckBox.isChecked = isDefault || isFirstAddress
        binding.defaultAddressCheckBox.isEnabled = !isDefault && !isFirstAddress
        if (isGuestCheckout) {
            binding.defaultAddressCheckBox.isChecked = false
            binding.defaultAddressCheckBox.visibility = View.GONE
        }

        // Edit mode: the name falls back to the user's first name, and the email to the user's
        // email. Values rejected by isInvalidValue are shown as empty.
        address?.also {
            isEditMode = true
            AdobeAnalytics.trackAddressEdit()
            val name = it.name ?: mPrefs.getUser()?.firstName
            if (IxdaRoUtility.isInvalidValue(name, mPrefs)) {
                mobileCleared = true
                binding.nameEditText.setText("")
            } else
                binding.nameEditText.setText(name)
            val email = it.email ?: mPrefs.getUser()?.email
            binding.emailEditText.setText(
                if (IxdaRoUtility.isInvalidValue(email, mPrefs)) "" else email
            )
        } ?: run {
            selectHomeType()
            if (!isGuestCheckout) {
                AdobeAnalytics.trackNewAddressView()
                mPrefs.getUser()?.run {
                    firstName.orEmpty().also {
                        if (IxdaRoUtility.isInvalidValue(it, mPrefs)) {
                            mobileCleared = true
                            binding.nameEditText.setText("")
                        } else
                            binding.nameEditText.setText(it)
                    }
                    email.orEmpty().also {
                        binding.emailEditText.setText(
                            if (IxdaRoUtility.isInvalidValue(it, mPrefs)) "" else it
                        )
                    }
                }
            }
            if (addressTypes.isNotEmpty())
                addressType =
                    addressTypes[0]
        }
        binding.saveButton.setOnClickListener {
            saveAddress()
        }
        // Type clicks are wired after the initial type is chosen, so only user taps reach the
        // listeners.
        setupTypeClickListeners()
    }

    private fun showCountryAndCityFields() {
        binding.countryInputLayout.visibility = View.VISIBLE
        binding.cityInputLayout.visibility = View.VISIBLE
        binding.cityInputLayout.hint = mPrefs.getLocalizedString("city", R.string.city) + "*"
        binding.countryInputLayout.hint = getStringPref( "country", R.string.country) + "*"
        binding.countryCodeLayout.countryTitleTextView.text = getStringPref("country",R.string.country) + "*"
    }

    private fun showCityOnlyField() {
        binding.countryInputLayout.visibility = View.GONE
        binding.cityInputLayout.visibility = View.VISIBLE
        binding.cityInputLayout.hint = mPrefs.getLocalizedString("city", R.string.city) + "*"
    }

    /**
     * Returns without a sheet when the stored cart has no cart data. The new total comes from the
     * view model's cart after the charge check, and the old total comes from the stored
     * preferences. Both totals leave out shipping and include duty, and duty in paisa is converted
     * to rupees for both carts.
     */
    private fun showCrossBorderChargesSheet() {
        val cartResponse = mPrefs.shoppingCartMaster
        cartResponse?.getData()?.cart ?: return

        val newAmountPayable = calculatePayableAmount(
            null,
            this.addressViewModel.getCartMasterResponse()?.getData(),
            includeShippingCharges = false,
            includeDutyCharges = true
        )
        val oldAmountPayable = calculatePayableAmount(
            this.mPrefs,
            includeShippingCharges = false,
            includeDutyCharges = true
        )
        val newDutyCharges = IxdaRoUtility.getRupeeValue(
            this.addressViewModel.getCartMasterResponse()?.getData()?.cart?.totalDutyChargesInPaisa ?: 0
        )

        val cartSize = mPrefs.shoppingCartMaster.getCartItemCount() ?: 0
        // The old duty figure is the stored cart's duty charges in paisa, converted to rupees.
        val oldDutyCharges =
            IxdaRoUtility.getRupeeValue(cartResponse?.getData()?.cart?.totalDutyChargesInPaisa ?: 0)

        val bottomSheetFragment: CrossBorderChargesBottomSheetFragment =
            CrossBorderChargesBottomSheetFragment.newInstance(
                newAmountPayable = newAmountPayable,
                oldAmountPayable = oldAmountPayable,
                newDutyCharges = newDutyCharges,
                oldDutyCharges = oldDutyCharges
            )
        // This fragment is the sheet's interactor; finishAddressFlow is the method of that
        // interface implemented here.
        bottomSheetFragment.setInteractor(this)
        // With no fragment manager, no sheet is shown and the flow stops here.
        fragmentManager?.let {
            bottomSheetFragment.show(it, "CrossBorderChargesBottomSheetFragment")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is not attached here; the fragment manager adds it to the container.
        binding = FragmentMiddleEastSaveAddressBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun getBaseViewModel(): BaseViewModel {
        return addressViewModel
    }

    /**
     * The views are filled first, and the observers are attached before loadInitialData, so the
     * first country list finds both ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModel()
        loadInitialData()
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreate, so the activity replaces any listener set earlier through
        // setAddressUpdateListener.
        attachAddressUpdateListener(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first, because imageLoaderGlide is needed once the country list arrives.
        // Saved state is applied after the arguments and overrides them. On a rebuild the cleared
        // arguments only give defaults.
        App.appComponent().inject(this)
        readArguments()
        savedInstanceState?.let { restoreState(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same keys as the arguments, so restoreState and readArguments read the same
        // names.
        outState.putParcelable("address", Parcels.wrap(address))
        outState.putBoolean("IS_GUEST_CHECKOUT", isGuestCheckout)
        outState.putDouble("SHOPPING_BAG_VALUE", amountPayable)
        outState.putBoolean("IS_FIRST_ADDRESS", isFirstAddress)
    }

    private fun restoreState(state: Bundle) {
        address = Parcels.unwrap(state.getParcelable<Parcelable>("address"))
        isGuestCheckout = state.getBoolean("IS_GUEST_CHECKOUT", false)
        amountPayable = state.getDouble("SHOPPING_BAG_VALUE", -1.0)
        isFirstAddress = state.getBoolean("IS_FIRST_ADDRESS", false)
    }

    /**
     * For a first address the listener and interactor are told without popping, which leaves
     * navigation to them. Otherwise this screen is popped first and the interactor is then told
     * that the flow finished. Both get the view model's address result.
     */
    override fun finishAddressFlow() {
        if (isFirstAddress) {
            addressUpdateListener?.onAddressUpdated(mobileCleared)
            saveAddressInteractor?.onAddressSaved(addressViewModel.addressResult())
        } else {
            requireActivity().supportFragmentManager.popBackStack()
            saveAddressInteractor?.onAddressFlowFinished(addressViewModel.addressResult())
        }
    }

    fun setSaveAddressInteractor(interactor: SaveAddressFragment.SaveAddressInteractor) {
        saveAddressInteractor = interactor
    }

    /**
     * With no cart amount (-1.0), the address is stored locally and the screen pops. Otherwise the
     * address is marked selected and handed to the view model. A cross-border country then starts
     * a charge check, whose answer comes back through getCrossBorder and getDelivery; any other
     * country finishes the flow at once.
     */
    fun handleAddressSaved(addressResponse: AddressResponse) {
        if (amountPayable == -1.0) {
            this.address = addressResponse
            App.saveAddressLocally(addressResponse)
            requireActivity().supportFragmentManager.popBackStack()
        } else {
            addressResponse.isSelected = true
            addressViewModel.setAddressResponse(addressResponse)
            this.address = addressResponse
            // A null id becomes 0 for both the country check and the charge request.
            val countryId = addressResponse.countryId?.toInt() ?: "0".toInt()
            val cityId = addressResponse.cityId?.toInt() ?: "0".toInt()
            if (isCrossBorderCountry(mPrefs, countryId)) {
                addressViewModel.checkCrossBorderCharges(cityId, countryId)
            } else
                finishAddressFlow()
        }
        // The saved message is shown after either branch, unless the name had been blanked as
        // invalid.
        if (!mobileCleared)
            showMessage(
                mPrefs.getLocalizedString("addressSaved", R.string.address_saved_message)
            )
    }

    /**
     * The address is unwrapped from its Parcels wrapper, and a missing one gives null, meaning a
     * new address. The guest flag and the amount are read only when their keys exist, so the field
     * defaults (false and -1.0) stay otherwise.
     */
    private fun readArguments() {
        val savedPreferenceAddress = requireArguments().getParcelable<Parcelable>("address")
        address = Parcels.unwrap(savedPreferenceAddress)
        if (requireArguments().containsKey("IS_GUEST_CHECKOUT")) {
            isGuestCheckout = requireArguments().getBoolean("IS_GUEST_CHECKOUT", false)
        }
        if (requireArguments().containsKey("SHOPPING_BAG_VALUE")) {
            amountPayable = requireArguments().getDouble("SHOPPING_BAG_VALUE")
        }
        isFirstAddress =
            requireArguments().getBoolean("IS_FIRST_ADDRESS", false)
        // The arguments are cleared once read, so anything that reads them later sees an empty
        // bundle. A rebuild of this fragment takes these values from its saved instance state.
        arguments?.clear()
    }

    /**
     * Each factory ends in the three-argument newInstance or in newGuestInstance, so every
     * instance is built with the same argument keys.
     */
    companion object {

        /**
         * Edit/Save address
         * @param address: Address object to be edited
         * @param: isFirstAddress: is the first new address that is being created
         * */
        fun newInstance(address: AddressResponse?, isFirstAddress: Boolean, amountPayable: Double = -1.0): MiddleEastSaveAddressFragment {
            // IS_GUEST_CHECKOUT is not written here, so readArguments leaves guest mode off.
            val args = Bundle()
            args.putParcelable("address", Parcels.wrap(address))
            args.putBoolean("IS_FIRST_ADDRESS", isFirstAddress)
            args.putDouble("SHOPPING_BAG_VALUE", amountPayable)
            val fragment = MiddleEastSaveAddressFragment()
            fragment.arguments = args
            return fragment
        }
        /** The checkout's form (CheckoutActivity): the guest flag, the cart total and whether it is the first address. */
        fun newInstance(address: AddressResponse?, isGuestCheckout: Boolean, amountPayable: Double, isFirstAddress: Boolean): MiddleEastSaveAddressFragment =
            newGuestInstance(address, isGuestCheckout, amountPayable, isFirstAddress)

        /**
         * The legacy checkout's guest form (CheckoutFragment): [addressInteractor] is its host (a marker interface: nothing is
         * called on it); [isFromCheckout] reports back as for a first address.
         */
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(
            address: AddressResponse?,
            isGuestCheckout: Boolean,
            addressInteractor: com.ixdaro.ecommerce.product.checkout.AddressInteractor?,
            isFromCheckout: Boolean
        ): MiddleEastSaveAddressFragment = newGuestInstance(address, isGuestCheckout, -1.0, isFromCheckout)

        /** The form with no cart amount (CheckoutFragment): the address is kept locally and the screen pops. */
        fun newInstanceDefault(address: AddressResponse?, isFirstAddress: Boolean): MiddleEastSaveAddressFragment =
            newInstance(address, isFirstAddress)

        /** Save address for guest checkout
         * @param address: Address object to be edited
         * @param isGuestCheckout: is guest checkout the caller
         * */
        fun newGuestInstance(address: AddressResponse?, isGuestCheckout: Boolean, amountPayable: Double = -1.0, isFirstAddress: Boolean): MiddleEastSaveAddressFragment {
            // All four keys are written, so readArguments reads each one. The default amount of
            // -1.0 selects the keep-locally path in handleAddressSaved.
            val args = Bundle()
            args.putBoolean("IS_GUEST_CHECKOUT", isGuestCheckout)
            args.putParcelable("address", Parcels.wrap(address))
            args.putDouble("SHOPPING_BAG_VALUE", amountPayable)
            args.putBoolean("IS_FIRST_ADDRESS", isFirstAddress)
            val fragment = MiddleEastSaveAddressFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
