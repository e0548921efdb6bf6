/*
 * Dagger members injector for PersonalizedPageFragment whose injectMembers writes nothing, leaving
 * every field of the given fragment as it was.
 */
package com.ixdaro.ecommerce.personalizedpage;

import dagger.MembersInjector;

public final class PersonalizedPageFragment_MembersInjector implements MembersInjector<PersonalizedPageFragment> {
  public PersonalizedPageFragment_MembersInjector() {
  }

  public void injectMembers(PersonalizedPageFragment instance) {
  }
}
