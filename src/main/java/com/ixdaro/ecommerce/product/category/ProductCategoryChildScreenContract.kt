package com.ixdaro.ecommerce.product.category

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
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
    }

    interface Presenter : BasePresenter {
        fun dispose()

        fun getProductDetailsForSlug(product: Product, checkPreOrder: Boolean)
    }
}
