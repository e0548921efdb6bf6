/*
 * Builds a PDPViewModel for dependency injection in two steps. get first passes the product page
 * repository, the personalized page repository, Firebase and the preferences manager to the
 * constructor. It then sets the Gson field that BaseViewModel's injector fills. Gson is therefore
 * not a constructor argument, and a view model made with newInstance alone has no Gson until
 * injectGson is called on it. Each get asks every provider again and returns a new instance, and
 * create wraps the five providers.
 */
package com.ixdaro.ecommerce.product.productdetails.viewmodel;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.product.productdetails.repository.PDPRepository;
import com.ixdaro.ecommerce.repository.personalizedpage.PersonalizedPageRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PDPViewModel_Factory implements Factory<PDPViewModel> {
  private final Provider<PDPRepository> pdpRepositoryProvider;

  private final Provider<PersonalizedPageRepository> personalizedPageRepositoryProvider;

  private final Provider<Firebase> firebaseProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<Gson> gsonProvider;

  public PDPViewModel_Factory(Provider<PDPRepository> pdpRepositoryProvider, Provider<PersonalizedPageRepository> personalizedPageRepositoryProvider, Provider<Firebase> firebaseProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<Gson> gsonProvider) {
    this.pdpRepositoryProvider = pdpRepositoryProvider;
    this.personalizedPageRepositoryProvider = personalizedPageRepositoryProvider;
    this.firebaseProvider = firebaseProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PDPViewModel get() {
    PDPViewModel instance = newInstance(pdpRepositoryProvider.get(), personalizedPageRepositoryProvider.get(), firebaseProvider.get(), mPrefsProvider.get());
    // This runs after the constructor returns, so code in PDPViewModel's constructor or init
    // blocks cannot yet use the injected Gson.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static PDPViewModel_Factory create(Provider<PDPRepository> pdpRepositoryProvider, Provider<PersonalizedPageRepository> personalizedPageRepositoryProvider, Provider<Firebase> firebaseProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<Gson> gsonProvider) {
    return new PDPViewModel_Factory(pdpRepositoryProvider, personalizedPageRepositoryProvider, firebaseProvider, mPrefsProvider, gsonProvider);
  }

  public static PDPViewModel newInstance(PDPRepository pdpRepository, PersonalizedPageRepository personalizedPageRepository, Firebase firebase, SharedPreferencesManager mPrefs) {
    return new PDPViewModel(pdpRepository, personalizedPageRepository, firebase, mPrefs);
  }
}
