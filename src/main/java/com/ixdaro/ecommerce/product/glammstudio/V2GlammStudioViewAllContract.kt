/*
 * Pairs the item list screen with its presenter: the view gets the items so far with a more-pages
 * flag, plus progress and error calls.
 */
package com.ixdaro.ecommerce.product.glammstudio

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
import com.ixdaro.ecommerce.v2.single_blog_category.models.GlammStudioItemResponse

class V2GlammStudioViewAllContract {
    interface View : BaseView<Presenter> {
        fun showItems(glammStudioItem: List<GlammStudioItemResponse>?,hasMore: Boolean)

        fun showProgressOverlay()

        fun hideProgressOverlay()

        fun showError(error: String)

        fun hideError() {}
    }

    interface Presenter : BasePresenter
}
