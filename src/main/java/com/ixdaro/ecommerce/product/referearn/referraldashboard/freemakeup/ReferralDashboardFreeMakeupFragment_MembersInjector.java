/*
 * Sets a ReferralDashboardFreeMakeupFragment's viewModel field from the given instance; the
 * private constructor leaves this static method as its only use.
 */
package com.ixdaro.ecommerce.product.referearn.referraldashboard.freemakeup;

import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardViewModel;

public final class ReferralDashboardFreeMakeupFragment_MembersInjector {
  private ReferralDashboardFreeMakeupFragment_MembersInjector() {
  }

  public static void injectViewModel(ReferralDashboardFreeMakeupFragment instance, ReferralDashboardViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
