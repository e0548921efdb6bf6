/*
 * Pairs a view that the presenter fills one field at a time with the presenter that loads a look
 * by slug and sends chosen products to the bag. The view reports selection toggles and product
 * taps by list position.
 */
package com.ixdaro.ecommerce.product.lookbook

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
import com.ixdaro.ecommerce.v2.lookbook.models.LookDataResponse
import com.ixdaro.ecommerce.v2.lookbook.models.LookbookDataResponse
import com.ixdaro.ecommerce.v2.product.models.RelationalDataObjectResponse

/** A look's details screen (LookBookDetailsFragment) and the presenter that loads the look and adds its products to the bag. */
interface LookbookDetailsContract {

    /**
     * Typed on a nullable Presenter; the presenter calls setPresenter(this) on its view at
     * construction.
     */
    interface View : BaseView<Presenter?> {
        fun setLookbookName(lookbookName: String)

        fun showCategoryName(lookbookCategoryName: String)

        fun showDescription(lookbookDescription: String)

        fun showInstructions(lookbookInstructions: String)

        fun showLookImage(imageUrl: String)

        fun showVideos(mediaItemVideos: List<Any?>)

        fun hideVideos()

        fun showRecommendedLooks(recommendedLooksList: List<LookDataResponse>)

        fun showProducts(products: List<RelationalDataObjectResponse>)

        fun toggleProductSelection(position: Int)

        fun onProductsAdded(products: List<RelationalDataObjectResponse>)

        /**
         * Called with the whole look book before the separate show calls for its first look.
         */
        fun onLookbookLoaded(lookBookMaster: LookbookDataResponse)

        fun openProductDetails(position: Int, view: android.view.View)

        fun showHostMessage(text: String)

        fun navigateToCart(lookbookName: String, lookbookCategory: String)
    }

    interface Presenter : BasePresenter {
        fun loadLookbook(slug: String)

        fun getLookbookSlug(): String?

        fun addProductsToCart(products: List<RelationalDataObjectResponse>)

        /**
         * In the presenter shown, this cancels its requests and releases the view.
         */
        fun detachView()
    }
}
