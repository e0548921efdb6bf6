package com.ixdaro.ecommerce.product.party.create;

import com.ixdaro.android.shared.BasePresenter;
import com.ixdaro.android.shared.BaseView;

/**
 * MVP contract for party creation; neither side adds methods beyond the base ones.
 */
public interface CreatePartyContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {

    }
}
