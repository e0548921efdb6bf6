/*
 * MembersInjector for NotifyMeDialogFragment; injectMembers performs no assignments, so the dialog
 * fragment keeps its existing field values.
 */
package com.ixdaro.ecommerce.product.productdetails;

import dagger.MembersInjector;

public final class NotifyMeDialogFragment_MembersInjector implements MembersInjector<NotifyMeDialogFragment> {
  public NotifyMeDialogFragment_MembersInjector() {
  }

  public void injectMembers(NotifyMeDialogFragment instance) {
  }
}
