package com.ixdaro.ecommerce.product.productdetails.reviews

import android.os.Parcelable
import com.ixdaro.ecommerce.v2.activereviews.models.ActiveReviewsDataDataResponse
import com.ixdaro.ecommerce.v2.activereviews.models.ActiveReviewsMeta
import com.ixdaro.ecommerce.v2.activereviews.models.ReviewerInfoResponse
import kotlinx.android.parcel.Parcelize

/**
 * One review photo as the image screens show it (the grid, the full-screen pager): the photo
 * ([imageId], its link), the review it belongs to ([reviewId], [rating], [review] text, [title],
 * [comment], [timeDuration] = when it was written, [reviewerInfo]) and what the details screen
 * needs to page further ([productId]s, [productTag], [remainingCount]). Parcelable so a list of
 * them travels in the details screen's intent.
 */
@Parcelize
data class ReviewImageItem(
    var reviewId: String? = null,
    var rating: Int? = null,
    var review: String? = null,
    var reviewerInfo: ReviewerInfoResponse? = null,
    var comment: String? = null,
    var productId: ArrayList<String?>? = null,
    var imageId: String? = null,
    var timeDuration: String? = null,
    var title: String? = null,
    var productTag: String? = null,
    var customerId: String? = null,
    var customerName: String? = null,
    var remainingCount: Int = 0,
    var imagePosition: Int = 0,
) : Parcelable

/** A review with photos as one image item: its first photo, with the review's text, rating, date and writer. */
fun ActiveReviewsDataDataResponse.toReviewImageItem(productIds: List<String>, productTag: String?) = ReviewImageItem(
    reviewId = reviewId,
    rating = rating,
    review = reviewContent,
    reviewerInfo = reviewerInfo,
    productId = ArrayList(productIds),
    imageId = meta?.getNonBlankImages()?.firstOrNull(),
    timeDuration = createdAt,
    title = reviewTitle,
    productTag = productTag,
    customerId = reviewerId,
    customerName = reviewerInfo?.reviewerName,
)

/** The review an image item came from, as the review pages hold it (the items a screen already shows are its first page). */
fun ReviewImageItem.toActiveReview() = ActiveReviewsDataDataResponse(
    reviewId = reviewId,
    rating = rating,
    reviewContent = review,
    reviewTitle = title,
    reviewerId = customerId,
    reviewerInfo = reviewerInfo,
    createdAt = timeDuration,
    meta = ActiveReviewsMeta(images = imageId?.let { arrayListOf(it) }),
)
