/*
 * Empty presenter and view contracts; the View is typed to NewPartyThemeContract.Presenter, not
 * this Presenter.
 */
package com.ixdaro.ecommerce.product.party.create;

import com.ixdaro.android.shared.BasePresenter;
import com.ixdaro.android.shared.BaseView;

public class NewSharePartyContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<NewPartyThemeContract.Presenter> {

    }
}
