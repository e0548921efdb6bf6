/*
 * Fills the two injected fields of a CheckoutActivity: injectMembers draws one value from each
 * provider on each call and hands it to a static setter, and the static setters can also be called
 * field by field. create only wraps the two providers.
 */
package com.ixdaro.ecommerce.product.checkout;

import com.ixdaro.ecommerce.FacebookAnalytics;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckoutActivity_MembersInjector implements MembersInjector<CheckoutActivity> {
  private final Provider<FacebookAnalytics> facebookAnalyticsProvider;

  private final Provider<CheckoutPresenter> checkoutPresenterProvider;

  public CheckoutActivity_MembersInjector(Provider<FacebookAnalytics> facebookAnalyticsProvider,
      Provider<CheckoutPresenter> checkoutPresenterProvider) {
    this.facebookAnalyticsProvider = facebookAnalyticsProvider;
    this.checkoutPresenterProvider = checkoutPresenterProvider;
  }

  public static MembersInjector<CheckoutActivity> create(Provider<FacebookAnalytics> facebookAnalyticsProvider,
      Provider<CheckoutPresenter> checkoutPresenterProvider) {
    return new CheckoutActivity_MembersInjector(facebookAnalyticsProvider, checkoutPresenterProvider);
  }

  @Override
  public void injectMembers(CheckoutActivity instance) {
    // The analytics field is set before the presenter; both setters write the fields directly, so
    // those fields must stay visible outside the activity.
    injectFacebookAnalytics(instance, facebookAnalyticsProvider.get());
    injectCheckoutPresenter(instance, checkoutPresenterProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.checkout.CheckoutActivity.facebookAnalytics")
  public static void injectFacebookAnalytics(CheckoutActivity instance, FacebookAnalytics facebookAnalytics) {
    instance.facebookAnalytics = facebookAnalytics;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.checkout.CheckoutActivity.mPresenter")
  public static void injectCheckoutPresenter(CheckoutActivity instance, CheckoutPresenter checkoutPresenter) {
    // The presenter lands in the field mPresenter, not in one named after the setter.
    instance.mPresenter = checkoutPresenter;
  }
}
