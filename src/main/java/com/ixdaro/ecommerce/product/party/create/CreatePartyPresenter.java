/*
 * Implements CreatePartyContract.Presenter with no state; calling subscribe or unsubscribe throws
 * Kotlin's NotImplementedError, while refresh returns without doing anything.
 */
package com.ixdaro.ecommerce.product.party.create;

import kotlin.NotImplementedError;

public final class CreatePartyPresenter implements CreatePartyContract.Presenter {
    
    @Override
    public void subscribe() {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }
    
    @Override
    public void unsubscribe() {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public void refresh() {
    }
}
