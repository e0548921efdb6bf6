package com.ixdaro.ecommerce.product.productdetails

import android.animation.ValueAnimator
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import com.g3.core.data.model.generic.ProductDiscountDetailsResponse
import com.g3.core.data.model.photoslurp.PhotoslurpResultResponse
import com.g3.core.data.model.product.ComboChildProductResponse
import com.g3.core.data.model.product.review.ReviewImageItem
import com.g3.core.viewmodel.pdpswipe.PdpSwipeViewModel
import com.ixdaro.ecommerce.common.analytics.adobe.BlogData
import com.ixdaro.ecommerce.databinding.FragmentPDPViewPagerBinding
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.v2.activereviews.models.ReviewerInfoResponse
import com.ixdaro.ecommerce.v2.cart.models.ContentResponse
import com.ixdaro.ecommerce.v2.product.models.CmsDiscountDetailsResponse
import com.ixdaro.ecommerce.v2.product.models.ContentDataResponse
import com.ixdaro.ecommerce.v2.product.models.Counts
import com.ixdaro.ecommerce.v2.product.models.GenericUrlManagerResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlShortnerResponse
import com.ixdaro.ecommerce.v2.product.models.ImagesOrVideo
import com.ixdaro.ecommerce.v2.product.models.MetadataResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductMasterDataDiscountDetailsResponse
import com.ixdaro.ecommerce.v2.product.models.Source
import com.ixdaro.ecommerce.v2.product.models.User
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment
import io.reactivex.disposables.CompositeDisposable

