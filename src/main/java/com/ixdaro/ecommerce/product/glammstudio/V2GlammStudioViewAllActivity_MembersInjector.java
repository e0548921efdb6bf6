/*
 * Static, non-instantiable holder of one setter that puts a V2GlammStudioViewAllPresenter into a
 * V2GlammStudioViewAllActivity's presenter field.
 */
package com.ixdaro.ecommerce.product.glammstudio;


public final class V2GlammStudioViewAllActivity_MembersInjector {
  private V2GlammStudioViewAllActivity_MembersInjector() {
  }

  public static void injectV2GlammStudioViewAllPresenter(V2GlammStudioViewAllActivity instance, V2GlammStudioViewAllPresenter v2GlammStudioViewAllPresenter) {
    instance.presenter = v2GlammStudioViewAllPresenter;
  }
}
