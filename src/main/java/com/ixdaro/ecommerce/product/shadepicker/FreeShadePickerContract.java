package com.ixdaro.ecommerce.product.shadepicker;

import com.ixdaro.android.shared.BasePresenter;
import com.ixdaro.android.shared.BaseView;

public class FreeShadePickerContract {
    /**
     * This Presenter is package-private, while the View below is typed on
     * ShadePickerContract.Presenter.
     */
    interface Presenter extends BasePresenter{

    }

    interface View extends BaseView<ShadePickerContract.Presenter> {

    }
}
