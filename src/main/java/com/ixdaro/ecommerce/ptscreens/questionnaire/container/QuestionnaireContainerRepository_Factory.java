/*
 * Builds QuestionnaireContainerRepository for Dagger from two providers, the remote store and the
 * shared preferences manager. get() reads both on each call and passes them in constructor order.
 * create wraps the providers, and newInstance builds a repository from values already in hand.
 */
package com.ixdaro.ecommerce.ptscreens.questionnaire.container;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class QuestionnaireContainerRepository_Factory implements Factory<QuestionnaireContainerRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<SharedPreferencesManager> prefsProvider;

  public QuestionnaireContainerRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> prefsProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public QuestionnaireContainerRepository get() {
    // The store comes first, then the preferences. The repository reads the signed-in member's id
    // from the preferences each time it submits answers, so that id is not fixed here.
    return newInstance(v2RemoteDataStoreProvider.get(), prefsProvider.get());
  }

  public static QuestionnaireContainerRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> prefsProvider) {
    return new QuestionnaireContainerRepository_Factory(v2RemoteDataStoreProvider, prefsProvider);
  }

  public static QuestionnaireContainerRepository newInstance(V2RemoteDataStore v2RemoteDataStore, SharedPreferencesManager prefs) {
    return new QuestionnaireContainerRepository(v2RemoteDataStore, prefs);
  }
}
