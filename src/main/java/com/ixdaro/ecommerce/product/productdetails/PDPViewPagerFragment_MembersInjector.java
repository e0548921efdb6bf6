/*
 * Sets PDPViewPagerFragment's mPresenter field to a ProductDetailsPresenter from its provider each
 * time injectMembers runs. The provider is asked once per injected fragment.
 */
package com.ixdaro.ecommerce.product.productdetails;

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
public final class PDPViewPagerFragment_MembersInjector implements MembersInjector<PDPViewPagerFragment> {
  private final Provider<ProductDetailsPresenter> productDetailsPresenterProvider;

  public PDPViewPagerFragment_MembersInjector(Provider<ProductDetailsPresenter> productDetailsPresenterProvider) {
    this.productDetailsPresenterProvider = productDetailsPresenterProvider;
  }

  public static MembersInjector<PDPViewPagerFragment> create(Provider<ProductDetailsPresenter> productDetailsPresenterProvider) {
    return new PDPViewPagerFragment_MembersInjector(productDetailsPresenterProvider);
  }

  @Override
  public void injectMembers(PDPViewPagerFragment instance) {
    injectProductDetailsPresenter(instance, productDetailsPresenterProvider.get());
  }

  // The setter is named after the presenter type, but the field it writes is mPresenter, which the
  // annotation records. Renaming that field requires changing both.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.PDPViewPagerFragment.mPresenter")
  public static void injectProductDetailsPresenter(PDPViewPagerFragment instance, ProductDetailsPresenter productDetailsPresenter) {
    instance.mPresenter = productDetailsPresenter;
  }
}
