/*
 * Implements Dagger's MembersInjector for PageRootFragment; injectMembers assigns no fields.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel;

import dagger.MembersInjector;

public final class PageRootFragment_MembersInjector implements MembersInjector<PageRootFragment> {

    @Override
    public void injectMembers(PageRootFragment instance) {
    }
}
