/*
 * Submits one product review with optional photos. The view model is built by hand from the item
 * id, preferences and vendor code, and takes its data store from the app component in init.
 * submitReview uploads each photo in turn and keeps their links in order. It then posts the review
 * with those links and the stored user's details, reporting loading, success or error through
 * postReview.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.response.product.ProductReviewsResponse
import com.ixdaro.ecommerce.v2.profile.models.ProfilePictureUploadResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject

class WriteReviewViewModel(
    private val reviewItemId: String,
    private val mPrefs: SharedPreferencesManager,
    private val vendorCode: String?
) : BaseViewModel() {

    init {
        // Injection runs here, before any method can be called, so v2RemoteDataStore is ready for
        // submitReview.
        App.appComponent().inject(this)
    }

    /**
     * A lateinit field with no initializer, so the value injected by the init block above is not
     * overwritten.
     */
    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    private val postReview = MutableLiveData<Result<Any>>()

    fun postReviewLiveData(): LiveData<Result<Any>> = postReview

    /** Uploads the photos one after another, then posts the review of the item with their links. */
    fun submitReview(rating: Float, title: String, content: String, productName: String?, photos: List<File>) {
        // Uses setValue, so submitReview must be called on the main thread.
        postReview.value = Result.loading()
        // The user is read once at submit time; with no stored user, the reviewer id and contact
        // fields are sent as null.
        val user = mPrefs.getUser()
        // concatMapSingle uploads one photo at a time and keeps their order, so the links match
        // the photos. Each upload contributes its first returned URL, or empty when that is null.
        // With no photos, the review is posted at once with an empty link list. Any failed upload
        // fails the chain, and no review is posted.
        Observable.fromIterable(photos)
            .concatMapSingle { photo -> v2RemoteDataStore.uploadImage(photo, null, true).map { (it as List<ProfilePictureUploadResponse>).first().url.orEmpty() } }
            .toList()
            .flatMap { links ->
                v2RemoteDataStore.submitProductReview(
                    ProductReviewsResponse(
                        itemId = reviewItemId, itemType = "product", rating = rating, reviewTitle = title,
                        reviewContent = content, reviewerId = user?.userId, vendorCode = vendorCode,
                        meta = ProductReviewsResponse.Meta(productName, ArrayList(links)),
                        reviewerInfo = ProductReviewsResponse.ReviewerInfo(user?.email, user?.firstName, user?.phoneNumber)
                    )
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ postReview.value = Result.success(it) }, { postReview.value = Result.error(it.message, throwable = it) })
            .also { addDisposable(it) }
    }
}
