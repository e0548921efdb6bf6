/*
 * Loads one bite-sized content item by id from the repository and publishes it as content for the
 * description fragment. The request runs on the IO scheduler and its result is set on the main
 * thread. Errors go to handleError and leave content as it was. Each call registers its
 * subscription through addDisposable.
 */
package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.repository.bitesizedcontent.BiteSizedContentDescriptionRepository
import com.ixdaro.ecommerce.v2.bitesizedcontent.models.BiteSizedContent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The view model of one bite-sized content item, over its repository. */
class BiteSizedContentDescriptionViewModel @Inject constructor(
    private val biteSizedContentDescriptionRepository: BiteSizedContentDescriptionRepository
) : BaseViewModel() {

    private val mutableContent: MutableLiveData<BiteSizedContent> = MutableLiveData()
    val content: LiveData<BiteSizedContent> = mutableContent

    fun fetchBiteSizedContent(id: String) {
        addDisposable(biteSizedContentDescriptionRepository.fetchBiteSizedContent(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mutableContent.setValue(it) }, { e -> handleError(e) }))
    }
}
