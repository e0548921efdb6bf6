/*
 * Builds AnalyticsStateViewModel as a Dagger Factory with no dependencies: get() and newInstance
 * both call the no-argument constructor, giving a new instance each time.
 */
package com.ixdaro.ecommerce.product.category;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsStateViewModel_Factory implements Factory<AnalyticsStateViewModel> {
  public AnalyticsStateViewModel_Factory() {
  }

  @Override
  public AnalyticsStateViewModel get() {
    return newInstance();
  }

  public static AnalyticsStateViewModel_Factory create() {
    return new AnalyticsStateViewModel_Factory();
  }

  public static AnalyticsStateViewModel newInstance() {
    return new AnalyticsStateViewModel();
  }
}
