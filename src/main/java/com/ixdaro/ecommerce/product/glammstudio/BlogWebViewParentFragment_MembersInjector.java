/*
 * MembersInjector for BlogWebViewParentFragment whose injectMembers is empty, so the fragment
 * passed in keeps its current fields.
 */
package com.ixdaro.ecommerce.product.glammstudio;

import dagger.MembersInjector;

public final class BlogWebViewParentFragment_MembersInjector implements MembersInjector<BlogWebViewParentFragment> {
  public BlogWebViewParentFragment_MembersInjector() {
  }

  public void injectMembers(BlogWebViewParentFragment instance) {
  }
}
