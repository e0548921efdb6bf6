package com.ixdaro.ecommerce.product.party;

import com.ixdaro.android.shared.BasePresenter;
import com.ixdaro.android.shared.BaseView;
import com.ixdaro.ecommerce.product.model.Party;
import com.ixdaro.ecommerce.product.response.ResponseMemberParty;
import com.ixdaro.ecommerce.product.response.TotalPartyEarning;

import org.jetbrains.annotations.NotNull;

/**
 * MVP contract for the party landing screen, covering the party, member party and total earnings
 * views.
 */
public final class PartyLandingContract {
    public interface View extends BaseView<Presenter> {
        void showParty(@NotNull Party party);

        void showMemberParty(@NotNull ResponseMemberParty responseMemberParty);

        /**
         * Every argument to these view callbacks is declared not null.
         */
        void showTotalPartyEarning(@NotNull TotalPartyEarning totalPartyEarning);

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
