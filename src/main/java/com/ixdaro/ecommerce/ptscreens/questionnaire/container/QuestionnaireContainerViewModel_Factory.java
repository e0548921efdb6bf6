/*
 * Builds QuestionnaireContainerViewModel for Dagger. get() constructs it with a repository from
 * its provider, then sets its Gson through BaseViewModel's member injector and returns it. create
 * wraps both providers, and newInstance covers only the constructor step.
 */
package com.ixdaro.ecommerce.ptscreens.questionnaire.container;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class QuestionnaireContainerViewModel_Factory implements Factory<QuestionnaireContainerViewModel> {
  private final Provider<QuestionnaireContainerRepository> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  public QuestionnaireContainerViewModel_Factory(Provider<QuestionnaireContainerRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public QuestionnaireContainerViewModel get() {
    // The constructor takes just the repository. Gson is set afterwards, so nothing run during
    // construction can use it.
    QuestionnaireContainerViewModel instance = newInstance(repositoryProvider.get());
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static QuestionnaireContainerViewModel_Factory create(Provider<QuestionnaireContainerRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    return new QuestionnaireContainerViewModel_Factory(repositoryProvider, gsonProvider);
  }

  public static QuestionnaireContainerViewModel newInstance(QuestionnaireContainerRepository repository) {
    return new QuestionnaireContainerViewModel(repository);
  }
}
