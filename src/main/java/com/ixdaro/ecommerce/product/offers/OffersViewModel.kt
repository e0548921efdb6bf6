package com.ixdaro.ecommerce.product.offers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.v2.offers.models.response.ActiveOffersResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * The view model of the offers screen, over its repository: the active offers of a category, and whether there
 * are any (false too when they fail to load), which the screen shows as its empty state.
 */
class OffersViewModel @Inject constructor(
    private val offersRepository: OffersRepository
) : BaseViewModel() {

    private val offersAvailable = MutableLiveData<Boolean>()

    fun getOffersAvailable(): LiveData<Boolean> = offersAvailable

    fun getActiveOffers(categoryId: String): LiveData<List<ActiveOffersResponse>> {
        val offers = MutableLiveData<List<ActiveOffersResponse>>()
        addDisposable(
            offersRepository.getActiveOffers(categoryId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    offers.value = it
                    offersAvailable.value = it.isNotEmpty()
                }, {
                    offersAvailable.value = false
                    handleError(it)
                })
        )
        return offers
    }
}
