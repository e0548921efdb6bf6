/*
 * Hands the camera activity its CreditGlammPoints: injectMembers fetches one from the provider and
 * passes it to injectCreditGlammPoints, which writes the activity's field directly.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel;

import com.ixdaro.ecommerce.common.CreditGlammPoints;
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
public final class MakeupCamActivity_MembersInjector implements MembersInjector<MakeupCamActivity> {
  private final Provider<CreditGlammPoints> creditGlammPointsProvider;

  public MakeupCamActivity_MembersInjector(Provider<CreditGlammPoints> creditGlammPointsProvider) {
    // Stores the provider; nothing is fetched until injectMembers runs.
    this.creditGlammPointsProvider = creditGlammPointsProvider;
  }

  public static MembersInjector<MakeupCamActivity> create(Provider<CreditGlammPoints> creditGlammPointsProvider) {
    return new MakeupCamActivity_MembersInjector(creditGlammPointsProvider);
  }

  @Override
  public void injectMembers(MakeupCamActivity instance) {
    // Each injection asks the provider again; whether activities share one instance depends on its
    // binding.
    injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamActivity.creditGlammPoints")
  public static void injectCreditGlammPoints(MakeupCamActivity instance, CreditGlammPoints creditGlammPoints) {
    // The field must be visible from this package for this write to compile.
    instance.creditGlammPoints = creditGlammPoints;
  }
}
