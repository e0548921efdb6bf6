/*
 * Pairs a lookbook list view, which can either replace its whole list or extend it with another
 * page, with a presenter that adds nothing to BasePresenter.
 */
package com.ixdaro.ecommerce.product.lookbook

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
import com.ixdaro.ecommerce.v2.lookbook.models.LookDataResponse

class LookBookChildContract {
    interface View : BaseView<Presenter> {
        fun showLookbooks(lookDataResponseBookChildList: List<LookDataResponse>)
        fun appendLookbooks(lookDataResponseBookChildList: List<LookDataResponse>)
    }

    interface Presenter : BasePresenter
}
