/*
 * Builds a CollectionDetailsViewModel for Dagger from seven providers. Six of them feed the
 * constructor in its parameter order. The Gson value instead goes onto the finished view model
 * through BaseViewModel_MembersInjector. So a view model returned by get has its Gson set, while
 * newInstance only constructs and leaves that injection to get.
 */
package com.ixdaro.ecommerce.product.collection.viewmodel;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.product.collection.repository.CollectionDetailsRepository;
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetRepository;
import com.ixdaro.ecommerce.repository.personalizedpage.PersonalizedPageRepository;
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupProductRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CollectionDetailsViewModel_Factory implements Factory<CollectionDetailsViewModel> {
  private final Provider<PersonalizedPageRepository> personalizedPageRepositoryProvider;

  private final Provider<CollectionDetailsRepository> collectionDetailsRepositoryProvider;

  private final Provider<MakeupProductRepository> makeupProductRepositoryProvider;

  private final Provider<PartnershipCouponBottomSheetRepository> partnershipCouponBottomSheetRepositoryProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  /**
   * Held apart from the other six providers: its value is never a constructor argument and goes in
   * by member injection in get.
   */
  private final Provider<Gson> gsonProvider;

  public CollectionDetailsViewModel_Factory(Provider<PersonalizedPageRepository> personalizedPageRepositoryProvider, Provider<CollectionDetailsRepository> collectionDetailsRepositoryProvider, Provider<MakeupProductRepository> makeupProductRepositoryProvider, Provider<PartnershipCouponBottomSheetRepository> partnershipCouponBottomSheetRepositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Gson> gsonProvider) {
    this.personalizedPageRepositoryProvider = personalizedPageRepositoryProvider;
    this.collectionDetailsRepositoryProvider = collectionDetailsRepositoryProvider;
    this.makeupProductRepositoryProvider = makeupProductRepositoryProvider;
    this.partnershipCouponBottomSheetRepositoryProvider = partnershipCouponBottomSheetRepositoryProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CollectionDetailsViewModel get() {
    // Every provider is read once per call, so each get returns a fresh view model. The argument
    // order mirrors the constructor: the four repositories, then the preferences, then the remote
    // config.
    CollectionDetailsViewModel instance = newInstance(personalizedPageRepositoryProvider.get(), collectionDetailsRepositoryProvider.get(), makeupProductRepositoryProvider.get(), partnershipCouponBottomSheetRepositoryProvider.get(), mPrefsProvider.get(), firebaseRemoteConfigProvider.get());
    // This comes after construction, so nothing the constructor does can rely on the injected
    // Gson; code that reads it has to run later.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * Takes all seven providers, Gson included, so that get can later set it as a member.
   */
  public static CollectionDetailsViewModel_Factory create(Provider<PersonalizedPageRepository> personalizedPageRepositoryProvider, Provider<CollectionDetailsRepository> collectionDetailsRepositoryProvider, Provider<MakeupProductRepository> makeupProductRepositoryProvider, Provider<PartnershipCouponBottomSheetRepository> partnershipCouponBottomSheetRepositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Gson> gsonProvider) {
    return new CollectionDetailsViewModel_Factory(personalizedPageRepositoryProvider, collectionDetailsRepositoryProvider, makeupProductRepositoryProvider, partnershipCouponBottomSheetRepositoryProvider, mPrefsProvider, firebaseRemoteConfigProvider, gsonProvider);
  }

  /**
   * Takes only six values. Gson is left out because it is set as a member after construction, not
   * passed to the constructor.
   */
  public static CollectionDetailsViewModel newInstance(PersonalizedPageRepository personalizedPageRepository, CollectionDetailsRepository collectionDetailsRepository, MakeupProductRepository makeupProductRepository, PartnershipCouponBottomSheetRepository partnershipCouponBottomSheetRepository, SharedPreferencesManager mPrefs, FirebaseRemoteConfig firebaseRemoteConfig) {
    return new CollectionDetailsViewModel(personalizedPageRepository, collectionDetailsRepository, makeupProductRepository, partnershipCouponBottomSheetRepository, mPrefs, firebaseRemoteConfig);
  }
}
