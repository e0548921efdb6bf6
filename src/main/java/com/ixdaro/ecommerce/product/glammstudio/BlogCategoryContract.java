/*
 * Pairs a presenter interface that adds no methods with a view interface typed to that presenter
 * through BaseView.
 */
package com.ixdaro.ecommerce.product.glammstudio;

import com.ixdaro.android.shared.BasePresenter;
import com.ixdaro.android.shared.BaseView;

public class BlogCategoryContract {
    public interface Presenter extends BasePresenter {

    }
    public interface View extends BaseView<Presenter> {
    }

}
