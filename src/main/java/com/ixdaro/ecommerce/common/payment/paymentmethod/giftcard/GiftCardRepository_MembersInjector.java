/*
 * Sets GiftCardRepository's injected fields from outside the class; with only static setters and a
 * private constructor, it is never instantiated.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

public final class GiftCardRepository_MembersInjector {
  private GiftCardRepository_MembersInjector() {
  }

  /**
   * Java can write this field because a Kotlin lateinit property exposes its backing field with
   * the setter's visibility.
   */
  public static void injectSharedPreferencesManager(GiftCardRepository instance, SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }

  public static void injectV2RemoteDataStore(GiftCardRepository instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
