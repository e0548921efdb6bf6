package com.ixdaro.ecommerce.product.party.create;

import com.ixdaro.android.shared.BasePresenter;
import com.ixdaro.android.shared.BaseView;
import com.ixdaro.ecommerce.product.model.Party;
import com.ixdaro.ecommerce.product.model.PartyTheme;

/**
 * MVP contract for choosing a party theme and then creating the party.
 */
public class NewPartyThemeContract {

    public interface Presenter extends BasePresenter {
        void getPartyThemes();
        /**
         * Sends the create request, using whichever theme was last loaded.
         */
        void createParty();

        /** Starts the presenter's work when the screen shows; unsubscribe cancels what it started. */
        void subscribe();

        void unsubscribe();
    }

    public interface View extends BaseView<Presenter> {

        void showPartyTheme(PartyTheme partyThemes);

        void onPartyCreated(Party party);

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

        /** A short note to the user (the party was created). */
        default void showInfo(String message) {
            showMessage(message);
        }
    }
}
