/*
 * Static setters that put a GlammSingleCategoryViewModel and a GlammStudioAdapter into a
 * GlammCategoryFragment's fields. Each setter assigns one field, so the two can run in either
 * order.
 */
package com.ixdaro.ecommerce.product.glammstudio;


public final class GlammCategoryFragment_MembersInjector {
  private GlammCategoryFragment_MembersInjector() {
  }

  public static void injectGlammSingleCategoryViewModel(GlammCategoryFragment instance, GlammSingleCategoryViewModel glammSingleCategoryViewModel) {
    instance.glammSingleCategoryViewModel = glammSingleCategoryViewModel;
  }

  public static void injectGlammStudioAdapter(GlammCategoryFragment instance, GlammStudioAdapter glammStudioAdapter) {
    instance.glammStudioAdapter = glammStudioAdapter;
  }
}
