/*
 * Implements Dagger's MembersInjector for the personal-detail dialog fragment with an empty
 * injectMembers, so calling it sets no fields.
 */
package com.ixdaro.ecommerce.social.communityxo.updatepersonaldetail;

import dagger.MembersInjector;

public final class PersonalDetailDialogFragment_MembersInjector implements MembersInjector<PersonalDetailDialogFragment> {
  @Override
  public void injectMembers(PersonalDetailDialogFragment instance) {}
}
