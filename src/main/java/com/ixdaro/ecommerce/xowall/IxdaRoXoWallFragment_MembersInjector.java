/*
 * Implements Dagger's MembersInjector for IxdaRoXoWallFragment; injectMembers assigns no fields.
 */
package com.ixdaro.ecommerce.xowall;

import dagger.MembersInjector;

public final class IxdaRoXoWallFragment_MembersInjector implements MembersInjector<IxdaRoXoWallFragment> {

    @Override
    public void injectMembers(IxdaRoXoWallFragment instance) {
    }
}
