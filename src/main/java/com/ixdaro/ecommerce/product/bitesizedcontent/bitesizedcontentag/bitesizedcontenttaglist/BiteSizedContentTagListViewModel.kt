/*
 * Loads a tag's bite-sized contents from the repository and publishes them as LiveData for the
 * list fragment. fetchBiteSizedContents runs the request on the IO scheduler, delivers the list to
 * contents on the main thread, and passes failures to handleError. Each call adds its own
 * subscription through addDisposable, and whichever result arrives last is the one contents holds.
 */
package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.repository.bitesizedcontent.BiteSizedContentTagListRepository
import com.ixdaro.ecommerce.v2.bitesizedcontent.models.BiteSizedContent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The view model of a tag's bite-sized content list, over its repository. */
class BiteSizedContentTagListViewModel @Inject constructor(
    private val biteSizedContentTagListRepository: BiteSizedContentTagListRepository
) : BaseViewModel() {

    private val mutableContents: MutableLiveData<List<BiteSizedContent>> = MutableLiveData()
    val contents: LiveData<List<BiteSizedContent>> = mutableContents

    fun fetchBiteSizedContents(tag: String) {
        addDisposable(biteSizedContentTagListRepository.fetchBiteSizedContents(tag)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mutableContents.setValue(it) }, { e -> handleError(e) }))
    }
}
