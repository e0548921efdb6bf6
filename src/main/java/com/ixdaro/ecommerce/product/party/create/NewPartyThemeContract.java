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
        void createParty2();
    }

    public interface View extends BaseView<Presenter> {

        void showPartyTheme(PartyTheme partyThemes);

        void onPartyCreated(Party party);
    }
}
