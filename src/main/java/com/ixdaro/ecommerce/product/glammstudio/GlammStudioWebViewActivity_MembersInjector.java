/*
 * Implements MembersInjector for GlammStudioWebViewActivity; injectMembers makes no assignments,
 * so the activity it receives stays unchanged.
 */
package com.ixdaro.ecommerce.product.glammstudio;

import dagger.MembersInjector;

public final class GlammStudioWebViewActivity_MembersInjector implements MembersInjector<GlammStudioWebViewActivity> {
  public GlammStudioWebViewActivity_MembersInjector() {
  }

  public void injectMembers(GlammStudioWebViewActivity instance) {
  }
}
