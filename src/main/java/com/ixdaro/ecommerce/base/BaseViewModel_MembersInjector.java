/*
 * Sets the Gson field that every BaseViewModel has, asking the provider at each injection.
 */
package com.ixdaro.ecommerce.base;

import com.google.gson.Gson;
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
public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  private final Provider<Gson> gsonProvider;

  public BaseViewModel_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<BaseViewModel> create(Provider<Gson> gsonProvider) {
    return new BaseViewModel_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(BaseViewModel instance) {
    injectGson(instance, gsonProvider.get());
  }

  // ArticleListVM_Factory and ArticleCategoryListVM_Factory call this static form directly after
  // construction, instead of going through injectMembers.
  @InjectedFieldSignature("com.ixdaro.ecommerce.base.BaseViewModel.gson")
  public static void injectGson(BaseViewModel instance, Gson gson) {
    instance.gson = gson;
  }
}
