/*
 * Builds KnowledgeBaseViewModel objects from a repository provider and a Gson provider. get
 * constructs the view model through newInstance and only then sets its Gson through
 * BaseViewModel_MembersInjector, so Gson is not yet present while the constructor runs.
 * newInstance on its own does not set Gson, so a caller using it directly must do that step.
 */
package com.ixdaro.ecommerce.knowledgebase.viewmodel;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.knowledgebase.KnowledgebaseRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class KnowledgeBaseViewModel_Factory implements Factory<KnowledgeBaseViewModel> {
  private final Provider<KnowledgebaseRepository> knowledgebaseRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public KnowledgeBaseViewModel_Factory(Provider<KnowledgebaseRepository> knowledgebaseRepositoryProvider, Provider<Gson> gsonProvider) {
    this.knowledgebaseRepositoryProvider = knowledgebaseRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public KnowledgeBaseViewModel get() {
    KnowledgeBaseViewModel instance = newInstance(knowledgebaseRepositoryProvider.get());
    // Reads the Gson provider once for each view model built.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static KnowledgeBaseViewModel_Factory create(Provider<KnowledgebaseRepository> knowledgebaseRepositoryProvider, Provider<Gson> gsonProvider) {
    return new KnowledgeBaseViewModel_Factory(knowledgebaseRepositoryProvider, gsonProvider);
  }

  public static KnowledgeBaseViewModel newInstance(KnowledgebaseRepository knowledgebaseRepository) {
    return new KnowledgeBaseViewModel(knowledgebaseRepository);
  }
}
