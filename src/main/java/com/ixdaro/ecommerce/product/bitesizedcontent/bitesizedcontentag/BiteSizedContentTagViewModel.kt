/*
 * Loads the tag list through the repository and publishes it as LiveData.
 * fetchBiteSizedContentTagList raises the loading state and runs the request on the io scheduler.
 * The result is delivered on the main thread, where the loading state is lowered and a non-null
 * response is stored. Errors go to handleError.
 */
package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.repository.bitesizedcontent.BiteSizedContentTagRepository
import com.ixdaro.ecommerce.v2.bitesizedcontent.models.BiteSizedContentTagResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BiteSizedContentTagViewModel(private val tagRepository: BiteSizedContentTagRepository) :
    BaseViewModel() {

    private val mutableResponse: MutableLiveData<BiteSizedContentTagResponse> = MutableLiveData()
    val response: LiveData<BiteSizedContentTagResponse> = mutableResponse

    fun fetchBiteSizedContentTagList() {
        loadingStateRelay().accept(LoadingViewState(true))
        addDisposable(tagRepository.fetchBiteSizedContentTags()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ tagResponse ->
                loadingStateRelay().accept(LoadingViewState(false))
                tagResponse?.let {
                    // setValue must run on the main thread, which observeOn guarantees. A null
                    // response is skipped, so observers keep the previous value.
                    mutableResponse.setValue(tagResponse)
                }
            }, { e -> handleError(e) }))
    }
}
