/*
 * Static setters that assign AuthenticationActivity's CreditGlammPoints and FacebookAnalytics
 * fields directly, overwriting any earlier value. The private constructor leaves only these
 * methods to call.
 */
package com.ixdaro.ecommerce.common.authentication;

import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.common.CreditGlammPoints;

public final class AuthenticationActivity_MembersInjector {
  private AuthenticationActivity_MembersInjector() {
  }

  public static void injectCreditGlammPoints(AuthenticationActivity instance, CreditGlammPoints creditGlammPoints) {
    instance.creditGlammPoints = creditGlammPoints;
  }

  public static void injectFacebookAnalytics(AuthenticationActivity instance, FacebookAnalytics facebookAnalytics) {
    instance.facebookAnalytics = facebookAnalytics;
  }
}
