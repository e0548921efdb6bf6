/*
 * Implements Dagger's MembersInjector for FullScreenActivity; injectMembers assigns no fields.
 */
package com.ixdaro.ecommerce.virtualmakeup;

import dagger.MembersInjector;

public final class FullScreenActivity_MembersInjector implements MembersInjector<FullScreenActivity> {

    @Override
    public void injectMembers(FullScreenActivity instance) {
    }
}
