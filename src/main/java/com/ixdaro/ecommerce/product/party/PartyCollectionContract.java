package com.ixdaro.ecommerce.product.party;

import com.ixdaro.android.shared.BasePresenter;
import com.ixdaro.android.shared.BaseView;
import com.ixdaro.ecommerce.product.model.Party;

import org.jetbrains.annotations.NotNull;

/**
 * MVP contract for the party collection screen, pairing its view and presenter.
 */
public final class PartyCollectionContract {
    public interface View extends BaseView<Presenter> {
        /**
         * The party passed in is declared not null.
         */
        void showParty(@NotNull Party party);

        /** The screen's loader (its progress), as the presenter shows and hides it. */
        default void showLoading() {
            showProgress();
        }

        default void hideLoading() {
            hideProgress();
        }

        @Override
        default void dismissDialog() {
            hideProgress();
        }
    }

    public interface Presenter extends BasePresenter {

        /** Starts the presenter's work when the screen shows; unsubscribe cancels what it started. */
        void subscribe();

        void unsubscribe();

    }
}
