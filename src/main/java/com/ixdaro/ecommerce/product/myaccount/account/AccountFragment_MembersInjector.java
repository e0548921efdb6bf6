/*
 * MembersInjector for AccountFragment; injectMembers sets no fields, so the fragment stays
 * unchanged.
 */
package com.ixdaro.ecommerce.product.myaccount.account;

import dagger.MembersInjector;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  public AccountFragment_MembersInjector() {
  }

  public void injectMembers(AccountFragment instance) {
  }
}
