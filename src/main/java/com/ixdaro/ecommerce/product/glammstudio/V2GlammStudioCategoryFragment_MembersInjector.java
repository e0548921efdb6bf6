/*
 * Static, non-instantiable holder of one setter that puts a V2GlammStudioViewAllPresenter into a
 * V2GlammStudioCategoryFragment's presenter field.
 */
package com.ixdaro.ecommerce.product.glammstudio;


public final class V2GlammStudioCategoryFragment_MembersInjector {
  private V2GlammStudioCategoryFragment_MembersInjector() {
  }

  public static void injectV2GlammStudioViewAllPresenter(V2GlammStudioCategoryFragment instance, V2GlammStudioViewAllPresenter v2GlammStudioViewAllPresenter) {
    instance.presenter = v2GlammStudioViewAllPresenter;
  }
}
