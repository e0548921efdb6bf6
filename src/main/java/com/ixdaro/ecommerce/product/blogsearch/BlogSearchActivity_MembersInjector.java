/*
 * Implements MembersInjector for BlogSearchActivity; injectMembers assigns no fields, so calling
 * it has no effect on the activity.
 */
package com.ixdaro.ecommerce.product.blogsearch;

import dagger.MembersInjector;

public final class BlogSearchActivity_MembersInjector implements MembersInjector<BlogSearchActivity> {
  public BlogSearchActivity_MembersInjector() {
  }

  public void injectMembers(BlogSearchActivity instance) {
  }
}
