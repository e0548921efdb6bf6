/*
 * A static helper that writes a given Gson into PhotoSlurpParentFragment's gson field; it can't be
 * instantiated.
 */
package com.ixdaro.ecommerce.photoslurp;

import com.google.gson.Gson;

public final class PhotoSlurpParentFragment_MembersInjector {
  private PhotoSlurpParentFragment_MembersInjector() {
  }

  public static void injectGson(PhotoSlurpParentFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
