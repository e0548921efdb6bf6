/*
 * Members injector for BlogCategoryViewModel whose injectMembers sets nothing on the instance.
 */
package com.ixdaro.ecommerce.product.glammstudio;

import dagger.MembersInjector;

public final class BlogCategoryViewModel_MembersInjector implements MembersInjector<BlogCategoryViewModel> {
  @Override
  public void injectMembers(BlogCategoryViewModel instance) {
  }
}
