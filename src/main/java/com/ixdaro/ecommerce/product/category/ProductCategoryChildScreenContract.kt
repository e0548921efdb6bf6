package com.ixdaro.ecommerce.product.category

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
import com.g3.community_core.data.model.post.PostResponse
import com.ixdaro.ecommerce.newwidget.photoslurpcarousel.PhotoslurpCarouselAdapter
import com.ixdaro.ecommerce.newwidget.photoslurpgridtwo.PhotoSlurpGridTwoChildAdapter
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse

/**
 * One product-category tab (ProductCategoryFragment) and the presenter that loads its products and
 * adds them to the bag or the wishlist.
 */
interface ProductCategoryChildScreenContract {

    interface View : BaseView<Presenter?> {
        fun showProgress()

        fun hideProgress()

        fun onProductsLoaded(productDataList: List<Product>, forMore: Boolean, totalProductCount: Int)

        fun onFiltersLoaded(listOfFilterTag: List<FilterTagResponse>)

        fun onProductSelected(product: ProductResponse?, source: String?, category: String, subCategory: String)

        fun onAddToWishlist(product: Product)

        fun onRemoveFromWishlist(product: Product)

        fun showPreOrderOutOfStockDialog(isLoggedIn: Boolean)

        fun showPreOrderDialog(productId: String)

        // The widgets shown among the listing's products report back through these.

        /** A product of a community post in a widget was tapped. */
        fun onPostClicked(productSlug: String, post: PostResponse)

        fun onWidgetsUpdated()

        fun onCartUpdated()

        fun hideEmptyState()

        /** A photo widget (grid or carousel) was bound and asks for its pictures. */
        fun onGridWidgetBound(widgetMeta: String?, adapter: PhotoSlurpGridTwoChildAdapter)

        fun onCarouselWidgetBound(widgetMeta: String?, adapter: PhotoslurpCarouselAdapter)

        /** A widget's product changed (its shade or its bag state); [updateAdapter] redraws the widget. */
        fun updateWidgetProduct(product: Product, widgetTitle: String, updateAdapter: (() -> Unit)?)

        fun onWidgetProductClick(product: Product, widgetTitle: String)

        /** A product's Mini PDP is asked for (with the free-gift text when [showFreeText]). */
        fun showMiniPdp(product: Product, showFreeText: Boolean)
    }

    interface Presenter : BasePresenter {
        fun dispose()

        fun getProductDetailsForSlug(product: Product, checkPreOrder: Boolean)
    }
}
