/*
 * Holds the state of an address form: the country, city and state choices, the cart and address
 * set by the caller, and the LiveData streams the screen observes. Loads and saves go through the
 * repository with the request tag. Each callback clears the loading indicator on success and
 * publishes the data, or passes the message to handleError on failure. validateAndBuildAddress
 * checks the fields in a fixed order, posts the first failure to the error stream, and returns the
 * built address only when every check passes. The cross-border check ends in either the
 * crossBorder signal or the delivery signal.
 */
package com.ixdaro.ecommerce.common.address

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.response.address.CityResponse
import com.ixdaro.ecommerce.common.response.address.StateResponse
import com.ixdaro.ecommerce.common.utility.Validator
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.compareCartCounts
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse

class AddressViewModel(
    private val repository: AddressRepository,
    private val prefs: SharedPreferencesManager
) : BaseViewModel() {

    /**
     * These lateinit fields have no default, so reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedISDCodeCountryData: CountryAndLanguageResponseItem
    lateinit var selectedCountry: CountryAndLanguageResponseItem
    lateinit var selectedCity: CityResponse
    /**
     * Each selection id stays -1 until its setter runs; only selectedStateId has a getter here.
     */
    private var selectedStateId = -1
    private var selectedCityId = -1
    private var selectedCountryId = -1
    /**
     * This is the cart given through setCartMasterResponse. checkCrossBorderCharges compares the
     * counts of this cart, not those of the response it receives.
     */
    private var cartMasterResponse: CartMasterResponse? = null
    /**
     * This is the address stored by setAddressResponse; addressResult returns an empty
     * AddressResponse when it is null.
     */
    private var addressResponse: AddressResponse? = null

    /**
     * List of all countries available
     */
    private val countryListLive = MutableLiveData<List<CountryAndLanguageResponseItem>>()
    /**
     * Each LiveData pair keeps the mutable side private and exposes a read-only view through a
     * getter, so only this class posts values.
     */
    private val countryList: LiveData<List<CountryAndLanguageResponseItem>> = countryListLive

    /**
     * List of all states of user's selected country
     */
    val stateListLive = MutableLiveData<List<StateResponse>>()
    /**
     * stateListLive is public, unlike the other streams, because StateListCallback writes state
     * results into it directly.
     */
    private val stateList: LiveData<List<StateResponse>> = stateListLive

    /**
     * List of all cities of user's selected country and state
     */
    private val cityListLive = MutableLiveData<List<CityResponse>>()
    private val cityList: LiveData<List<CityResponse>> = cityListLive
    private val errorLive = MutableLiveData<String>()
    private val error: LiveData<String> = errorLive
    private val newAddressLive = MutableLiveData<AddressResponse>()
    private val newAddress: LiveData<AddressResponse> = newAddressLive
    private val updatedAddressLive = MutableLiveData<AddressResponse>()
    private val updatedAddress: LiveData<AddressResponse> = updatedAddressLive
    private val crossBorderLive = MutableLiveData<Boolean>()
    private val crossBorder: LiveData<Boolean> = crossBorderLive
    private val deliveryLive = MutableLiveData<Boolean>()
    private val delivery: LiveData<Boolean> = deliveryLive

    /**
     * Copies the validated form fields into a new AddressResponse. The id is set only when
     * addressId is non-null, so a new address keeps the id of the empty object. Country and city
     * ids become strings (12 becomes "12"), and isDefault becomes "true" or "false".
     */
    private fun buildAddressResponse(
        addressId: String?,
        name: String,
        countryISDCode: String,
        mobileNumber: String,
        emailId: String,
        countryId: Int,
        countryName: String,
        cityId: Int,
        cityName: String,
        apartment: String,
        area: String,
        address: String,
        typeOfAddress: String,
        isDefault: Boolean
    ): AddressResponse {
        val addressResponse = AddressResponse()
        if (addressId != null) {
            addressResponse.id = addressId
        }
        addressResponse.name = name
        addressResponse.countryCode = countryISDCode
        addressResponse.phoneNumber = mobileNumber
        addressResponse.email = emailId
        addressResponse.countryId = countryId.toString()
        addressResponse.countryName = countryName
        addressResponse.cityId = cityId.toString()
        addressResponse.cityName = cityName
        addressResponse.apartment = apartment
        addressResponse.area = area
        addressResponse.location = address
        addressResponse.addressType = typeOfAddress
        addressResponse.defaultFlag = isDefault.toString()
        return addressResponse
    }

    /**
     * Asks the repository about cross-border charges and sends only selectedCityId. A successful
     * response with non-null data sets delivery for logged-in users. For guests it sets
     * crossBorder when the second value from compareCartCounts is true, and delivery otherwise. A
     * success whose response or data is null sets neither signal.
     */
    fun checkCrossBorderCharges(
        selectedCityId: Int,
        selectedCountryId: Int
    ) {
        loadingState().accept(LoadingViewState(true))
        repository.checkCrossBorderCharges(
            selectedCityId,
            requestTag()
        ) { result ->
            when (result.status) {
                Result.Status.SUCCESS -> {
                    loadingState().accept(LoadingViewState(false))
                    val response =
                        result.data as CartMasterResponse?
                    response?.let {
                        response.getData()?.let {
                            if (!prefs.isLoggedIn()) {
                                // The comparison reads the cart held from setCartMasterResponse,
                                // not the response just returned, and uses prefs as the other
                                // side.
                                if (cartMasterResponse.compareCartCounts(
                                        prefs
                                    ).second
                                ) {
                                    crossBorderLive.value = true
                                } else {
                                    deliveryLive.value = true
                                }
                            } else {
                                deliveryLive.value = true
                            }
                        }
                    }

                }
                Result.Status.ERROR -> {
                    handleError(result.message)
                }
                else -> {
                }
            }
        }
    }

    fun getCityList(): LiveData<List<CityResponse>> {
        return cityList
    }

    /**
     * Both ids are optional and default to null. They go to the repository as countryId then
     * stateId, the reverse of this method's parameter order.
     */
    fun loadCityList(stateId: Int? = null, countryId: Int? = null) {
        loadingState().accept(LoadingViewState(true))
        repository.getCityList(
            countryId,
            stateId,
            requestTag()
        ) { result ->
            when (result.status) {
                Result.Status.SUCCESS -> {
                    loadingState().accept(LoadingViewState(false))
                    (result.data as List<CityResponse>?)?.let {
                        cityListLive.value = it
                    }
                }
                Result.Status.ERROR -> {
                    handleError(result.message)
                }
                else -> {
                }
            }
        }
    }

    fun getCountryList(): LiveData<List<CountryAndLanguageResponseItem>> {
        return countryList
    }

    /**
     * Loads every country with the same pattern as loadCityList and publishes to the country
     * stream only when the list is non-null.
     */
    fun loadCountryList() {
        loadingState().accept(LoadingViewState(true))
        repository.getCountryList(
            requestTag()
        ) { result ->
            when (result.status) {
                Result.Status.SUCCESS -> {
                    loadingState().accept(LoadingViewState(false))
                    (result.data as List<CountryAndLanguageResponseItem>?)?.let {
                        countryListLive.value = it
                    }
                }
                Result.Status.ERROR -> {
                    handleError(result.message)
                }
                else -> {

                }
            }
        }
    }

    fun getNewAddress(): LiveData<AddressResponse> {
        return newAddress
    }

    fun getError(): LiveData<String> {
        return error
    }

    fun getDelivery(): LiveData<Boolean> {
        return delivery
    }

    fun getCartMasterResponse(): CartMasterResponse? {
        return cartMasterResponse
    }

    fun getAddressResponse(): AddressResponse? {
        return addressResponse
    }

    /** The address the flow ends with: the one saved and selected (setAddressResponse), else an empty one. */
    fun addressResult(): AddressResponse = addressResponse ?: AddressResponse()

    fun getSelectedStateId(): Int {
        return selectedStateId
    }

    fun getCrossBorder(): LiveData<Boolean> {
        return crossBorder
    }

    fun getStateList(): LiveData<List<StateResponse>> {
        return stateList
    }

    fun getUpdatedAddress(): LiveData<AddressResponse> {
        return updatedAddress
    }

    /**
     * Chooses between create and update by the address id. A null or blank idValue calls
     * addAddress and publishes the result on newAddress. Any other id calls saveOrUpdateAddress
     * and publishes on updatedAddress, so observers can tell a new address from an edited one by
     * which stream fires.
     */
    fun saveOrUpdateAddress(addressResponse: AddressResponse) {
        loadingState().accept(LoadingViewState(true))
        if (addressResponse.idValue.isNullOrBlank()) {
            repository.addAddress(
                addressResponse,
                requestTag()
            ) { result ->
                when (result.status) {
                    Result.Status.SUCCESS -> {
                        loadingState().accept(LoadingViewState(false))
                        (result.data as AddressResponse?)?.let {
                            newAddressLive.value = it
                        }
                    }
                    Result.Status.ERROR -> {
                        handleError(result.message)
                    }
                    else -> {
                    }
                }
            }
        } else {
            repository.saveOrUpdateAddress(
                addressResponse,
                requestTag()
            ) { result ->
                when (result.status) {
                    Result.Status.SUCCESS -> {
                        loadingState().accept(LoadingViewState(false))
                        (result.data as AddressResponse?)?.let {
                            updatedAddressLive.value = it
                        }
                    }
                    Result.Status.ERROR -> {
                        handleError(result.message)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    fun setCartMasterResponse(cartMasterResponse: CartMasterResponse?) {
        this.cartMasterResponse = cartMasterResponse
    }

    fun setAddressResponse(addressResponse: AddressResponse?) {
        this.addressResponse = addressResponse
    }

    fun setSelectedCountryId(selectedCountryId: Int) {
        this.selectedCountryId = selectedCountryId
    }

    fun setSelectedCityId(selectedCityId: Int) {
        this.selectedCityId = selectedCityId
    }


    fun setSelectedStateId(selectedStateId: Int) {
        this.selectedStateId = selectedStateId
    }

    /**
     * Checks the form fields in a fixed order and stops at the first failure, posting its
     * localized message to the error stream and returning null. For example, an empty name
     * together with an empty email posts only the enter-name message. When every check passes, it
     * returns the built address without calling the repository; saving is a separate call to
     * saveOrUpdateAddress.
     */
    fun validateAndBuildAddress(
        addressId: String?,
        name: String,
        countryISDCode: String,
        mobileNumber: String,
        mobileNumberRegEx: String,
        emailId: String,
        countryId: Int,
        countryName: String,
        cityId: Int,
        cityName: String,
        apartment: String,
        area: String,
        address: String,
        typeOfAddress: String,
        isDefault: Boolean
    ): AddressResponse? {
        val addressResponse: AddressResponse
        when {
            name.isEmpty() -> {
                errorLive.value =
                    prefs.getLocalizedString("validationEnterName",
                        R.string.please_enter_your_name)
            }
            !Validator.isValidName(name) -> {
                errorLive.value =
                    prefs.getLocalizedString("validationValidName",
                        R.string.please_enter_valid_name)
            }
            countryISDCode.isEmpty() -> {
                errorLive.value =
                    prefs.getLocalizedString("validationValidISDCode",
                        R.string.please_select_country_isd_code)
            }
            mobileNumber.isEmpty() -> {
                errorLive.value =
                    prefs.getLocalizedString("validationEnterMobNo",
                        R.string.please_enter_mobile_number)
            }
            // The pattern check runs only when a regex is supplied, so a blank mobileNumberRegEx
            // accepts any non-empty number.
            mobileNumberRegEx.isNotBlank() && !Validator.isValidMobileNumber(
                mobileNumber,
                mobileNumberRegEx
            ) -> {
                errorLive.value =
                    prefs.getLocalizedString("validationValidMobNo",
                        R.string.please_enter_valid_mobile_number)
            }
            emailId.isEmpty() -> {
                errorLive.value =
                    prefs.getLocalizedString("validationEnterEmailId",
                        R.string.please_enter_email_id)
            }
            !Validator.isValidEmail(emailId) -> {
                errorLive.value =
                    prefs.getLocalizedString("validationValidEmailId",
                        R.string.please_enter_valid_email_id)
            }
            // A country or city counts as unselected when its id is 0 or its name is blank, and
            // both cases post the same message.
            countryId == 0 -> {
                errorLive.value = prefs.getLocalizedString("validationValidCountry",
                    R.string.please_select_country)
            }
            countryName.isBlank() -> {
                errorLive.value = prefs.getLocalizedString("validationValidCountry",
                    R.string.please_select_country)
            }
            cityId == 0 -> {
                errorLive.value = prefs.getLocalizedString("validationValidCity",
                    R.string.please_select_city)
            }
            cityName.isBlank() -> {
                errorLive.value =
                    prefs.getLocalizedString("validationValidCity", R.string.please_select_city)
            }
            // Apartment and area use isBlank, so whitespace alone fails. The address check below
            // uses isEmpty, so only an empty string fails there.
            apartment.isBlank() -> {
                errorLive.value = prefs.getLocalizedString("validationEnterApartment",
                    R.string.please_enter_apartment)
            }
            area.isBlank() -> {
                errorLive.value =
                    prefs.getLocalizedString("validationEnterArea", R.string.please_enter_area)
            }
            address.isEmpty() -> {
                errorLive.value = prefs.getLocalizedString("validationValidAddress",
                    R.string.please_enter_address)
            }
            else -> {
                addressResponse = buildAddressResponse(
                    addressId,
                    name,
                    countryISDCode,
                    mobileNumber,
                    emailId,
                    countryId,
                    countryName,
                    cityId,
                    cityName,
                    apartment,
                    area,
                    address,
                    typeOfAddress,
                    isDefault
                )
                return addressResponse
            }
        }
        // This is reached after any failed check, and the error stream already carries the reason.
        return null
    }


}
