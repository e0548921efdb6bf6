/*
 * Contract for the trending-tag share screen: the presenter loads items for a tag, and the view
 * receives the resulting TagResponse.
 */
package com.ixdaro.ecommerce.product.share;

import com.ixdaro.ecommerce.base.BasePresenter;
import com.ixdaro.ecommerce.base.BaseView;
import com.ixdaro.ecommerce.product.response.tag.TagResponse;

public class ShareTrendingContract {
    public ShareTrendingContract() {
    }

    public interface View extends BaseView<Presenter> {
        void showTagItems(TagResponse lookbookCategory);
    }

    public interface Presenter extends BasePresenter {
        void loadTagItems(String tag, boolean paginate);
    }
}
