/*
 * Dagger members injector for the frequently bought product bottom sheet fragment. It holds a
 * provider each for the add-to-cart use case, Gson and Facebook analytics. injectMembers asks each
 * provider in turn and assigns the result through a matching static helper, one per field. The
 * fragment must run this before using any of the three fields.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * These annotations are Dagger's own metadata and warning suppressions. They do not change what
 * the injector does.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FrequentlyBoughtProductBottomSheetFragment_MembersInjector implements MembersInjector<FrequentlyBoughtProductBottomSheetFragment> {
  // Supplies the field that the fragment uses to add products to the bag.
  private final Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  // Supplies the fragment's Gson instance.
  private final Provider<Gson> gsonProvider;

  // Supplies the fragment's Facebook analytics field.
  private final Provider<FacebookAnalytics> facebookAnalyticsProvider;

  // Each argument maps to one field. The argument order must match the static create and the
  // component that calls it.
  public FrequentlyBoughtProductBottomSheetFragment_MembersInjector(Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider,
      Provider<Gson> gsonProvider,
      Provider<FacebookAnalytics> facebookAnalyticsProvider) {
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
    this.gsonProvider = gsonProvider;
    this.facebookAnalyticsProvider = facebookAnalyticsProvider;
  }

  // Returns the injector typed as MembersInjector, which is how the component stores it.
  public static MembersInjector<FrequentlyBoughtProductBottomSheetFragment> create(Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider,
      Provider<Gson> gsonProvider,
      Provider<FacebookAnalytics> facebookAnalyticsProvider) {
    return new FrequentlyBoughtProductBottomSheetFragment_MembersInjector(addV2ProductToCartUsecaseProvider, gsonProvider, facebookAnalyticsProvider);
  }

  @Override
  public void injectMembers(FrequentlyBoughtProductBottomSheetFragment instance) {
    // The fields are assigned in a fixed order: use case, then Gson, then analytics. Each provider
    // is asked once per injection, so whether instances are shared depends on the provider's
    // scope.
    injectAddV2ProductToCartUsecase(instance, addV2ProductToCartUsecaseProvider.get());
    injectGson(instance, gsonProvider.get());
    injectFacebookAnalytics(instance, facebookAnalyticsProvider.get());
  }

  // The annotation names the target field. The assignment needs that field to be non-private in
  // the fragment.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetFragment.addV2ProductToCartUsecase")
  public static void injectAddV2ProductToCartUsecase(FrequentlyBoughtProductBottomSheetFragment instance, AddV2ProductToCartUsecase addV2ProductToCartUsecase) {
    instance.addV2ProductToCartUsecase = addV2ProductToCartUsecase;
  }

  // Like the helper above; it can also be called directly with a Gson instance, for example in
  // tests.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetFragment.gson")
  public static void injectGson(FrequentlyBoughtProductBottomSheetFragment instance, Gson gson) {
    instance.gson = gson;
  }

  // Writes the analytics field directly. Renaming or privatizing that field in the fragment breaks
  // this code.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.FrequentlyBoughtProductBottomSheetFragment.facebookAnalytics")
  public static void injectFacebookAnalytics(FrequentlyBoughtProductBottomSheetFragment instance, FacebookAnalytics facebookAnalytics) {
    instance.facebookAnalytics = facebookAnalytics;
  }
}
