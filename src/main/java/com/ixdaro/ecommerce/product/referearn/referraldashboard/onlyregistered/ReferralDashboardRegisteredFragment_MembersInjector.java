/*
 * Sets a ReferralDashboardRegisteredFragment's mViewModel field from the given view model; the
 * private constructor leaves this static method as its only use.
 */
package com.ixdaro.ecommerce.product.referearn.referraldashboard.onlyregistered;

import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardViewModel;

public final class ReferralDashboardRegisteredFragment_MembersInjector {
  private ReferralDashboardRegisteredFragment_MembersInjector() {
  }

  public static void injectViewModel(ReferralDashboardRegisteredFragment instance, ReferralDashboardViewModel viewModel) {
    instance.mViewModel = viewModel;
  }
}
