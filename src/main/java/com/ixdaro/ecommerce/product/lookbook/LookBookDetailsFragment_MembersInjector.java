/*
 * Static setters that fill a LookBookDetailsFragment's dependency fields, one field each: the two
 * add-to-cart use cases, Gson, the Glide image loader and the V2 remote store. They only assign,
 * so they can run in any order. A field holds nothing injected until its own setter has run.
 */
package com.ixdaro.ecommerce.product.lookbook;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.domain.AddProductToCartUseCase;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;

public final class LookBookDetailsFragment_MembersInjector {
  private LookBookDetailsFragment_MembersInjector() {
  }

  public static void injectAddProductToCartUseCase(LookBookDetailsFragment instance, AddProductToCartUseCase addProductToCartUseCase) {
    instance.addProductToCartUseCase = addProductToCartUseCase;
  }

  public static void injectAddV2ProductToCartUsecase(LookBookDetailsFragment instance, AddV2ProductToCartUsecase addV2ProductToCartUsecase) {
    instance.addV2ProductToCartUseCase = addV2ProductToCartUsecase;
  }

  public static void injectGson(LookBookDetailsFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectImageLoaderGlide(LookBookDetailsFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoader = imageLoaderGlide;
  }

  public static void injectV2RemoteDataStore(LookBookDetailsFragment instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
