/*
 * Builds GiftCardViewModel for Dagger: get feeds the preferences manager to the constructor, then
 * sets BaseViewModel's Gson member on the new instance. create only wraps the two providers, and
 * newInstance builds without member injection.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GiftCardViewModel_Factory implements Factory<GiftCardViewModel> {
  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<Gson> gsonProvider;

  public GiftCardViewModel_Factory(Provider<SharedPreferencesManager> mPrefsProvider, Provider<Gson> gsonProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GiftCardViewModel get() {
    // Gson is set only after the constructor returns, so the view model's constructor and init
    // blocks run without it.
    GiftCardViewModel instance = newInstance(mPrefsProvider.get());
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static GiftCardViewModel_Factory create(Provider<SharedPreferencesManager> mPrefsProvider, Provider<Gson> gsonProvider) {
    return new GiftCardViewModel_Factory(mPrefsProvider, gsonProvider);
  }

  public static GiftCardViewModel newInstance(SharedPreferencesManager mPrefs) {
    return new GiftCardViewModel(mPrefs);
  }
}