class PDPViewPagerFragment : BaseInteractorFragment(),
    ProductScreenContract.View , NotifyMeDialogFragment.NotifyMeDialogListener,
    FreeGiftBottomSheetInteractor {

    private var isAnimating = false
    private var productId: String? = null
    private var isDestroyed = false
    private var binding:FragmentPDPViewPagerBinding? = null
    private var animator: ValueAnimator? = null
    private var widgetType: String? = null
    lateinit var presenter: ProductDetailsPresenter
    private var pdpSwipeViewModel: PdpSwipeViewModel? = null
    private var shareUrl: String? = null
    private var blogData: BlogData? = null
    private var isLoaded = false
    private var composeView: ComposeView? = null
    private var intent: Intent? = null
    private var slug: String? = null
    private var addToCart = false
    private val items: MutableList<Any> = ArrayList()
    private var disposables: CompositeDisposable? = null
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches CREATED. The callback is empty, so any result from the launched
     * activity is dropped.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    // Mappers from the core data models to the app's v2 models.
    companion object {

            /**
             * Nested wrappers (Counts, ImagesOrVideo, Source, User) are always built, even when
             * the source sub-object is null. In that case all their fields are null. Consumers
             * should null-check the fields, not the wrappers.
             */
            fun mapPhotoslurpResult(result: PhotoslurpResultResponse): com.ixdaro.ecommerce.v2.product.models.Result {
            return com.ixdaro.ecommerce.v2.product.models.Result(
                result.b(),
                Counts(
                    result.c()?.a(),
                    result.c()?.b()
                ),
                result.d(),
                ImagesOrVideo(
                    mapImageUrl(result.e()?.a()),
                    mapImageUrl(result.e()?.b()),
                    mapImageUrl(result.e()?.c())
                ),
                result.f()?.map {
                    // The product list stays null when the source list is null. It is not replaced
                    // by an empty list.
                    mapProduct(it)
                },
                Source(
                    result.g()?.a(),
                    result.g()?.b(),
                    result.g()?.c(),
                    result.g()?.d()
                ),
                result.h(),
                result.i(),
                User(
                    result.j()?.a(),
                    result.j()?.b(),
                    result.j()?.c(),
                ),
                ImagesOrVideo(
                    mapImageUrl(result.k()?.a()),
                    mapImageUrl(result.k()?.b()),
                    mapImageUrl(result.k()?.c())
                )
            )
        }

        /**
         * reviewerInfo is always a non-null ReviewerInfoResponse. When the source reviewer is
         * missing, all four fields are null.
         */
        fun mapReviewImage(reviewImage: ReviewImageItem): com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImageItem{
            return com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImageItem(
                reviewId = reviewImage.b(),
                rating = reviewImage.g(),
                review = reviewImage.h(),
                reviewerInfo = ReviewerInfoResponse(
                    reviewerName = reviewImage.i()?.b(),
                    countryCode = reviewImage.i()?.a(),
                    email = reviewImage.i()?.c(),
                    id = reviewImage.i()?.d()
                ),
                comment = reviewImage.d(),
                productId = ArrayList(reviewImage.e().orEmpty()),
                imageId = reviewImage.j(),
                timeDuration = reviewImage.c(),
                title = reviewImage.f()
            )
        }

        /**
         * A null input map returns an empty map, never null. Each call builds a new map, so later
         * changes to the input are not reflected.
         */
        fun mapDiscountDetails(cmsDiscountDetails: HashMap<Any, ProductDiscountDetailsResponse?>?): HashMap<Any, ProductMasterDataDiscountDetailsResponse> {
            val cmsDiscountDetailsMap: HashMap<Any, ProductMasterDataDiscountDetailsResponse> = HashMap()
            // Keys are copied unchanged. A null value still gets an entry, with a
            // DiscountValueResponse and FreeProductsResponse whose fields are all null and null
            // cmsDetails. Only a null map skips entries.
            cmsDiscountDetails?.forEach { (key, discountDetails) ->
                val cmsDetails = discountDetails?.b()?.map {
                    // Each entry gets a fresh empty ContentResponse, since that field is not
                    // carried over from the source.
                    CmsDiscountDetailsResponse(
                        ContentResponse(),
                        it?.c(),
                        it?.d(),
                        MetadataResponse(it?.e()?.a())
                    )
                }
                val v2CmsDiscountDetails = ProductMasterDataDiscountDetailsResponse(
                    discountValue = com.ixdaro.ecommerce.v2.product.models.DiscountValueResponse(discountDetails?.c()?.a(),
                    freeProducts = com.ixdaro.ecommerce.v2.product.models.FreeProductsResponse(
                        discountDetails?.c()?.b()?.b(),
                        discountDetails?.c()?.b()?.c()
                    )),
                    cmsDetails = cmsDetails
                )
                cmsDiscountDetailsMap[key] = v2CmsDiscountDetails
            }
            return cmsDiscountDetailsMap
        }

        fun mapComboChildProduct(comboChild: ComboChildProductResponse?): Product {
            if(comboChild != null){
                // Every argument up to productBadgeTextImg is positional, so each slot must line
                // up with the Product constructor's parameter order. Inserting or removing one
                // shifts every later value into the wrong field. The literal null, false and
                // Product() slots are fixed values and do not come from comboChild.
                return Product(mapAssets(comboChild.c()),
                    com.ixdaro.ecommerce.v2.product.models.ProductBrandResponse(comboChild.d()?.a()),
                    comboChild.g()?.map {
                        // Arguments are passed as a, c, b, not a, b, c. The order follows the
                        // ProductCategoryResponse constructor, so keep it when editing.
                        com.ixdaro.ecommerce.v2.product.models.ProductCategoryResponse(it?.a(),it?.c(),it?.b())
                    },
                    comboChild.h()?.map {
                        // A null element in the CMS list still produces a ProductCmsResponse, with
                        // every field null and an empty MetadataResponse.
                        com.ixdaro.ecommerce.v2.product.models.ProductCmsResponse(it?.d(),
                            it?.f(),
                            com.ixdaro.ecommerce.v2.product.models.AttributesResponse(
                                it?.b()?.c(),
                                it?.b()?.d(),
                                it?.b()?.f(),
                                it?.b()?.e(),
                                it?.b()?.b(),
                                it?.b()?.a(),
                            ),
                            ContentDataResponse(
                                it?.c()?.c(),
                                it?.c()?.d(),
                                it?.c()?.k(),
                                it?.c()?.g(),
                                it?.c()?.i(),
                                it?.c()?.f(),
                                it?.c()?.s(),
                                it?.c()?.l(),
                                it?.c()?.q(),
                                it?.c()?.p(),
                                it?.c()?.h(),
                                it?.c()?.t(),
                                it?.c()?.b(),
                                it?.c()?.o()?.toList()
                            ),
                            MetadataResponse()
                        )
                        },
                    comboChild.p(),
                    comboChild.v(),
                    comboChild.E(),
                    comboChild.A(),
                    Product(),
                    comboChild.w(),
                    mapProductMeta(comboChild.B()),
                    comboChild.M(),
                    GenericUrlShortnerResponse(comboChild.n()?.b(), comboChild.n()?.a()),
                    GenericUrlManagerResponse(comboChild.R()?.b(), comboChild.R()?.a()),
                    comboChild.q(),
                    comboChild.D(),
                    comboChild.H(),
                    null,
                    comboChild.k(),
                    comboChild.l(),
                    null,
                    null,
                    comboChild.u(),
                    comboChild.N(),
                    comboChild.J(),
                    false,
                    comboChild.p(),
                    comboChild.F(),
                    comboChild.O(),
                    comboChild.P(),
                    null,
                    comboChild.e(),
                    null,
                    comboChild.x(),
                    comboChild.j(),
                    null,
                    null,
                    comboChild.y(),
                    comboChild.t(),
                    comboChild.r(),
                    comboChild.s(),
                    comboChild.T(),
                    comboChild.o(),
                    null,
                    comboChild.i(),
                    comboChild.L()?.toTypedArray(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    comboChild.z(),
                    null,
                    null,
                    null,
                    comboChild.Q(),
                    comboChild.U(),
                    productBadgeTextImg = comboChild.S()
                    )
            }
                // A null combo child yields an empty Product() rather than null, so callers always
                // get a non-null Product. They cannot tell "no child" from "child with no data"
                // without checking fields.
                return Product()
        }
    }


}
