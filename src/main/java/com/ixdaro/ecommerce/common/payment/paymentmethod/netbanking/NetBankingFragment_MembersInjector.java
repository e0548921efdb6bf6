/*
 * Dagger members injector for NetBankingFragment; injectMembers assigns nothing, while two static
 * helpers set the fragment's imageLoaderGlide and gson fields from the passed ImageLoaderGlide and
 * Gson.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.netbanking;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class NetBankingFragment_MembersInjector implements MembersInjector<NetBankingFragment> {
  @Override
  public void injectMembers(NetBankingFragment instance) {
  }

  public static void injectImageLoaderGlide(NetBankingFragment instance,
      ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectGson(NetBankingFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
