/*
 * Implements Dagger's MembersInjector for ShadeFinderActivity with an injectMembers that assigns
 * no fields.
 */
package com.ixdaro.ecommerce.skinanalyser.skinCareSdk;

import dagger.MembersInjector;

public final class ShadeFinderActivity_MembersInjector implements MembersInjector<ShadeFinderActivity> {

    @Override
    public void injectMembers(ShadeFinderActivity instance) {
    }
}
