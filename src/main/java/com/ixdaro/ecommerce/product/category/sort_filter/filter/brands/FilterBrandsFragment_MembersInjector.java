/*
 * Implements MembersInjector for FilterBrandsFragment; injectMembers performs no assignments, so
 * the fragment keeps whatever its fields already held.
 */
package com.ixdaro.ecommerce.product.category.sort_filter.filter.brands;

import dagger.MembersInjector;

public final class FilterBrandsFragment_MembersInjector implements MembersInjector<FilterBrandsFragment> {
  public FilterBrandsFragment_MembersInjector() {
  }

  public void injectMembers(FilterBrandsFragment instance) {
  }
}
