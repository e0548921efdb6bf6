/*
 * MembersInjector for PartyLandingFragment with no fields to set, so injection does nothing.
 */
package com.ixdaro.ecommerce.product.party;

import dagger.MembersInjector;

public final class PartyLandingFragment_MembersInjector implements MembersInjector<PartyLandingFragment> {
  @Override
  public void injectMembers(PartyLandingFragment instance) {
  }
}
