/*
 * Writes a ReferralDashboardFragment's three injected fields (repository, view model and image
 * loader), each through its own static method; the private constructor leaves these methods as its
 * only use.
 */
package com.ixdaro.ecommerce.product.referearn.referraldashboard;

import com.ixdaro.ecommerce.common.data.AppRepository;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class ReferralDashboardFragment_MembersInjector {
  private ReferralDashboardFragment_MembersInjector() {
  }

  public static void injectAppRepository(ReferralDashboardFragment instance, AppRepository appRepository) {
    instance.appRepository = appRepository;
  }

  public static void injectImageLoader(ReferralDashboardFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectViewModel(ReferralDashboardFragment instance, ReferralDashboardViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
