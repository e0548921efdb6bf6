/*
 * Implements Dagger's MembersInjector for CommunityFragment; injectMembers assigns no fields.
 */
package com.ixdaro.ecommerce.social.communityxo;

import dagger.MembersInjector;

public final class CommunityFragment_MembersInjector implements MembersInjector<CommunityFragment> {

    @Override
    public void injectMembers(CommunityFragment instance) {
    }
}
