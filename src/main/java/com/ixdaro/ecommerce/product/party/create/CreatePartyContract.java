package com.ixdaro.ecommerce.product.party.create;

import com.ixdaro.android.shared.BasePresenter;
import com.ixdaro.android.shared.BaseView;

/**
 * MVP contract for party creation; neither side adds methods beyond the base ones.
 */
public interface CreatePartyContract {
    interface Presenter extends BasePresenter {

        /** Starts the presenter's work when the screen shows; unsubscribe cancels what it started. */
        void subscribe();

        void unsubscribe();

    }

    interface View extends BaseView<Presenter> {

    }
}
