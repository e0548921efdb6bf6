/*
 * Groups the search screen's view and presenter interfaces. Both extend the home screen's
 * contract, so a search view adds product-list callbacks on top of the home view's own.
 */
package com.ixdaro.ecommerce.product.search;

import com.ixdaro.ecommerce.common.home.HomeScreenContract;
import com.ixdaro.ecommerce.v2.product.models.Product;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public final class SearchContract {
  public interface SearchResponses{
  }
  public interface View extends HomeScreenContract.View{
    /**
     * Three of the product callbacks may throw JSONException, so callers must handle it.
     * showProducts declares no such exception.
     */
    void showInitialProducts(@NotNull List<Product> products, int productCount) throws JSONException;
    void showMoreProducts(@NotNull List<Product> products, int productCount)throws JSONException;
    void showFilteredProducts(@NotNull List<Product> products, int productCount)throws JSONException;
    void showProducts(@NotNull List<Product> products, int productCount);
    void showEmptyState(boolean b);
  }
  public interface Presenter extends HomeScreenContract.Presenter{}
}
