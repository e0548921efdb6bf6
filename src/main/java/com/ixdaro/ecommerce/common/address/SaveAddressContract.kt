package com.ixdaro.ecommerce.common.address

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
import com.ixdaro.ecommerce.common.response.address.CityResponse
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse

/**
 * Contract between the save-address screen and its presenter: the presenter saves the address and
 * loads the cities the form offers.
 */
class SaveAddressContract {
    interface View: BaseView<Presenter> {
        fun showError(error:String)
        fun handleAddressSaved(addressResponse: AddressResponse)
        /**
         * showCities and showCityOptions both take the city list; the view decides how each is
         * presented.
         */
        fun showCities(cities: List<CityResponse>)
        fun showCityOptions(cities: List<CityResponse>)
    }

    interface Presenter: BasePresenter {
        fun attachView(view: View)
        /** The cities of the user's country: to showCityOptions when [showOptions], else to showCities. */
        fun loadCities(showOptions: Boolean)
        fun saveAddress(addressResponse: AddressResponse)
    }
}
