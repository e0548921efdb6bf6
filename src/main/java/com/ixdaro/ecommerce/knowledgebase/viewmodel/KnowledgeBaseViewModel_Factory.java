package com.ixdaro.ecommerce.knowledgebase.viewmodel;

import com.ixdaro.ecommerce.knowledgebase.KnowledgebaseRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class KnowledgeBaseViewModel_Factory implements Factory<KnowledgeBaseViewModel> {
  private final Provider<KnowledgebaseRepository> knowledgebaseRepositoryProvider;

  public KnowledgeBaseViewModel_Factory(Provider<KnowledgebaseRepository> knowledgebaseRepositoryProvider) {
    this.knowledgebaseRepositoryProvider = knowledgebaseRepositoryProvider;
  }

  @Override
  public KnowledgeBaseViewModel get() {
    return newInstance(knowledgebaseRepositoryProvider.get());
  }

  public static KnowledgeBaseViewModel_Factory create(Provider<KnowledgebaseRepository> knowledgebaseRepositoryProvider) {
    return new KnowledgeBaseViewModel_Factory(knowledgebaseRepositoryProvider);
  }

  public static KnowledgeBaseViewModel newInstance(KnowledgebaseRepository knowledgebaseRepository) {
    return new KnowledgeBaseViewModel(knowledgebaseRepository);
  }
}
