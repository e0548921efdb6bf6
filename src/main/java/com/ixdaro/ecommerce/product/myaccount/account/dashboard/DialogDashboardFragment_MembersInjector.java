/*
 * Implements MembersInjector for DialogDashboardFragment; injectMembers does nothing, so the
 * dialog fragment it receives stays as it was.
 */
package com.ixdaro.ecommerce.product.myaccount.account.dashboard;

import dagger.MembersInjector;

public final class DialogDashboardFragment_MembersInjector implements MembersInjector<DialogDashboardFragment> {
  public DialogDashboardFragment_MembersInjector() {
  }

  public void injectMembers(DialogDashboardFragment instance) {
  }
}
