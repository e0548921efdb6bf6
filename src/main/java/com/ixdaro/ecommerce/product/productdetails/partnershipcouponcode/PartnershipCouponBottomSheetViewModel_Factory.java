/*
 * Builds PartnershipCouponBottomSheetViewModel for Dagger. The repository goes through the
 * constructor. Then the base view model's Gson is set as a member, so get returns an instance with
 * both filled.
 */
package com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PartnershipCouponBottomSheetViewModel_Factory implements Factory<PartnershipCouponBottomSheetViewModel> {
  private final Provider<PartnershipCouponBottomSheetRepository> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  public PartnershipCouponBottomSheetViewModel_Factory(Provider<PartnershipCouponBottomSheetRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PartnershipCouponBottomSheetViewModel get() {
    // newInstance alone leaves the Gson member unset. Only get fills it, after construction.
    PartnershipCouponBottomSheetViewModel instance = newInstance(repositoryProvider.get());
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static PartnershipCouponBottomSheetViewModel_Factory create(Provider<PartnershipCouponBottomSheetRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    return new PartnershipCouponBottomSheetViewModel_Factory(repositoryProvider, gsonProvider);
  }

  public static PartnershipCouponBottomSheetViewModel newInstance(PartnershipCouponBottomSheetRepository repository) {
    return new PartnershipCouponBottomSheetViewModel(repository);
  }
}
