/*
 * Registers itself with its view on construction, then drives that view through loadLookbook and
 * addProductsToCart. Each of these shows loading, runs its request on the io scheduler and reports
 * back on the main thread. Only the first look in the response is shown, and its category name is
 * looked up by the look's categoryId in the response's relational data. detachView cancels the
 * requests and drops the view, after which each view call does nothing.
 */
package com.ixdaro.ecommerce.product.lookbook

import com.google.gson.Gson
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.domain.AddProductToCartUseCase
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.lookbook.models.LookbookMasterResponse
import com.ixdaro.ecommerce.v2.product.models.RelationalDataObjectResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads a look by its slug and shows it (name, category, description, picture, its products, which start selected when
 * in stock), and adds the chosen products to the bag. Every request joins the screen's disposables.
 */
class LookbookDetailPresenter(
    private var view: LookbookDetailsContract.View?,
    private val compositeDisposable: CompositeDisposable,
    private val gson: Gson,
    private val addProductToCartUseCase: AddProductToCartUseCase,
    private val firebase: Firebase,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val addV2ProductToCartUseCase: AddV2ProductToCartUsecase
) : LookbookDetailsContract.Presenter {

    /**
     * Stored as soon as loading starts, even if the request later fails; getLookbookSlug returns
     * it.
     */
    private var lookbookSlug: String? = null

    init {
        // The view receives this presenter here, so whoever builds the presenter needs no separate
        // setPresenter call.
        view?.setPresenter(this)
    }

    override fun loadLookbook(slug: String) {
        lookbookSlug = slug
        view?.showLoading()
        compositeDisposable.add(
            v2RemoteDataStore.getProductBySlug(slug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    // A response of another type yields null here and goes to the no-data branch
                    // instead of throwing.
                    val lookbookData = (response as? LookbookMasterResponse)?.lookbookDataResponse
                    val look = lookbookData?.lookDataResponses?.firstOrNull()
                    // A missing look book and a look book with no looks both end here, after
                    // loading was already hidden.
                    if (lookbookData == null || look == null) {
                        view?.showHostMessage("No data found")
                        return@subscribe
                    }
                    // The whole look book goes to the view before the separate show calls for its
                    // first look.
                    view?.onLookbookLoaded(lookbookData)
                    val content = look.cms?.firstOrNull()?.content
                    // Title first, then name, then empty: content with no title and the name
                    // "Summer" shows "Summer".
                    view?.setLookbookName(content?.title ?: content?.name ?: "")
                    // An unknown categoryId, or no category map, shows an empty category name.
                    val category = lookbookData.relationalData?.categories?.get(look.categoryId)
                    view?.showCategoryName(category?.cms?.firstOrNull()?.content?.name ?: "")
                    view?.showDescription(content?.description ?: "")
                    view?.showInstructions(content?.shortDescription ?: "")
                    val asset = look.getFirstAsset()
                    // Image from the asset's imageUrl.url, else its plain url, else an empty
                    // string.
                    view?.showLookImage(asset?.imageUrl?.url ?: asset?.url ?: "")
                    view?.hideVideos()
                    // Every product in the relational data map; an absent map gives an empty list.
                    view?.showProducts(lookbookData.relationalData?.products?.values?.toList().orEmpty())
                }, { throwable ->
                    NetworkUtil.handleError(throwable, view, "getLookbookBySlug", null)
                })
        )
    }

    override fun getLookbookSlug(): String? = lookbookSlug

    override fun addProductsToCart(products: List<RelationalDataObjectResponse>) {
        view?.showLoading()
        compositeDisposable.add(
            addV2ProductToCartUseCase.addRelationalProductsToCart(products, true, null, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    // The list passed in is reported back, so the view knows which products were
                    // sent.
                    view?.onProductsAdded(products)
                }, { throwable ->
                    NetworkUtil.handleError(throwable, view, "addLookbookProductsToCart", null)
                })
        )
    }

    override fun detachView() {
        // This composite was passed in, so clearing it also cancels anything else added to it. It
        // is cleared rather than disposed, so it can still take new requests.
        compositeDisposable.clear()
        view = null
    }
}
