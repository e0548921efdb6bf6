/*
 * Builds OrderConfirmationViewModel instances from six providers held since construction. get()
 * asks each provider for a value and passes all six through newInstance to the view model
 * constructor, in the order of the constructor's parameters. create is a static way to build the
 * factory itself.
 */
package com.ixdaro.ecommerce.product.booking;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderConfirmationViewModel_Factory implements Factory<OrderConfirmationViewModel> {
  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<Firebase> firebaseProvider;

  private final Provider<FacebookAnalytics> facebookAnalyticsProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Only stores the providers; nothing is fetched until get() is called.
   */
  public OrderConfirmationViewModel_Factory(Provider<SharedPreferencesManager> mPrefsProvider, Provider<Firebase> firebaseProvider, Provider<FacebookAnalytics> facebookAnalyticsProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<SessionManager> mSessionManagerProvider, Provider<Gson> gsonProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.firebaseProvider = firebaseProvider;
    this.facebookAnalyticsProvider = facebookAnalyticsProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OrderConfirmationViewModel get() {
    // Each call asks every provider again and returns a new view model, so whether dependencies
    // are shared between calls is up to each provider.
    return newInstance(mPrefsProvider.get(), firebaseProvider.get(), facebookAnalyticsProvider.get(), firebaseRemoteConfigProvider.get(), mSessionManagerProvider.get(), gsonProvider.get());
  }

  /**
   * Same as calling the constructor with the providers in the same order.
   */
  public static OrderConfirmationViewModel_Factory create(Provider<SharedPreferencesManager> mPrefsProvider, Provider<Firebase> firebaseProvider, Provider<FacebookAnalytics> facebookAnalyticsProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<SessionManager> mSessionManagerProvider, Provider<Gson> gsonProvider) {
    return new OrderConfirmationViewModel_Factory(mPrefsProvider, firebaseProvider, facebookAnalyticsProvider, firebaseRemoteConfigProvider, mSessionManagerProvider, gsonProvider);
  }

  /**
   * Takes ready values rather than providers, so a caller that already holds the dependencies can
   * build a view model without a factory.
   */
  public static OrderConfirmationViewModel newInstance(SharedPreferencesManager mPrefs, Firebase firebase, FacebookAnalytics facebookAnalytics, FirebaseRemoteConfig firebaseRemoteConfig, SessionManager mSessionManager, Gson gson) {
    return new OrderConfirmationViewModel(mPrefs, firebase, facebookAnalytics, firebaseRemoteConfig, mSessionManager, gson);
  }
}
