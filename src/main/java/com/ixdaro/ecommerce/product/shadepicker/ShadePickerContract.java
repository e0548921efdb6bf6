/*
 * Empty presenter and view interfaces for the shade picker; the view is typed to this Presenter.
 */
package com.ixdaro.ecommerce.product.shadepicker;

import com.ixdaro.android.shared.BasePresenter;
import com.ixdaro.android.shared.BaseView;

public class ShadePickerContract {
    public interface Presenter extends BasePresenter{

    }

    public interface View extends BaseView<Presenter> {

    }
}
